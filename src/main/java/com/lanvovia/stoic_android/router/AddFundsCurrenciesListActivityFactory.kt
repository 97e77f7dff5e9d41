/*
 * Builds the Intent that opens AddFundsCurrenciesListActivity, passing the caller's extras string
 * under the "extra" key and leaving typedExtra null.
 */
package com.lanvovia.stoic_android.router

import android.content.Context
import android.content.Intent
import com.lanvovia.stoic_android.router.ActivityFactory.Companion.intentWithClass

import com.lanvovia.stoic_android.ui.activities.addFunds.currenciesList.AddFundsCurrenciesListActivity

class AddFundsCurrenciesListActivityFactory: ActivityFactory {
    override fun build(context: Context, extras: String?): Intent {
        return ActivityFactory.intentWithClass(AddFundsCurrenciesListActivity::class.java, context, extras)
    }
}
