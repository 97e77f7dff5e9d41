/*
 * Lists the actions the hedging change flow can ask its router for.
 */
package com.lanvovia.stoic_android.router

enum class HedgingChangeAction {

    HedgingChange, Close
}
