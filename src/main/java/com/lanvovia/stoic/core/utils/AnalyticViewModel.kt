/*
 * Contract for view models that record a screen-opened analytics event.
 */
package com.lanvovia.stoic.core.utils

interface AnalyticViewModel {
    fun trackScreenOpened()
}
