/*
 * Builds the Intent for AddFundsResultsActivity; the extras string is usually the ticker that
 * AddFundsRouter.routeToResultsWith passes along.
 */
package com.lanvovia.stoic_android.router

import android.content.Context
import android.content.Intent
import com.lanvovia.stoic_android.router.ActivityFactory.Companion.intentWithClass

import com.lanvovia.stoic_android.ui.activities.addFunds.results.AddFundsResultsActivity

class AddFundsResultActivityFactory: ActivityFactory {
    override fun build(context: Context, extras: String?): Intent {
        return ActivityFactory.intentWithClass(AddFundsResultsActivity::class.java, context, extras)
    }
}
