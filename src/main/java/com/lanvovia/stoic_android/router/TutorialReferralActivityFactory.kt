/*
 * Produces the Intent for TutorialReferralActivity using the shared intentWithClass helper,
 * passing context and the optional extras string straight through.
 */
package com.lanvovia.stoic_android.router

import android.content.Context
import android.content.Intent
import com.lanvovia.stoic_android.router.ActivityFactory.Companion.intentWithClass

import com.lanvovia.stoic_android.ui.activities.tutorial.TutorialReferralActivity

class TutorialReferralActivityFactory : ActivityFactory {
    override fun build(context: Context, extras: String?): Intent {
        return intentWithClass(TutorialReferralActivity::class.java, context, extras)
    }
}
