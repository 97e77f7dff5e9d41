/*
 * Builds the Intent that opens FeeFlowNotificationsActivity, which FeeFlowRouter reaches through
 * its Notifications action, passing extras through unchanged.
 */
package com.lanvovia.stoic_android.router

import android.content.Context
import android.content.Intent
import com.lanvovia.stoic_android.router.ActivityFactory.Companion.intentWithClass

import com.lanvovia.stoic_android.ui.activities.onboarding.feeFlowActivities.notification.FeeFlowNotificationsActivity

class FeeFlowNotificationsActivityFactory: ActivityFactory {
    override fun build(context: Context, extras: String?): Intent {
        return ActivityFactory.intentWithClass(FeeFlowNotificationsActivity::class.java, context, extras)
    }
}
