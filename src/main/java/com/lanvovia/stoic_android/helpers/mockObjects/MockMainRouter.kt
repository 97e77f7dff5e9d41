/*
 * MainRouter whose context comes from the settable mockContext field, which is null until a caller
 * assigns it.
 */
package com.lanvovia.stoic_android.helpers.mockObjects

import android.content.Context
import com.lanvovia.stoic_android.router.MainRouter

internal class MockMainRouter : MainRouter() {
    var mockContext: Context? = null

    override fun getContext(): Context? {
        return mockContext
    }
}
