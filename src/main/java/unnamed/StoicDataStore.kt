/*
 * Registers one app-scoped preferences DataStore with the dependency module. The registration
 * resolves a Context and calls the preferences builder below. That builder passes the factory
 * migrations built from the application context, plus a file named after the store. The store runs
 * its work in its own IO-dispatcher coroutine scope.
 */
package unnamed

import android.content.Context
import androidx.datastore.core.DataMigration
import androidx.datastore.core.DataStore
import androidx.datastore.core.DataStoreFactory
import androidx.datastore.core.Serializer
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.dataStoreFile
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStoreFile
import com.lanvovia.stoic.core.domain.api.appScope
import com.lanvovia.stoic.core.domain.api.scopedModule
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import java.io.File

val stoicDataStoreModule =
    scopedModule(appScope) {
        // Scoped to appScope so only one instance is made; DataStore does not allow two active
        // stores on the same file in one process.
        scoped<DataStore<Preferences>> {
            get<Context>().preferencesDataStore("stoic_preferences", scope = CoroutineScope(Dispatchers.IO))
        }
    }

private fun Context.preferencesDataStore(
    name: String,
    corruptionHandler: ReplaceFileCorruptionHandler<Preferences>? = null,
    produceMigrations: (Context) -> List<DataMigration<Preferences>> = { emptyList() },
    scope: CoroutineScope
): DataStore<Preferences> {
    // Migrations are produced from applicationContext rather than the receiver, so the lambda
    // never sees a shorter-lived context.
    return PreferenceDataStoreFactory.create(
        corruptionHandler = corruptionHandler,
        migrations = produceMigrations(applicationContext),
        scope = scope
    ) {
        // The factory calls this lambda lazily; the file is the name with the .preferences_pb
        // suffix, inside the app's datastore directory.
        this.preferencesDataStoreFile(name)
    }
}

/**
 * Typed-serializer counterpart: unless produceFile is given, the file is
 * applicationContext.dataStoreFile(fileName), and migrations default to an empty list.
 */
private fun <T> Context.DataStore(
    fileName: String,
    serializer: Serializer<T>,
    corruptionHandler: ReplaceFileCorruptionHandler<T>? = null,
    produceMigrations: (Context) -> List<DataMigration<T>> = { listOf() },
    scope: CoroutineScope,
    produceFile: () -> File = { applicationContext.dataStoreFile(fileName) }
) = DataStoreFactory.create(serializer, corruptionHandler, produceMigrations(applicationContext), scope, produceFile)
