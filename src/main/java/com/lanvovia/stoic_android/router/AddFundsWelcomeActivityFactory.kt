/*
 * Builds the Intent that opens AddFundsWelcomeActivity, passing the caller's extras string through
 * unchanged and leaving typedExtra null.
 */
package com.lanvovia.stoic_android.router

import android.content.Context
import android.content.Intent
import com.lanvovia.stoic_android.router.ActivityFactory.Companion.intentWithClass

import com.lanvovia.stoic_android.ui.activities.addFunds.welcome.AddFundsWelcomeActivity

class AddFundsWelcomeActivityFactory: ActivityFactory {
    override fun build(context: Context, extras: String?): Intent {
        return ActivityFactory.intentWithClass(AddFundsWelcomeActivity::class.java, context, extras)
    }
}
