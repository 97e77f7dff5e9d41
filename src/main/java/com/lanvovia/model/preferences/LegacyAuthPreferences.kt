/*
 * Reads stored access and refresh tokens as nullable strings, passing every DataStore call through
 * to AuthPreferences.
 */
package com.lanvovia.model.preferences

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences

@Deprecated("use AuthTokenPersistence")
object LegacyAuthPreferences : DataStore<Preferences> by AuthPreferences {
    /**
     * Being a getter, each read builds a new wrapper over the same key.
     */
    val accessToken get() = IPreferenceDatastore.Nullable(this, IPreferenceDatastore.getPreferenceKey<String>("accessToken"))
    val refreshToken get() = IPreferenceDatastore.Nullable(this, IPreferenceDatastore.getPreferenceKey<String>("refreshToken"))
}
