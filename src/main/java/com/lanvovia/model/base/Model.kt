package com.lanvovia.model.base

import android.content.Context
import io.realm.RealmObject
import java.util.Date

/**
 * Cache stays fresh while its truncated age is below this, i.e. under two full hours.
 */
const val freshCacheLiveHours = 2.0
const val singleID = "single_id"

/**
 * The local store of the legacy models; BaseModel keeps them in Realm.
 */
interface Model {
    fun prepareModel(context: Context, version: String)
    fun <T> save(obj: T, completion: ((result: Any?, error: String?) -> Unit)?, withDateUpdated: Date? = null)
    fun delete(objects: List<RealmObject>)
    fun <T : RealmObject> getCached(objectType: Class<T>, onlyFresh: Boolean): List<T>?
    fun clearOldData()
    fun drop()
}
