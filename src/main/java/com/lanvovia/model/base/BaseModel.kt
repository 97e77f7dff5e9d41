/*
 * Wraps one Realm database: prepareModel opens it with a schema version taken from the app version
 * string, and every other call depends on that having happened. If realm is still null, save
 * reports a database error, and reads and deletes are skipped. save writes objects in one
 * transaction, stamping each CNDObject's key, index and update date. getCached reads them back,
 * keeps only the newest batch and queues older rows in objectsToDelete, and clearOldData later
 * deletes that queue. Saving a User or Session also fires the injected callbacks and clears
 * User.current.
 */
package com.lanvovia.model.base

import android.content.Context
import android.util.Log
import com.lanvovia.helpers.Debug
import com.lanvovia.helpers.di.StoicKoin
import com.lanvovia.helpers.utilities.BaseError
import com.lanvovia.model.Session
import com.lanvovia.model.User
import io.realm.FieldAttribute
import io.realm.Realm
import io.realm.RealmConfiguration
import io.realm.RealmMigration
import io.realm.RealmObject
import timber.log.Timber
import java.util.Date

class BaseModel(
        val onUserSave: (User) -> Unit,
        val onSessionSave: (Session) -> Unit
) : Model {

    var objectsToDelete: MutableList<RealmObject> = mutableListOf()
    var realm: Realm? = null

    override fun prepareModel(context: Context, version: String) {
        Realm.init(context)
        // Scales the dotted version into a whole schema number, e.g. "3.6" gives 36.0 and then 36;
        // a non-numeric string throws NumberFormatException here.
        val currentSchema = (version.toDouble() * 10).toLong()
        val realmConfig = RealmConfiguration.Builder()
                .allowWritesOnUiThread(true)
                .allowQueriesOnUiThread(true)
                .schemaVersion(currentSchema)
                .migration(
                        RealmMigration { realm, oldVersion, newVersion ->
                            if (Debug.isLoggingEnabled(Log.DEBUG, null)) {
                                Timber.d("Realm migration $oldVersion -> $newVersion")
                            }
                            val schema = realm.schema
                            // For any stored schema below 360, adds a required token_amount string
                            // to User and creates the ExperimentModel table with objectSingleId as
                            // primary key.
                            if (oldVersion < 360) {
                                schema.get("User")?.addField("token_amount", String::class.java)?.setRequired("token_amount", true)
                                schema.create("ExperimentModel")
                                        .addField("objectSingleId", String::class.java, FieldAttribute.PRIMARY_KEY)
                                        .addField("dateUpdated", Date::class.java)
                                        .addField("index", Int::class.java)
                                        .addField("isEnabled", Boolean::class.java)
                                        .setNullable("isEnabled", true)
                                        .addField("id", String::class.java)
                                        .addField("title", String::class.java)
                                        .addField("rootId", String::class.java)
                            }
                        })
                .build()

        // Any exception from the first open, not only a migration failure, leads to the second
        // open, whose own exceptions propagate to the caller.
        realm = try {
            Realm.getInstance(realmConfig)
        } catch (e: Exception) {
            if (Debug.isLoggingEnabled(Log.ERROR, null)) {
                Timber.e(e, "Realm instantiation failed")
            }
            // Fall back to a fresh database when the migration cannot be applied
            Realm.getInstance(
                    RealmConfiguration.Builder()
                            .allowWritesOnUiThread(true)
                            .allowQueriesOnUiThread(true)
                            .schemaVersion(currentSchema)
                            .deleteRealmIfMigrationNeeded()
                            .build()
            )
        }
    }

    override fun <T> save(obj: T, completion: ((result: Any?, error: String?) -> Unit)?, withDateUpdated: Date?) {
        var result: Any? = obj

        // These callbacks and the User.current reset run before the null-realm check, so they
        // happen even when nothing is stored.
        if (obj is User) {
            onUserSave(obj as User)
        }
        if (obj is Session) {
            onSessionSave(obj as Session)
        }
        if (obj is User || obj is Session) {
            User.current = null
        }

        if (realm == null) {
            if (Debug.isLoggingEnabled(Log.WARN, null)) {
                Timber.w("Trying accessing model but realm is null.")
            }
            completion?.invoke(null, BaseError.DataBaseError.errorMessage)
            return
        }

        val now = Date()
        val realm = realm
        realm?.beginTransaction()
        // Arrays and collections return a List as the result and give each CNDObject its position
        // as index, e.g. saving listOf(a, b) sets a.index to 0 and b.index to 1, with one shared
        // dateUpdated; an element that is not a RealmObject throws ClassCastException while the
        // transaction is open.
        when (obj) {
            is Array<*> -> {
                result = obj.toList()
                obj.forEachIndexed { index, element ->
                    (element as? CNDObject)?.generatePrimaryKey()
                    (element as? CNDObject)?.index = index
                    (element as? CNDObject)?.dateUpdated = withDateUpdated ?: now
                    this.realm?.insertOrUpdate(element as RealmObject)
                }
            }

            is Collection<*> -> {
                result = obj.toList()
                obj.forEachIndexed { index, element ->
                    (element as? CNDObject)?.generatePrimaryKey()
                    (element as? CNDObject)?.index = index
                    (element as? CNDObject)?.dateUpdated = withDateUpdated ?: now
                    this.realm?.insertOrUpdate(element as RealmObject)
                }
            }
            else -> {
                (obj as? CNDObject)?.generatePrimaryKey()
                (obj as? CNDObject)?.dateUpdated = withDateUpdated ?: now
                this.realm?.insertOrUpdate(obj as RealmObject)
            }
        }
        // The completion runs only after the commit succeeds, with the saved object or the list
        // built above.
        this.realm?.commitTransaction()
        completion?.invoke(result, null)
    }

    override fun delete(objects: List<RealmObject>) {
        try {
            // Objects already deleted or otherwise invalid are skipped, and any exception from the
            // transaction is swallowed, so callers get no failure signal.
            realm?.executeTransaction {
                objects.forEach {
                    if (it.isValid) {
                        it.deleteFromRealm()
                    }
                }
            }
        } catch (e: Exception) {

        }
    }

    override fun <T : RealmObject> getCached(objectType: Class<T>, onlyFresh: Boolean): List<T>? =
            realm?.let {
                @Suppress("UNCHECKED_CAST")
                var result: List<CNDObject>? = it.where(objectType)?.findAll() as? List<CNDObject> ?: emptyList<CNDObject>()
                // Besides filtering, this call adds every older row to objectsToDelete, so reading
                // has a side effect that clearOldData acts on.
                result = filterForLastDate(result)
                val freshResult = result?.filter { cached -> cached.isFreshCache() }
                if (onlyFresh) {
                    result = freshResult
                }
                @Suppress("UNCHECKED_CAST")
                (result as? List<T>)
            }

    // Keeps only the objects with the latest update date and queues the rest for deletion
    private fun filterForLastDate(objects: List<CNDObject>?): List<CNDObject>? {
        // Null dates are compared as the current time, so a null-dated row can win; then max is
        // null and only null-dated rows are kept. With dates t1 < t2 on three rows (t1, t2, t2),
        // the two t2 rows are returned and the t1 row is queued.
        val max = objects?.map { it.dateUpdated }?.maxByOrNull { it ?: Date() }
        @Suppress("UNCHECKED_CAST")
        objectsToDelete.addAll((objects?.filter { it.dateUpdated != max } ?: emptyList()) as Collection<RealmObject>)
        return objects?.filter { it.dateUpdated == max }
    }

    override fun clearOldData() {
        delete(objectsToDelete)
        // Replacing the list after deleting prevents the same objects from being deleted again on
        // the next call.
        objectsToDelete = mutableListOf()
    }

    override fun drop() {
        // Deletes every table's contents and empties the pending queue; the User statics below are
        // cleared even when realm is null.
        realm?.executeTransaction {
            it.deleteAll()
            objectsToDelete = mutableListOf()
        }
        User.current = null
        User.session = null
    }

    companion object {
        /**
         * Resolved from the Koin container when the companion is first used, so that registration
         * must already exist.
         */
        val instance: BaseModel = StoicKoin.koin.get()
    }
}
