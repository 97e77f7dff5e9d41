/*
 * Sends named UI intents through one shared flow: intent() factories emit into relay, and
 * observers collect stream.
 */
package com.lanvovia.stoic.core.basescreen

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

open class BaseViewIntents {

    protected fun <T> intent(name: String): MutableUiIntentFactory<T> =
        UiIntentFactoryImpl<T>(name, relay)

    /**
     * Up to five emissions can wait for slow collectors.
     */
    private val relay = MutableSharedFlow<UiIntent>(extraBufferCapacity = 5)

    val stream: Flow<UiIntent> = relay
}
