/*
 * Opens ConnectFlowQRCodeActivity in change-key mode; typedExtra is false here, while
 * ConnectFlowQRCodeActivityFactory opens the same activity with true.
 */
package com.lanvovia.stoic_android.router

import android.content.Context
import android.content.Intent
import com.lanvovia.stoic_android.router.ActivityFactory.Companion.intentWithClass

import com.lanvovia.stoic_android.ui.activities.onboarding.connectFlowActivities.connectApiKey.ConnectFlowQRCodeActivity

class ChangeApiQRActivityFactory: ActivityFactory {
    override fun build(context: Context, extras: String?): Intent {
        return ActivityFactory.intentWithClass(ConnectFlowQRCodeActivity::class.java, context, extras, false)
    }
}
