package com.lanvovia.stoic_android.router

/**
 * Defaults to the shared MainRouter.getRouter() instance; it is a var, so it can be reassigned.
 */
open class BaseRouter (var mainRouter: MainRouter = MainRouter.getRouter())
