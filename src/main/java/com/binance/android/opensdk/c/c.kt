@file:JvmName("c")

package com.binance.android.opensdk.c

import java.security.MessageDigest

/**
 * Returns the lowercase hex MD5 digest of [byteStr]; on failure, whatever was built so far.
 */
fun a(byteStr: ByteArray): String {
    val buffer = StringBuffer()
    try {
        val md5 = MessageDigest.getInstance("MD5")
        md5.reset()
        md5.update(byteStr)
        val bs = md5.digest()
        for (b in bs) {
            // Masking stops negative bytes sign-extending: -1 becomes "ff", not "ffffffff".
            var hex = Integer.toHexString(b.toInt() and 0xFF)
            // Zero-pad so each byte is two chars (0x0a gives "0a"), giving 32 chars.
            if (hex.length == 1) {
                buffer.append("0").append(hex)
            } else {
                buffer.append(hex)
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }

    return buffer.toString()
}
