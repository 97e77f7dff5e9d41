/*
 * Process-wide holder for the Application, which must be assigned before it is first read, and for
 * the current and paused activities.
 */
package com.lanvovia.helpers.cndapp

import android.app.Activity
import android.app.Application

object CNDAppInstanceHolder {
    lateinit var instance: Application
    var currentActivity: Activity? = null
    var pausedActivity: Activity? = null
}
