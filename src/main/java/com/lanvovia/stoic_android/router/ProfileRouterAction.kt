/*
 * Lists the navigation actions the profile screen can ask its router for.
 */
package com.lanvovia.stoic_android.router

enum class ProfileRouterAction {

    EditProfile,
    EditEmail,
    HedgingChange,
    Back,
    Referral
}
