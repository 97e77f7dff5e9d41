/*
 * Declares suspend callbacks for after a session starts, is dropped, or stops.
 */
package com.lanvovia.stoic.auth.domain

interface SessionLifecycleListener {
    suspend fun afterStart(fetchUser: Boolean)
    suspend fun afterDrop()
    suspend fun afterStop()
}
