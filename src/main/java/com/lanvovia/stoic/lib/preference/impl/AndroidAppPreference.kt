/*
 * Implements the key-value contract over one SharedPreferences instance, either passed in directly
 * or opened by name in private mode. Every method except getAll calls checkBackgroundThread first.
 * Every write uses commit, which blocks until the change is stored.
 */
package com.lanvovia.stoic.lib.preference.impl

import android.content.Context
import android.content.SharedPreferences
import com.lanvovia.stoic.lib.precondition.checkBackgroundThread
import com.lanvovia.stoic.lib.preference.api.AppPreference

class AndroidAppPreference(private val prefs: SharedPreferences) : AppPreference {
    constructor(context: Context, name: String) : this(
        context.getSharedPreferences(
            name,
            Context.MODE_PRIVATE
        )
    )

    override fun save(key: String, value: String): String {
        checkBackgroundThread()
        // The boolean result of commit is dropped, so save returns the given value whether or not
        // the write succeeded.
        prefs.edit().putString(key, value).commit()
        return value
    }

    override fun save(key: String, value: Boolean): Boolean {
        checkBackgroundThread()
        prefs.edit().putBoolean(key, value).commit()
        return value
    }

    override fun get(key: String): String? {
        checkBackgroundThread()
        // Returns null for a missing key. SharedPreferences throws ClassCastException if the key
        // holds a non-string value.
        return prefs.getString(key, null)
    }

    override fun getBoolean(key: String): Boolean {
        checkBackgroundThread()
        // A missing key reads as false, so a stored false and an absent key look the same; use
        // contains to tell them apart.
        return prefs.getBoolean(key, false)
    }

    override fun contains(key: String): Boolean {
        checkBackgroundThread()
        return prefs.contains(key)
    }

    override fun delete(key: String): Boolean {
        checkBackgroundThread()
        // Presence is read before removal, so the result says whether the key existed. A missing
        // key gives false, and remove still commits.
        val contains = prefs.contains(key)
        prefs.edit().remove(key).commit()
        return contains
    }

    override fun deleteAll(): Boolean {
        checkBackgroundThread()
        // Unlike save, this returns the commit success flag.
        return prefs.edit().clear().commit()
    }

    override fun getAll(): Map<String, String> {
        return prefs.all.toMap() as Map<String, String>
    }
}
