/*
 * Holds the connect-flow actions that ConnectFlowRouter.routeTo checks by equality.
 */
package com.lanvovia.stoic_android.router

enum class ConnectFlowRouterAction {
    QrCode,
    QrCodeBack,
    QrResults,
    Dashboard,
    Skip
}
