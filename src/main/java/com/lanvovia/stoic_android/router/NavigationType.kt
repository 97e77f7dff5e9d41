/*
 * Lists the containers a destination can be embedded in when routing.
 */
package com.lanvovia.stoic_android.router

enum class NavigationType {
    TabbarController,
}
