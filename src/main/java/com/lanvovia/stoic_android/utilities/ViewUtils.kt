/*
 * Adds a write-only backgroundResource property to View. Reading it is hidden from Kotlin callers
 * and would throw.
 */
package com.lanvovia.stoic_android.utilities

import android.view.View
import kotlin.DeprecationLevel

var View.backgroundResource: Int
    @Deprecated(NO_GETTER, level = DeprecationLevel.HIDDEN)
    get() = noGetter
    set(value) {
        setBackgroundResource(value)
    }

const val NO_GETTER = "Property does not have a getter"
val noGetter: Nothing
    get() = throw UnsupportedOperationException(NO_GETTER)
