/*
 * Holds the add-funds actions that AddFundsRouter.routeTo checks by equality.
 */
package com.lanvovia.stoic_android.router

enum class AddFundsRouterAction {
    Welcome, CurrencyList, Close
}
