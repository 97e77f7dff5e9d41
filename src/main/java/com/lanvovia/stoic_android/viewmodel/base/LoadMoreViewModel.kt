/*
 * Single-method contract for view models exposing a loadMoreAction entry point.
 */
package com.lanvovia.stoic_android.viewmodel.base

interface LoadMoreViewModel {
    fun loadMoreAction()
}
