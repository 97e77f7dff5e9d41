/*
 * Opens ConnectFlowApiKeyActivity to change the API key; it reuses the connect-flow activity but
 * passes typedExtra false, where ConnectFlowApiKeyActivityFactory passes true.
 */
package com.lanvovia.stoic_android.router

import android.content.Context
import android.content.Intent
import com.lanvovia.stoic_android.router.ActivityFactory.Companion.intentWithClass

import com.lanvovia.stoic_android.ui.activities.onboarding.connectFlowActivities.connectApiKey.ConnectFlowApiKeyActivity

class ChangeApiKeyActivityFactory: ActivityFactory {
    override fun build(context: Context, extras: String?): Intent {
        return ActivityFactory.intentWithClass(ConnectFlowApiKeyActivity::class.java, context, extras, false)
    }
}
