/*
 * Single-method contract for view models that refresh data through updateDataOnAppear.
 */
package com.lanvovia.stoic_android.viewmodel.base

interface LoadingsViewModel {
    fun updateDataOnAppear()
}
