package com.lanvovia.stoic_android.ui

import com.lanvovia.stoic_android.viewmodel.base.BaseViewModel

/**
 * Gives callers the view model backing this screen.
 */
interface Screen {
    fun getViewModel(): BaseViewModel
}
