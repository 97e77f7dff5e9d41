/*
 * Builds the Intent that opens AddFundsPaymentActivity; the extras string is usually the
 * ticker_network pair built by AddFundsRouter.
 */
package com.lanvovia.stoic_android.router

import android.content.Context
import android.content.Intent
import com.lanvovia.stoic_android.router.ActivityFactory.Companion.intentWithClass

import com.lanvovia.stoic_android.ui.activities.addFunds.payment.AddFundsPaymentActivity

class AddFundsPaymentActivityFactory: ActivityFactory {
    override fun build(context: Context, extras: String?): Intent {
        return ActivityFactory.intentWithClass(AddFundsPaymentActivity::class.java, context, extras)
    }
}
