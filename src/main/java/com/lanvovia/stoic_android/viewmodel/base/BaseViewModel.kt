/*
 * Gives each view model a replaying state flow, a one-shot message flow and its own coroutine
 * scope; collectors launched in that scope run until finalize cancels it.
 */
package com.lanvovia.stoic_android.viewmodel.base

import com.lanvovia.helpers.StoicCoroutineScope
import com.lanvovia.helpers.utilities.DataState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

open class BaseViewModel()  {
    val dataUpdater: MutableSharedFlow<DataState> = BaseViewModel.DataUpdater()
    /**
     * No replay: an Info emitted while nothing collects is lost.
     */
    val infoUpdater = MutableSharedFlow<Info>(0, extraBufferCapacity = 1)
    val scope: CoroutineScope = StoicCoroutineScope()
    var isForwardTransition = false

    fun finalize() {
        scope.cancel()
    }

    fun <T> Flow<T>.collectInLifecycle(collect: suspend (T) -> Unit): Job = this.onEach(collect).launchIn(scope)

    companion object
}
