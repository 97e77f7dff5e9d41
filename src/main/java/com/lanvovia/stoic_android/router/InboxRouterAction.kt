/*
 * Detail is the only value routeWithEventValue acts on.
 */
package com.lanvovia.stoic_android.router

enum class InboxRouterAction {
    Detail
}
