/*
 * Builds the Intent for HedgingChangeActivity through the shared intentWithClass helper,
 * forwarding the caller's context and nullable extras string unchanged.
 */
package com.lanvovia.stoic_android.router

import android.content.Context
import android.content.Intent
import com.lanvovia.stoic_android.router.ActivityFactory.Companion.intentWithClass

import com.lanvovia.stoic_android.ui.activities.hedging.HedgingChangeActivity

class HedgingChangeActivityFactory : ActivityFactory {
    override fun build(context: Context, extras: String?): Intent {
        return intentWithClass(HedgingChangeActivity::class.java, context, extras)
    }
}
