/*
 * Holds a screen's state in a StateFlow and its one-shot events in a SharedFlow, and routes UI
 * intents to handlers that subclasses register in bindIntents. A view calls onAttach on each
 * attach. That call rebinds every intent handler in intentsScope and runs onFirstAttach only on
 * the first attach. onDetach cancels those handlers but keeps the state, while destroy cancels
 * both scopes for good. State changes go through updateState and events through sendViewEvent.
 */
package com.lanvovia.stoic.core.basescreen

import androidx.lifecycle.SavedStateHandle
import com.lanvovia.stoic.core.logger.api.loge
import com.lanvovia.stoic.core.misc.MainScopeImmediate
import com.lanvovia.stoic.core.utils.AnalyticViewModel
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

abstract class BaseViewModel<VS, VI : BaseViewIntents, VE>(
    protected val initialState: VS,
) : AnalyticViewModel {

    protected val viewModelScope = CoroutineScope(
        MainScopeImmediate().coroutineContext +
                SupervisorJob() +
                CoroutineName(this::class.simpleName!!) +
                CoroutineExceptionHandler { _, exception ->
                    loge(exception, this::class.simpleName!!)
                },
    )

    /**
     * Adding a new SupervisorJob replaces the inherited job, so this scope is not a child of
     * viewModelScope and has to be cancelled separately, as destroy does.
     */
    private val intentsScope = CoroutineScope(viewModelScope.coroutineContext + SupervisorJob())

    private val stateFlow = MutableStateFlow(initialState)
    val viewStateFlow: StateFlow<VS> = stateFlow

    private val eventsFlow = MutableSharedFlow<VE>()
    val viewEventsFlow: Flow<VE> = eventsFlow

    protected abstract fun IntentBinder<VI>.bindIntents()

    fun onAttach(intents: VI) {
        IntentBinder(intents, intentsScope).bindIntents()
        if (isFirstViewAttach) {
            isFirstViewAttach = false
            onFirstAttach()
        }
        trackScreenOpened()
    }

    fun onDetach() {
        // Only the children are cancelled, so the scope stays usable and the next onAttach can
        // bind intents again; any pending sendViewEvent emissions are cancelled as well.
        intentsScope.coroutineContext.cancelChildren()
    }

    fun destroy() {
        viewModelScope.cancel()
        intentsScope.cancel()
        postDestroy()
    }

    private var isFirstViewAttach = true

    protected abstract fun onFirstAttach()

    protected open fun postDestroy() = Unit

    open fun processSavedState(savedStateHandle: SavedStateHandle) = Unit

    /** The function gets the old state both as receiver and as argument: `{ copy(..) }` and `{ it.copy(..) }` both work. */
    fun updateState(function: VS.(VS) -> VS): VS {
        var old: VS
        var new: VS
        // This is a compare-and-set retry loop. If another update lands between the read and the
        // write, the function runs again on the newer state, so it may run more than once and
        // should have no side effects.
        do {
            old = stateFlow.value
            new = old.function(old)
        } while (!stateFlow.compareAndSet(old, new))
        return new
    }

    protected fun sendViewEvent(event: VE) {
        // The shared flow has no replay or buffer, so emit drops the event when no collector is
        // subscribed and otherwise waits until the subscribers take it.
        intentsScope.launch {
            eventsFlow.emit(event)
        }
    }

    override fun trackScreenOpened() = Unit

    class IntentBinder<VI : BaseViewIntents>(
        private val intents: VI,
        private val intentsScope: CoroutineScope,
    ) {
        @Suppress("UNCHECKED_CAST")
        fun <T : Any> bindIntent(
            getFactory: VI.() -> UiIntentFactory<T>,
            block: suspend T.(T) -> Unit,
        ) {
            val factory = intents.getFactory()
            intents.stream
                .filter { factory.isOwnerOf(it) }
                .onEach {
                    // Errors are caught per intent so that one failing handler does not end the
                    // collection of the stream; cancellation exceptions are swallowed without
                    // logging.
                    try {
                        (it.payload as T).let { payload -> block(payload, payload) }
                    } catch (e: Exception) {
                        if (e !is CancellationException) loge(e, this@IntentBinder::class.simpleName!!) { "Error in intent block" }
                    }
                }
                .launchIn(intentsScope)
        }
    }
}
