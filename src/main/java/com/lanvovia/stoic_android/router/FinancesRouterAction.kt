/*
 * Actions FinancesRouter accepts; each one selects exactly one destination screen.
 */
package com.lanvovia.stoic_android.router

enum class FinancesRouterAction {
    AddFunds,
    Payment,
    Result,
    Close,
}
