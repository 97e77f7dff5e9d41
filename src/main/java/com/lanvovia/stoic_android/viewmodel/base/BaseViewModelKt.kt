/*
 * Builds the state flow: replay 1 hands a new collector the latest DataState.
 */
@file:JvmName("BaseViewModelKt")

package com.lanvovia.stoic_android.viewmodel.base

import com.lanvovia.helpers.utilities.DataState
import kotlinx.coroutines.flow.MutableSharedFlow

fun BaseViewModel.Companion.DataUpdater() = MutableSharedFlow<DataState>(1, extraBufferCapacity = 1)
