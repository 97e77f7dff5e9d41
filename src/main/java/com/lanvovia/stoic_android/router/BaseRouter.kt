package com.lanvovia.stoic_android.router

/**
 * Defaults to the shared MainRouter instance; it is a var, so it can be reassigned.
 */
open class BaseRouter (override var mainRouter: MainRouter = MainRouter) : NavigationRouter {
    override fun <T> routeTo(action: T) {}
}
