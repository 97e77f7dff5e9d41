/*
 * Builds the Intent that opens FinancesPaymentActivity, passing the caller's extras string through
 * unchanged and leaving typedExtra null.
 */
package com.lanvovia.stoic_android.router

import android.content.Context
import android.content.Intent
import com.lanvovia.stoic_android.router.ActivityFactory.Companion.intentWithClass

import com.lanvovia.stoic_android.ui.activities.finances.payment.FinancesPaymentActivity

class FinancesPaymentActivityFactory: ActivityFactory {
    override fun build(context: Context, extras: String?): Intent {
        return ActivityFactory.intentWithClass(FinancesPaymentActivity::class.java, context, extras)
    }
}
