/*
 * A named intent source that recognises which UiIntents it produced.
 */
package com.lanvovia.stoic.core.basescreen

interface UiIntentFactory<T> {

    val name: String

    fun isOwnerOf(
        intent: UiIntent
    ): Boolean
}
