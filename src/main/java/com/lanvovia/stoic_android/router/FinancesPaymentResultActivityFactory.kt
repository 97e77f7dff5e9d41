/*
 * Builds the Intent that opens FinancesPaymentResultActivity by passing its class, the caller's
 * context and the optional extras string to ActivityFactory's shared intentWithClass helper.
 */
package com.lanvovia.stoic_android.router

import android.content.Context
import android.content.Intent
import com.lanvovia.stoic_android.router.ActivityFactory.Companion.intentWithClass

import com.lanvovia.stoic_android.ui.activities.finances.result.FinancesPaymentResultActivity

class FinancesPaymentResultActivityFactory : ActivityFactory {
    override fun build(context: Context, extras: String?): Intent {
        return intentWithClass(FinancesPaymentResultActivity::class.java, context, extras)
    }
}
