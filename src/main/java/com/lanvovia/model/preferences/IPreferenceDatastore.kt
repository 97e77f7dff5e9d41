/*
 * Wraps one typed key of a DataStore Preferences store so that callers can read, test, write and
 * remove a single value. Reads take the first snapshot from the data flow. Writes and removal each
 * run inside an edit transaction. Impl returns a fixed fallback when the key is missing, and
 * Nullable returns null. The companion builds a typed key and a zero-like fallback from a reified
 * type, which together suit Impl.
 */
package com.lanvovia.model.preferences

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.doublePreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.first

interface IPreferenceDatastore<T> {

    val preferences: DataStore<Preferences>
    val key: Preferences.Key<T>
    /**
     * Nullable keeps this null, while Impl overrides it with a non-null fallback.
     */
    val defaultValue: T?
        get() = null

    suspend fun get(): T?

    suspend fun isSet(): Boolean = preferences.data.first().contains(key)

    /**
     * The two-argument call resolves to MutablePreferences' own set, which lets set(value) below
     * write this key inside its edit block.
     */
    suspend fun MutablePreferences.set(value: T) = this.set(key, value)

    suspend fun set(value: T) {
        preferences.edit { it.set(value) }
    }

    suspend fun delete() {
        preferences.edit { it.remove(key) }
    }

    class Impl<IN : Any>(
        override val preferences: DataStore<Preferences>,
        override val key: Preferences.Key<IN>,
        override val defaultValue: IN
    ): IPreferenceDatastore<IN> {
        /**
         * With getDefault<Int>() as the fallback, an absent key returns 0 instead of null.
         */
        override suspend fun get(): IN = preferences.data.first()[key] ?: defaultValue
    }

    class Nullable<IN>(
        override val preferences: DataStore<Preferences>,
        override val key: Preferences.Key<IN>
    ): IPreferenceDatastore<IN> {
        override suspend fun get(): IN? = preferences.data.first()[key]
    }

    companion object {

        const val DEFAULT_INT: Int = 0
        const val DEFAULT_BOOLEAN: Boolean = false
        const val DEFAULT_FLOAT: Float = 0f
        const val DEFAULT_STRING: String = ""
        const val DEFAULT_LONG: Long = 0L
        const val DEFAULT_DOUBLE: Double = 0.0

        inline fun <reified T : Any> getPreferenceKey(name: String): Preferences.Key<T> {
            return when (T::class) {
                Int::class -> intPreferencesKey(name)
                Boolean::class -> booleanPreferencesKey(name)
                Float::class -> floatPreferencesKey(name)
                String::class -> stringPreferencesKey(name)
                Long::class -> longPreferencesKey(name)
                Double::class -> doublePreferencesKey(name)
                else -> TODO("${T::class} is not supported")
            } as Preferences.Key<T>
        }

        inline fun <reified T : Any> getDefault(): T {
            return when (T::class) {
                Int::class -> DEFAULT_INT
                Boolean::class -> DEFAULT_BOOLEAN
                Float::class -> DEFAULT_FLOAT
                String::class -> DEFAULT_STRING
                Long::class -> DEFAULT_LONG
                Double::class -> DEFAULT_DOUBLE
                else -> TODO("${T::class} is not supported")
            } as T
        }

    }

}
