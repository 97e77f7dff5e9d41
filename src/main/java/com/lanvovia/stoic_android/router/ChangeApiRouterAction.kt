/*
 * Holds the change-API actions that ChangeApiRouter.routeTo checks by equality.
 */
package com.lanvovia.stoic_android.router

enum class ChangeApiRouterAction {
    QrCode,
    QrCodeBack,
    QrResults,
    Dashboard
}
