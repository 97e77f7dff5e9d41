/*
 * Builds the Intent that opens ReferralShareResultsActivity via the shared intentWithClass helper,
 * forwarding context and the optional extras string unchanged.
 */
package com.lanvovia.stoic_android.router

import android.content.Context
import android.content.Intent
import com.lanvovia.stoic_android.router.ActivityFactory.Companion.intentWithClass

import com.lanvovia.stoic_android.ui.activities.referral.ReferralShareResultsActivity

class ReferralShareResultsActivityFactory : ActivityFactory {
    override fun build(context: Context, extras: String?): Intent {
        return intentWithClass(ReferralShareResultsActivity::class.java,
            context, extras)
    }
}
