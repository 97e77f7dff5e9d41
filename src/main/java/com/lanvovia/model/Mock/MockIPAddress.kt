/*
 * Provides an address-list fixture: toJson embeds a three-element array, and compareTo checks the
 * parsed IPAddress list position by position.
 */
package com.lanvovia.model.Mock

import com.lanvovia.model.IPAddress
import com.lanvovia.model.base.CNDObject

class MockIPAddress : MockModel() {

    private val address1 = "192.168.1.1"
    private val address2 = "203.0.113.1"
    private val address3 = "203.0.113.10"
    private var addresses: String = "\n    [" +
            "\n    $address1" +
            ",\n    $address2" +
            ",\n    $address3" +
            "\n    ]" +
            "\n    "

    override fun toJson(): String {
        return "\n" +
                "        {\n" +
                "        \"addresses\": $addresses\n" +
                "        }\n        "
    }

    override fun compareTo(obj: CNDObject): Boolean {
        val address = (obj as? IPAddress)!!
        // Indices 1 and 2 use getOrNull, so a shorter list yields null and the check is false,
        // while index 0 uses get with no such fallback.
        return address.addresses.get(0) == address1 &&
                address.addresses.getOrNull(1) == address2 &&
                address.addresses.getOrNull(2) == address3
    }
}
