package com.lanvovia.stoic.core.misc

/**
 * Covariant in T, so the data-less states, typed LoadState<Nothing>, can be assigned to any
 * LoadState<T>.
 */
sealed class LoadState<out T : Any> {
    /**
     * Never loaded
     */
    object NotLoaded : LoadState<Nothing>()

    /**
     * Loading process has been started, there is no content to present
     */
    object Loading : LoadState<Nothing>()

    /**
     * Content is present, we have fresh data
     */
    data class Content<out T : Any>(val data: T) : LoadState<T>()

    /**
     * Content is present, but we are loading/refreshing new content
     */
    data class Refreshing<out T : Any>(val data: T) : LoadState<T>()

    /**
     * Error has happened
     */
    data class Error(val err: Exception) : LoadState<Nothing>()
}
