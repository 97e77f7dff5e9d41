/*
 * Gives every feature router the shared MainRouter through a default getter.
 */
package com.lanvovia.stoic_android.router

interface NavigationRouter {
    val mainRouter: MainRouter
        get() = MainRouter

    fun <T> routeTo(action: T)
}
