/*
 * Splits a JWT string on dots.
 */
package com.lanvovia.stoic.feature.multiaccount.ui

import java.io.UnsupportedEncodingException

object JWTUtils {

    /**
     * Returns the first two segments, still encoded, as a pair; any further segment is ignored.
     */
    fun split(jwt: String): Pair<String, String>? {
        try {
            // Trailing empty pieces are dropped, so "h.p." gives [h, p].
            val parts = jwt.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            return parts[0] to parts[1]
        } catch (e: UnsupportedEncodingException) {
        }

        return null
    }
}
