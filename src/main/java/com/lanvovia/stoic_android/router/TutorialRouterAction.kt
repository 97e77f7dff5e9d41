/*
 * Actions TutorialRouter accepts, one per tutorial destination.
 */
package com.lanvovia.stoic_android.router

enum class TutorialRouterAction {
    Welcome,
    Slides,
    Referral
}
