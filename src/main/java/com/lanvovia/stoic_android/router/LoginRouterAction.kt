/*
 * Actions LoginRouter accepts: go on to the tab bar or go back.
 */
package com.lanvovia.stoic_android.router

enum class LoginRouterAction {
    Next,
    Back
}
