/*
 * Builds the Intent for WelcomeBackActivity through the shared intentWithClass helper, passing
 * context and the optional extras string straight through.
 */
package com.lanvovia.stoic_android.router

import android.content.Context
import android.content.Intent
import com.lanvovia.stoic_android.router.ActivityFactory.Companion.intentWithClass

import com.lanvovia.stoic_android.ui.activities.auth.welcome.WelcomeBackActivity

class WelcomeBackActivityFactory : ActivityFactory {
    override fun build(context: Context, extras: String?): Intent {
        return intentWithClass(WelcomeBackActivity::class.java, context, extras)
    }
}
