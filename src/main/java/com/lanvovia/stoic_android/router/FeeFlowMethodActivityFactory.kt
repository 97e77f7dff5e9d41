/*
 * Builds the Intent for FeeFlowChooseMethodActivity; the extras string is the intention that
 * FeeFlowRouter.routeToPaymentMethod passes along.
 */
package com.lanvovia.stoic_android.router

import android.content.Context
import android.content.Intent
import com.lanvovia.stoic_android.router.ActivityFactory.Companion.intentWithClass

import com.lanvovia.stoic_android.ui.activities.onboarding.feeFlowActivities.method.FeeFlowChooseMethodActivity

class FeeFlowMethodActivityFactory: ActivityFactory {
    override fun build(context: Context, extras: String?): Intent {
        return ActivityFactory.intentWithClass(FeeFlowChooseMethodActivity::class.java, context, extras)
    }
}
