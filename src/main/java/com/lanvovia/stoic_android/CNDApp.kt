/*
 * Application subclass whose onCreate records itself in CNDAppInstanceHolder, then runs
 * StoicConfiguration.
 */
package com.lanvovia.stoic_android

import android.app.Application
import com.lanvovia.helpers.cndapp.CNDAppInstanceHolder

@Suppress("unused")
class CNDApp : Application() {
    override fun onCreate() {
        super.onCreate()
        // The holder is set before configuration runs.
        CNDAppInstanceHolder.instance = this
        StoicConfiguration.run()
    }
}
