/*
 * Holds the event and configuration of a dialog being shown, plus dismiss to close it.
 */
package com.lanvovia.stoic.core.basescreen

interface DialogData<T> {
    val event: T
    val configuration: ViewEventPresentation.Dialog
    fun dismiss()
}
