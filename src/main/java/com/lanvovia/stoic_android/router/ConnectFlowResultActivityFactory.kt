/*
 * Builds the Intent for ConnectFlowResultActivity, the screen that ConnectFlowRouter shows by
 * replacement after the QR step.
 */
package com.lanvovia.stoic_android.router

import android.content.Context
import android.content.Intent
import com.lanvovia.stoic_android.router.ActivityFactory.Companion.intentWithClass

import com.lanvovia.stoic_android.ui.activities.onboarding.connectFlowActivities.connectResult.ConnectFlowResultActivity

class ConnectFlowResultActivityFactory: ActivityFactory {
    override fun build(context: Context, extras: String?): Intent {
        return ActivityFactory.intentWithClass(ConnectFlowResultActivity::class.java, context, extras)
    }
}
