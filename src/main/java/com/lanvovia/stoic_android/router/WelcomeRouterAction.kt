/*
 * Choices WelcomeRouter accepts; each one maps to one screen.
 */
package com.lanvovia.stoic_android.router

enum class WelcomeRouterAction {

    WelcomeBack,
    Login,
    Signup,
    FeeFlow,
}
