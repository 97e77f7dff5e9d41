/*
 * Tracks app visibility as a state flow: the lifecycle ON_START and ON_STOP callbacks log the
 * change and set the flow, which starts as Background until the first start event.
 */
package com.lanvovia.helpers

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import com.lanvovia.stoic.core.logger.api.logi

import kotlinx.coroutines.flow.MutableStateFlow

object ApplicationObserver : LifecycleObserver {

    /**
     * Collectors get the current value at once; setting an equal value does not re-emit.
     */
    val lifecycle: MutableStateFlow<AppState> = MutableStateFlow(AppState.Background)

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onForeground() {
        logi(log = { "App goes to foreground" })
        lifecycle.value = AppState.Foreground
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onBackground() {
        logi(log = { "App goes to background" })
        lifecycle.value = AppState.Background
    }

}
