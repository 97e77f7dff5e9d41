/*
 * Contract whose configureObservers sets up flow collectors, as LoginViewModel does.
 */
package com.lanvovia.stoic_android.viewmodel.base

interface ObserverViewModel {
    fun configureObservers()
}
