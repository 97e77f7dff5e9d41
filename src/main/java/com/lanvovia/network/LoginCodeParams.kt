/*
 * Request parameters that hold one login code under the key "code".
 */
package com.lanvovia.network

class LoginCodeParams(code: String): Params() {
    init {
        map = mapOf("code" to code)
    }
}
