/*
 * Creates DataStore instances and typed preference wrappers, then reads and writes them as flows,
 * suspend calls or blocking calls. Both factory functions resolve migrations and files against the
 * application context and default to a new IO scope named after the store. The preference and
 * nullablePreference delegates turn a reified Kotlin type into the matching typed key and wrap it
 * with the store, plus a default for the non-null kind. The resulting IPreferenceDatastore
 * wrappers are read through distinct flows or through runBlocking get and set helpers.
 */
package com.lanvovia.model.preferences

import android.content.Context
import androidx.datastore.core.DataMigration
import androidx.datastore.core.DataStore
import androidx.datastore.core.DataStoreFactory
import androidx.datastore.core.Serializer
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.dataStoreFile
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.doublePreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStoreFile
import com.lanvovia.helpers.StoicCoroutineScope
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Migrations are built once, when the store is created. The file comes from
 * preferencesDataStoreFile(name) inside the factory's file lambda. DataStore allows only one
 * active instance per file, so callers should create this once per name and keep it.
 */
fun Context.preferencesDataStore(
    name: String,
    corruptionHandler: ReplaceFileCorruptionHandler<Preferences>? = null,
    produceMigrations: (Context) -> List<DataMigration<Preferences>> = { emptyList() },
    scope: CoroutineScope = StoicCoroutineScope(Dispatchers.IO, name)
) = PreferenceDataStoreFactory.create(
    corruptionHandler = corruptionHandler,
    migrations = produceMigrations(applicationContext),
    scope = scope
) {
    preferencesDataStoreFile(name)
}

/**
 * Works like the preferences factory but uses a caller-supplied serializer. By default the file is
 * dataStoreFile(fileName), which callers can override through produceFile.
 */
fun <T> Context.DataStore(
    fileName: String,
    serializer: Serializer<T>,
    corruptionHandler: ReplaceFileCorruptionHandler<T>? = null,
    produceMigrations: (Context) -> List<DataMigration<T>> = { emptyList() },
    scope: CoroutineScope = StoicCoroutineScope(Dispatchers.IO, fileName),
    produceFile: () -> File = { applicationContext.dataStoreFile(fileName) },
): DataStore<T> = DataStoreFactory.create(
    serializer = serializer,
    corruptionHandler = corruptionHandler,
    migrations = produceMigrations(applicationContext),
    scope = scope,
    produceFile = produceFile,
)

fun <T : Any> IPreferenceDatastore.Impl<T>.getAsFlow(): Flow<T> {
    // When the key is missing, the flow emits defaultValue, so an empty store yields the default.
    // distinctUntilChanged drops emissions where only other keys changed.
    return preferences.data.map {
        it[key] ?: defaultValue
    }.distinctUntilChanged()
}

/**
 * Emits null while the key is unset.
 */
fun <T> IPreferenceDatastore.Nullable<T>.getAsFlow(): Flow<T?> =
    preferences.data.map {
        it[key]
    }.distinctUntilChanged()

inline fun <reified T : Any> DataStore<Preferences>.preference(
    key: String,
    default: T = when (T::class) {
        Int::class -> 0
        Long::class -> 0L
        Float::class -> 0f
        Double::class -> 0.0
        Boolean::class -> false
        String::class -> ""
        else -> throw NotImplementedError("${T::class} is not supported")
    } as T
): ReadOnlyProperty<DataStore<Preferences>, IPreferenceDatastore.Impl<T>> {
    return object : ReadOnlyProperty<DataStore<Preferences>, IPreferenceDatastore.Impl<T>> {
        override fun getValue(
            thisRef: DataStore<Preferences>,
            property: KProperty<*>
        ): IPreferenceDatastore.Impl<T> {
            // Picks the typed key factory matching T
            val getKey: (String) -> Any = when (T::class) {
                Int::class -> ::intPreferencesKey
                Long::class -> ::longPreferencesKey
                Float::class -> ::floatPreferencesKey
                Double::class -> ::doublePreferencesKey
                Boolean::class -> ::booleanPreferencesKey
                String::class -> ::stringPreferencesKey
                else -> throw NotImplementedError("${T::class} is not supported")
            }

            // The cast matches because the factory was picked by T::class, so T = Float gives a
            // Preferences.Key<Float>.
            @Suppress("UNCHECKED_CAST")
            val key = getKey(key) as Preferences.Key<T>

            // Every property access builds a new Impl around the store that preference was called
            // on.
            return IPreferenceDatastore.Impl(this@preference, key, default)
        }
    }
}

/**
 * There is no default, so reads give null until a value is written.
 */
inline fun <reified T : Any> DataStore<Preferences>.nullablePreference(
    key: String,
): ReadOnlyProperty<DataStore<Preferences>, IPreferenceDatastore.Nullable<T>> {
    return object : ReadOnlyProperty<DataStore<Preferences>, IPreferenceDatastore.Nullable<T>> {
        override fun getValue(
            thisRef: DataStore<Preferences>,
            property: KProperty<*>
        ): IPreferenceDatastore.Nullable<T> {
            // Picks the typed key factory matching T
            val getKey: (String) -> Any = when (T::class) {
                Int::class -> ::intPreferencesKey
                Long::class -> ::longPreferencesKey
                Float::class -> ::floatPreferencesKey
                Double::class -> ::doublePreferencesKey
                Boolean::class -> ::booleanPreferencesKey
                String::class -> ::stringPreferencesKey
                else -> throw NotImplementedError("${T::class} is not supported")
            }

            @Suppress("UNCHECKED_CAST")
            val key = getKey(key) as Preferences.Key<T>

            return IPreferenceDatastore.Nullable(this@nullablePreference, key)
        }
    }
}

/**
 * Removes every key in this store in a single edit transaction.
 */
suspend fun DataStore<Preferences>.clear() {
    edit { it.clear() }
}

fun <T : Any> IPreferenceDatastore.Impl<T>.setBlocking(value: T) {
    // Blocks the calling thread until the suspend set returns.
    runBlocking {
        set(value)
    }
}

fun <T : Any> IPreferenceDatastore.Nullable<T>.setBlocking(value: T) {
    runBlocking {
        set(value)
    }
}

/**
 * Blocks until get returns, which yields the default if the key is absent.
 */
fun <T : Any> IPreferenceDatastore.Impl<T>.getBlocking(): T {
    return runBlocking { get() }
}

/**
 * Blocks the calling thread and returns null if the key is absent.
 */
fun <T> IPreferenceDatastore.Nullable<T>.getBlocking(): T? = runBlocking { get() }
