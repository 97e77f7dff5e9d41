package unnamed

/**
 * A focused field is Focused whether or not it holds text.
 */
private enum class InputPhase {

    Focused,
    UnfocusedEmpty,
    UnfocusedNotEmpty

}
