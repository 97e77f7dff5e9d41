/*
 * Declares the dummy table's queries, which add nothing beyond transactions.
 */
package com.lanvovia.stoic.database

import com.squareup.sqldelight.Transacter

interface DummyQueries : Transacter
