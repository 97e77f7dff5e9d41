/*
 * Builds the Intent that opens FeeFlowIntentionActivity, which FeeFlowRouter reaches through its
 * Intention action, passing extras through unchanged.
 */
package com.lanvovia.stoic_android.router

import android.content.Context
import android.content.Intent
import com.lanvovia.stoic_android.router.ActivityFactory.Companion.intentWithClass

import com.lanvovia.stoic_android.ui.activities.onboarding.feeFlowActivities.intention.FeeFlowIntentionActivity

class FeeFlowIntentionActivityFactory: ActivityFactory {
    override fun build(context: Context, extras: String?): Intent {
        return ActivityFactory.intentWithClass(FeeFlowIntentionActivity::class.java, context, extras)
    }
}
