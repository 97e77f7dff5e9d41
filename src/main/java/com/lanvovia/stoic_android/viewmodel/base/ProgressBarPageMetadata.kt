/*
 * Zero-based step index of a page within a run of totalPages steps.
 */
package com.lanvovia.stoic_android.viewmodel.base

data class ProgressBarPageMetadata(val totalPages: Int, val index: Int)
