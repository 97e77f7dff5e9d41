package com.lanvovia.stoic.core.misc

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * Like MainScope(), but on Dispatchers.Main.immediate: work started from the main thread runs at
 * once instead of waiting for the next loop turn.
 */
@Suppress("FunctionName")
fun MainScopeImmediate(): CoroutineScope = ContextScope(SupervisorJob() + Dispatchers.Main.immediate)
