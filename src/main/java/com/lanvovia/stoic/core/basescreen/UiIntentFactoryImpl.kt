/*
 * Invoking the factory wraps a payload in a UiIntent and emits it on the shared relay without
 * suspending. isOwnerOf later matches intents back to this factory by factoryId.
 */
package com.lanvovia.stoic.core.basescreen

import kotlinx.coroutines.flow.MutableSharedFlow
import java.util.UUID

class UiIntentFactoryImpl<T>(
    override val name: String,
    private val sendRelay: MutableSharedFlow<UiIntent>
) : MutableUiIntentFactory<T> {

    private var nextId: Long = 0
    /**
     * Random for each instance, so two factories with the same name still tell their intents
     * apart.
     */
    private val factoryId = UUID.randomUUID().toString()

    override fun isOwnerOf(intent: UiIntent): Boolean = intent.factoryId == factoryId

    override fun invoke(payload: T) {
        sendRelay.tryEmit(
            UiIntent(
                id = nextId++,
                factoryId = factoryId,
                name = name,
                payload = payload as Any
            )
        )
    }
}
