/*
 * Gives the application instance from CNDAppInstanceHolder, read on first use and then kept.
 */
package com.lanvovia.model.preferences

import android.app.Application
import com.lanvovia.helpers.cndapp.CNDAppInstanceHolder

object Const {
    val context: Application by lazy { CNDAppInstanceHolder.instance }
}
