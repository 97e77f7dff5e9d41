/*
 * Builds the Intent for BinancePaymentRecievedActivity; the extras string is the paid amount from
 * FeeFlowRouter.routeToBinancePayed, and it may be null.
 */
package com.lanvovia.stoic_android.router

import android.content.Context
import android.content.Intent
import com.lanvovia.stoic_android.router.ActivityFactory.Companion.intentWithClass

import com.lanvovia.stoic_android.ui.activities.finances.result.BinancePaymentRecievedActivity

class FeeFlowBinancePayedActivityFactory: ActivityFactory {
    override fun build(context: Context, extras: String?): Intent {
        return ActivityFactory.intentWithClass(BinancePaymentRecievedActivity::class.java, context, extras)
    }
}
