/*
 * Lists loading states with checks: Loaded and Cache count as having data, Loaded and Error end a
 * refresh, and forcing loading turns Refreshing into Loading.
 */
package com.lanvovia.helpers.utilities

enum class DataState {
    Refreshing,
    Cache,
    Loading,
    Loaded,
    Error;

    fun isDataState() : Boolean {
        return ((this == Loaded) || (this == Cache))
    }

    val isEndRefreshing : Boolean
        get() {
            return ((this == Loaded) || (this == Error))
        }

    fun getStateWithForceLoading() : DataState {
        if (this == Refreshing) {
            return Loading
        }
        return this
    }
}
