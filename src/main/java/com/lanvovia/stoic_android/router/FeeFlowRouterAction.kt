/*
 * Holds the fee-flow actions that FeeFlowRouter.routeTo checks by equality.
 */
package com.lanvovia.stoic_android.router

enum class FeeFlowRouterAction {
    Intention,
    Notifications,
    Connect,
    Dashboard,
    Skip
}
