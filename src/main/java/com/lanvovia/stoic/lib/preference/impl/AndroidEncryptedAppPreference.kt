/*
 * Gives the same key-value contract on EncryptedSharedPreferences. Key names are encrypted with
 * AES256-SIV and values with AES256-GCM, using a master key fetched or created at construction.
 * All calls are delegated to AndroidAppPreference.
 */
package com.lanvovia.stoic.lib.preference.impl

import android.content.Context
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKeys
import com.lanvovia.stoic.lib.preference.api.AppPreference

class AndroidEncryptedAppPreference(context: Context, name: String) : AppPreference by AndroidAppPreference(
    EncryptedSharedPreferences.create(
        name,
        MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC),
        context,
        EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
        EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
    )
)
