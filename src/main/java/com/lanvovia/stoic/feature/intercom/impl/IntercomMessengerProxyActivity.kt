/*
 * Opens the Intercom messenger on creation and finishes at once, so this activity only serves as a
 * navigation target.
 */
package com.lanvovia.stoic.feature.intercom.impl

import android.app.Activity
import android.os.Bundle
import io.intercom.android.sdk.Intercom

class IntercomMessengerProxyActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        Intercom.client().displayMessenger()

        finish()
    }

}
