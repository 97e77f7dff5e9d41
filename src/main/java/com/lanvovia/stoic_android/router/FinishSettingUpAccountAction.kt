/*
 * Setup actions that PortfolioRouter forwards through finishSettingUpRouteTo.
 */
package com.lanvovia.stoic_android.router

enum class FinishSettingUpAccountAction {
    Connect,
    Payment,
    InvalidApi
}
