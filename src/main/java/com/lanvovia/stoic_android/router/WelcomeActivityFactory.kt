/*
 * Builds the Intent for WelcomeActivity by passing its class, context and extras to
 * intentWithClass.
 */
package com.lanvovia.stoic_android.router

import android.content.Context
import android.content.Intent
import com.lanvovia.stoic_android.router.ActivityFactory.Companion.intentWithClass

import com.lanvovia.stoic_android.ui.activities.auth.welcome.WelcomeActivity

class WelcomeActivityFactory : ActivityFactory {
    override fun build(context: Context, extras: String?): Intent {
        return intentWithClass(WelcomeActivity::class.java, context, extras)
    }
}
