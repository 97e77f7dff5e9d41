/*
 * Builds the Intent for ChangeApiResultActivity, the screen that ChangeApiRouter opens by
 * replacement once the QR step is done.
 */
package com.lanvovia.stoic_android.router

import android.content.Context
import android.content.Intent
import com.lanvovia.stoic_android.router.ActivityFactory.Companion.intentWithClass

import com.lanvovia.stoic_android.ui.activities.changeApi.ChangeApiResultActivity

class ChangeApiResultActivityFactory: ActivityFactory {
    override fun build(context: Context, extras: String?): Intent {
        return ActivityFactory.intentWithClass(ChangeApiResultActivity::class.java, context, extras)
    }
}
