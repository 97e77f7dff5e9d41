/*
 * Base for the mock fixtures; by default compareTo matches nothing and toJson returns empty text.
 */
package com.lanvovia.model.Mock

import com.lanvovia.model.base.CNDObject

open class MockModel {
    open fun compareTo(obj: CNDObject): Boolean {
        return false
    }

    open fun toJson(): String {
        return ""
    }
}
