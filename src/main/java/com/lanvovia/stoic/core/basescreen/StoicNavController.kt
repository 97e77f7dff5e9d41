/*
 * Turns navigation requests into Command objects and publishes them on screenBus for whatever
 * collects it. Each public method logs and emits one command without waiting, so the collector
 * decides how routes and the back stack change.
 */
package com.lanvovia.stoic.core.basescreen

import com.lanvovia.stoic.core.logger.api.logd
import com.lanvovia.stoic.core.logger.api.logi
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow

class StoicNavController {

    init {
        logd("StoicNavController") {"Init"}
    }

    sealed class Command {
        data class SetRoot(val route: String): Command()
        data class ReplaceTop(val route: String): Command()
        data class Back(val payload: Map<String, Any> = mapOf()): Command()
        data class Navigate(val route: String): Command()
    }

    /**
     * Replay 1 plus one extra slot with DROP_OLDEST means tryEmit never fails or suspends. A new
     * collector receives the last command, and a slow one may lose older commands.
     */
    val screenBus: MutableSharedFlow<Command> = MutableSharedFlow(1, 1, BufferOverflow.DROP_OLDEST)

    fun setRoot(route: String) {
        logi("StoicNavController") {"Set root $route"}
        screenBus.tryEmit(Command.SetRoot(route))
    }

    fun replaceTop(route: String) {
        logi("StoicNavController") {"Replace top $route"}
        screenBus.tryEmit(Command.ReplaceTop(route))
    }

    fun popBackStack(payload: Map<String, Any> = mapOf()) {
        logi("StoicNavController") {"Pop back stack"}
        screenBus.tryEmit(Command.Back(payload))
    }

    fun navigate(route: String) {
        logi("StoicNavController") {"Navigate $route"}
        screenBus.tryEmit(Command.Navigate(route))
    }

}
