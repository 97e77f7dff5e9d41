/*
 * Single-method contract for view models exposing a pullToRefreshAction entry point.
 */
package com.lanvovia.stoic_android.viewmodel.base

interface RefreshViewModel {
    fun pullToRefreshAction()
}
