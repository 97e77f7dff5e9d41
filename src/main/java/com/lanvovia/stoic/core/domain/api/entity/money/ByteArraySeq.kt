/*
 * CharSequence view over length bytes of an array starting at offset, turning each byte directly
 * into a Char without copying.
 */
package com.lanvovia.stoic.core.domain.api.entity.money

private class ByteArraySeq(private val bytes: ByteArray, private val offset: Int, override val length: Int) : CharSequence {

    override fun get(index: Int): Char {
        return bytes[offset + index].toChar()
    }

    override fun subSequence(startIndex: Int, endIndex: Int): CharSequence {
        TODO()
    }
}
