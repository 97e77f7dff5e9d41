/*
 * Holds one view model per screen route. The read-only viewModels map views the live store rather
 * than a copy. Removing a route also destroys its view model.
 */
package com.lanvovia.stoic.core.basescreen

class ViewModelStore {
    private val store = HashMap<ScreenRoute, BaseViewModel<*, *, *>>()

    val viewModels: Map<ScreenRoute, BaseViewModel<*, *, *>> get() = store

    operator fun set(key: ScreenRoute, viewModel: BaseViewModel<*, *, *>) {
        store[key] = viewModel
    }

    operator fun get(key: ScreenRoute): BaseViewModel<*, *, *>? {
        return store[key]
    }

    fun remove(key: ScreenRoute) {
        store.remove(key)?.destroy()
    }
}
