/*
 * Separates the focused state from the unfocused state, and splits unfocused into empty and
 * non-empty.
 */
package unnamed

internal enum class InputPhase {

    Focused,
    UnfocusedEmpty,
    UnfocusedNotEmpty

}
