/*
 * Builds a params map holding only the name fields that are non-null, so passing only lastName
 * sends a single last_name entry, and passing no arguments gives an empty map.
 */
package com.lanvovia.network

/**
 * Use to change the user's info.
 */
class EditProfileParams(
    firstName: String? = null,
    middleName: String? = null,
    lastName: String? = null
) : Params() {
    init {
        val map = mutableMapOf<String, Any>()

        if (firstName != null) {
            map["first_name"] = firstName
        }
        if (middleName != null) {
            map["middle_name"] = middleName
        }
        if (lastName != null) {
            map["last_name"] = lastName
        }

        this.map = map.toMap()
    }
}
