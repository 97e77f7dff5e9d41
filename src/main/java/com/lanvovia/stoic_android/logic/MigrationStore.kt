/*
 * Singleton logging store that owns a coroutine scope and exposes a migration entry point.
 */
package com.lanvovia.stoic_android.logic

import com.lanvovia.helpers.LoggableClass
import com.lanvovia.helpers.StoicCoroutineScope

object MigrationStore :LoggableClass("MigrationStore") {
    val scope = StoicCoroutineScope()

    fun performMigrations() {
    }
}
