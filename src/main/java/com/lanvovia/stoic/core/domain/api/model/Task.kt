/*
 * Handle for one submitted task, and await may yield null.
 */
package com.lanvovia.stoic.core.domain.api.model

interface Task<T> {
    fun cancel()
    suspend fun await():T?
}
