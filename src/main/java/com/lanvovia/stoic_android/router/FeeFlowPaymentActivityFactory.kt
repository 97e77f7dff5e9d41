/*
 * Builds the Intent for FeeFlowPaymentActivity; the extras string is the intention that
 * FeeFlowRouter.routeToErcTransfer passes along.
 */
package com.lanvovia.stoic_android.router

import android.content.Context
import android.content.Intent
import com.lanvovia.stoic_android.router.ActivityFactory.Companion.intentWithClass

import com.lanvovia.stoic_android.ui.activities.onboarding.feeFlowActivities.payment.FeeFlowPaymentActivity

class FeeFlowPaymentActivityFactory: ActivityFactory {
    override fun build(context: Context, extras: String?): Intent {
        return ActivityFactory.intentWithClass(FeeFlowPaymentActivity::class.java, context, extras)
    }
}
