/*
 * Holds one process-wide mutable switch, mockNetwork, defaulting to false.
 */
package com.lanvovia.helpers

object ConfigHelper {

    var mockNetwork: Boolean = false

}
