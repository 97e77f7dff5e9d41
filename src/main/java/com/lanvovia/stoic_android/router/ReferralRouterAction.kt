/*
 * Lists the navigation actions the referral screens can ask their router for.
 */
package com.lanvovia.stoic_android.router

enum class ReferralRouterAction {

    ShareResults, NextJoin, CloseShareResults
}
