/*
 * Base for connect-flow screens; a "type" intent extra switches the shared screen between connect
 * mode and its alternate mode.
 */
package com.lanvovia.stoic_android.ui.activities.onboarding.connectFlowActivities

import com.lanvovia.stoic_android.ui.activities.onboarding.OnboardingFlowActivity

open class ConnectFlowActivity : OnboardingFlowActivity() {

    internal var isConnectFlowType = true;

    fun configureActivityType() {
        val extras = intent.extras
        // When the key is absent the default true stays; when present, a non-boolean value yields
        // false.
        if (null != extras && extras.containsKey("type")) {
            isConnectFlowType = intent.getBooleanExtra("type", false)
        }
    }
}
