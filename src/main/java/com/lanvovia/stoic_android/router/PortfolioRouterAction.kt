/*
 * Actions handled by PortfolioRouter.routeTo; setup actions use FinishSettingUpAccountAction
 * instead.
 */
package com.lanvovia.stoic_android.router

enum class PortfolioRouterAction {
    Hedging,
    AddFunds,
}
