// Stand-in for Customer.io's FCM push module (io.customer.android:messaging-push-fcm, not served):
// the module the app adds and the token hand-over that it calls.
package io.customer.messagingpush

import android.content.Context
import io.customer.sdk.CustomerIO
import io.customer.sdk.CustomerIOModule

class ModuleMessagingPushFCM : CustomerIOModule

class CustomerIOFirebaseMessagingService {
    companion object {
        /** The device token that the built SDK instance registers for its profile. */
        var registeredToken: String? = null
            private set

        fun onNewToken(context: Context, token: String) {
            if (CustomerIO.instance != null) registeredToken = token
        }
    }
}
