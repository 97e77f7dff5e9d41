// Stand-in for compose-state-events (de.palm.composestateevents, not served): a one-shot event
// held in a view state, and the effect that runs it once and reports it consumed.
package de.palm.composestateevents

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.NonRestartableComposable

/** An event that is either waiting to be handled (Triggered, with its content) or Consumed. */
sealed interface StateEventWithContent<T> {
    data class Triggered<T>(val content: T) : StateEventWithContent<T>
    class Consumed<T> : StateEventWithContent<T> {
        override fun equals(other: Any?) = other is Consumed<*>
        override fun hashCode() = 0
    }
}

fun <T> triggered(content: T): StateEventWithContent<T> = StateEventWithContent.Triggered(content)

fun <T> consumed(): StateEventWithContent<T> = StateEventWithContent.Consumed()

/** Runs [action] with the content of a triggered [event], then calls [onConsumed]. */
@Composable
@NonRestartableComposable
fun <T> EventEffect(
    event: StateEventWithContent<T>,
    onConsumed: () -> Unit,
    action: suspend (T) -> Unit
) {
    LaunchedEffect(event, onConsumed) {
        if (event is StateEventWithContent.Triggered<T>) {
            action(event.content)
            onConsumed()
        }
    }
}
