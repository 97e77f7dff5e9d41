/*
 * CharSequence view over length chars of an array starting at offset, reading the array in place
 * without copying.
 */
package com.lanvovia.stoic.core.domain.api.entity.money

private class CharArraySeq(private val chars: CharArray, private val offset: Int, override val length: Int) : CharSequence {

    override fun get(index: Int): Char {
        return chars[offset + index]
    }

    override fun subSequence(startIndex: Int, endIndex: Int): CharSequence {
        TODO()
    }
}
