package com.lanvovia.stoic.feature.multiaccount.ui.viewmodel

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * New collectors get the last string; emit never suspends and drops new values when full.
 */
val QR_CODE_BUS = MutableSharedFlow<String>(
    replay = 1,
    extraBufferCapacity = 0,
    onBufferOverflow = BufferOverflow.DROP_LATEST
)
