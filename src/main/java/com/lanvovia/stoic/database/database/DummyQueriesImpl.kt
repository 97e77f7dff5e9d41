/*
 * Implements the dummy queries with transaction support only, keeping the database and driver it
 * was constructed with.
 */
package com.lanvovia.stoic.database.database

import com.lanvovia.stoic.database.DummyQueries
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlDriver

internal class DummyQueriesImpl(
  private val database: DatabaseImpl,
  private val driver: SqlDriver
) : TransacterImpl(driver), DummyQueries
