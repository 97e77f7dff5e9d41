/*
 * Keeps authentication state in a preferences DataStore named "auth_preferences": an access token,
 * a refresh token and a flag named for a Realm-to-DataStore migration. The object passes every
 * DataStore call through to that store, and each property wraps one typed key in it.
 */
package com.lanvovia.model.preferences

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey

/**
 * Const.context is read when this object is first initialized.
 */
object AuthPreferences : DataStore<Preferences> by Const.context.preferencesDataStore(name = "auth_preferences") {

    // Each access builds a fresh preference wrapper bound to this store.
    val accessToken: IPreferenceDatastore.Nullable<String>
        get() = IPreferenceDatastore.Nullable(this, stringPreferencesKey("accessToken"))
    val refreshToken: IPreferenceDatastore.Nullable<String>
        get() = IPreferenceDatastore.Nullable(this, stringPreferencesKey("refreshToken"))
    val realmToDataStoreMigrationPerformed: IPreferenceDatastore.Impl<Boolean>
        get() = IPreferenceDatastore.Impl(
            this,
            booleanPreferencesKey("realmToDataStoreMigrationPerformed"),
            false
        )

}
