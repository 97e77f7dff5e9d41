/*
 * Looks up the RealmDispatcher from Koin's root scope and runs blocks on its dispatcher, either
 * suspending or blocking.
 */
@file:JvmName("RealmDispatcherKt")

package com.lanvovia.model

import com.lanvovia.helpers.di.StoicKoin
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

/**
 * The getter resolves the dispatcher again on every access.
 */
val realmDispatcher: RealmDispatcher get() = StoicKoin.koin.scopeRegistry.rootScope.get<RealmDispatcher>(RealmDispatcher::class)

// Utilities:
suspend fun <T> RealmDispatcher.accessRealm(
    block: suspend () -> T
): T = withContext(dispatcher) { block() }

/**
 * Blocks the calling thread until the block finishes on the dispatcher.
 */
fun <T> RealmDispatcher.accessRealmBlocking(block: suspend () -> T): T =
    runBlocking { accessRealm(block) }
