/*
 * Builds the Intent for LoginActivity by handing its class, context and optional extras to
 * intentWithClass.
 */
package com.lanvovia.stoic_android.router

import android.content.Context
import android.content.Intent
import com.lanvovia.stoic_android.router.ActivityFactory.Companion.intentWithClass

import com.lanvovia.stoic_android.ui.activities.auth.login.LoginActivity

class LoginActivityFactory : ActivityFactory {
    override fun build(context: Context, extras: String?): Intent {
        return intentWithClass(LoginActivity::class.java, context, extras)
    }
}
