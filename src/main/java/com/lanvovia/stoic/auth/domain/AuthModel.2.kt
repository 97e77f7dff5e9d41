package com.lanvovia.stoic.auth.domain

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Top-level, so one flag is shared by the whole process; it starts as false.
 */
val isLogining = MutableStateFlow(false)
