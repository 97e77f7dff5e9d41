/*
 * Contract for a key-value store of string and boolean values, with presence checks, single-key
 * and full deletion, and a map snapshot of everything stored.
 */
package com.lanvovia.stoic.lib.preference.api

interface AppPreference {
    fun save(key: String, value: String): String

    fun save(key: String, value: Boolean): Boolean

    fun get(key: String): String?

    fun getBoolean(key: String): Boolean

    fun contains(key: String): Boolean

    fun delete(key: String): Boolean

    fun deleteAll(): Boolean

    fun getAll(): Map<String, String>
}
