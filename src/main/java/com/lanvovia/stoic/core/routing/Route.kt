/*
 * A destination exposes the path string it is reached by.
 */
package com.lanvovia.stoic.core.routing

interface Route {
    val path: String
}
