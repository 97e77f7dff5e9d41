/*
 * Wraps the shared Amplitude client singleton in plain functions for setup, event logging and user
 * identity. Every function reaches the client through Amplitude.getInstance(). Call make first,
 * because it initializes that instance with the API key that the later calls depend on.
 */
package com.lanvovia.stoic.feature.avo

import android.app.Application
import android.content.Context

import com.amplitude.api.Amplitude
import com.amplitude.api.Identify

import org.json.JSONObject

internal object AmplitudeDestination {
    /**
     * Initializes the client with context, then turns on foreground tracking for the given
     * application.
     */
    fun make(application: Application, context: Context, apiKey: String) {
        Amplitude.getInstance()
            .initialize(context, apiKey)
            .enableForegroundTracking(application)
    }

    /**
     * Returns whatever Amplitude's own logEvent returns.
     */
    fun logEvent(eventName: String, eventProperties: JSONObject) = Amplitude.getInstance().logEvent(eventName, eventProperties)

    fun identify(userId: String) {
        Amplitude.getInstance().setUserId(userId)
    }

    /**
     * Clears the user id and generates a new device id, so later events are not tied to the
     * previous user or device.
     */
    fun unidentify() {
        Amplitude.getInstance().setUserId(null)
        Amplitude.getInstance().regenerateDeviceId()
    }

    fun setUserProperties(userProperties: JSONObject) =
            Amplitude.getInstance().setUserProperties(userProperties)

    /**
     * setOnce writes the property only when the user does not have it yet. The four overloads
     * differ only in the value type passed to Identify.
     */
    fun setUserPropertyOnce(propertyName: String, propertyValue: String) {
        val identify = Identify().setOnce(propertyName, propertyValue)
        Amplitude.getInstance().identify(identify)
    }

    fun setUserPropertyOnce(propertyName: String, propertyValue: Double) {
        val identify = Identify().setOnce(propertyName, propertyValue)
        Amplitude.getInstance().identify(identify)
    }

    fun setUserPropertyOnce(propertyName: String, propertyValue: Int) {
        val identify = Identify().setOnce(propertyName, propertyValue)
        Amplitude.getInstance().identify(identify)
    }

    fun setUserPropertyOnce(propertyName: String, propertyValue: Boolean) {
        val identify = Identify().setOnce(propertyName, propertyValue)
        Amplitude.getInstance().identify(identify)
    }
}
