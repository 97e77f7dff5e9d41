package com.lanvovia.stoic_android.utilities

import android.graphics.Bitmap

/**
 * Loads a picture from a URL, such as the Binance Pay QR code.
 */
interface ImageLoader {
    suspend fun loadBitmap(url: String): Bitmap
}
