/*
 * Builds the Intent for ReferralActivity through intentWithClass, with the caller's context and
 * nullable extras passed through.
 */
package com.lanvovia.stoic_android.router

import android.content.Context
import android.content.Intent
import com.lanvovia.stoic_android.router.ActivityFactory.Companion.intentWithClass

import com.lanvovia.stoic_android.ui.activities.referral.ReferralActivity

class ReferralActivityFactory : ActivityFactory {
    override fun build(context: Context, extras: String?): Intent {
        return intentWithClass(ReferralActivity::class.java, context, extras)
    }
}
