/*
 * Route context whose factory always builds intents for MockActivity1, using a new
 * MockActivity1Factory on each call.
 */
package com.lanvovia.stoic_android.helpers.mockObjects

import com.lanvovia.stoic_android.router.ActivityFactory
import com.lanvovia.stoic_android.ui.RouteContext

internal class MockActivity1Context : RouteContext {
    override fun getFactory(): ActivityFactory = MockActivity1Factory()
}
