package com.lanvovia.model

import kotlinx.coroutines.CoroutineDispatcher

/**
 * Provides the coroutine dispatcher on which Realm is accessed.
 */
interface RealmDispatcher {
    /**
     * Realm reads and writes are switched onto this dispatcher.
     */
    val dispatcher: CoroutineDispatcher
}
