/*
 * Abstracts starting an Android activity from a context with an intent.
 */
package com.lanvovia.stoic_android.router

import android.content.Context
import android.content.Intent

interface ActivityStarter {
    fun startActivity(context: Context, intent: Intent)
}
