/*
 * Exposes a given CoroutineContext as a CoroutineScope whose toString prints that context.
 */
package com.lanvovia.stoic.core.misc

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.CoroutineContext

class ContextScope(context: CoroutineContext) : CoroutineScope {
    override val coroutineContext = context

    override fun toString() = "CoroutineScope(coroutineContext=$coroutineContext)"
}
