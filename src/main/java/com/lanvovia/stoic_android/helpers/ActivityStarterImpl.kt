/*
 * Implements ActivityStarter by starting the intent directly from the given context.
 */
package com.lanvovia.stoic_android.helpers

import android.content.Context
import android.content.Intent
import com.lanvovia.stoic_android.router.ActivityStarter

class ActivityStarterImpl : ActivityStarter {
    override fun startActivity(context: Context, intent: Intent) {
        context.startActivity(intent)
    }
}
