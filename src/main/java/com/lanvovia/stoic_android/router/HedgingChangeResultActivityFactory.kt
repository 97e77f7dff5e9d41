/*
 * Builds the Intent that starts HedgingResultActivity via intentWithClass, passing the context and
 * the optional extras string straight through without inspecting them.
 */
package com.lanvovia.stoic_android.router

import android.content.Context
import android.content.Intent
import com.lanvovia.stoic_android.router.ActivityFactory.Companion.intentWithClass

import com.lanvovia.stoic_android.ui.activities.hedging.HedgingResultActivity

class HedgingChangeResultActivityFactory : ActivityFactory {
    override fun build(context: Context, extras: String?): Intent {
        return intentWithClass(HedgingResultActivity::class.java, context, extras)
    }
}
