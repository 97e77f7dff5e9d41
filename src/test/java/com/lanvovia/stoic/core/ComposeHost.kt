package com.lanvovia.stoic.core

import android.content.ComponentName
import androidx.activity.ComponentActivity
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Registers createComposeRule's host activity, which the app manifest doesn't declare. */
fun registerComposeHost() {
    val app = RuntimeEnvironment.getApplication()
    shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
}
