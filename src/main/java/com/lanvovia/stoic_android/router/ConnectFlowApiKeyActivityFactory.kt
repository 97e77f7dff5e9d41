/*
 * Opens ConnectFlowApiKeyActivity for the first connection, with typedExtra true; the change-key
 * factory opens the same activity with false.
 */
package com.lanvovia.stoic_android.router

import android.content.Context
import android.content.Intent
import com.lanvovia.stoic_android.router.ActivityFactory.Companion.intentWithClass

import com.lanvovia.stoic_android.ui.activities.onboarding.connectFlowActivities.connectApiKey.ConnectFlowApiKeyActivity

class ConnectFlowApiKeyActivityFactory: ActivityFactory {
    override fun build(context: Context, extras: String?): Intent {
        return ActivityFactory.intentWithClass(ConnectFlowApiKeyActivity::class.java, context, extras, true)
    }
}
