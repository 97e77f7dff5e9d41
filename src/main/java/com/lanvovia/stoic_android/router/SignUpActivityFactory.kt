/*
 * Builds the Intent for SignUpActivity by passing its class, context and extras to
 * intentWithClass.
 */
package com.lanvovia.stoic_android.router

import android.content.Context
import android.content.Intent
import com.lanvovia.stoic_android.router.ActivityFactory.Companion.intentWithClass

import com.lanvovia.stoic_android.ui.activities.auth.signup.SignUpActivity

class SignUpActivityFactory : ActivityFactory {
    override fun build(context: Context, extras: String?): Intent {
        return intentWithClass(SignUpActivity::class.java, context, extras)
    }
}
