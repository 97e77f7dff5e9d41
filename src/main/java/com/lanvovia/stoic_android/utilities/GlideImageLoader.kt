/*
 * Loads a URL into a Bitmap with Glide. It blocks on Glide's result on the IO dispatcher, so the
 * calling coroutine's thread is not blocked.
 */
package com.lanvovia.stoic_android.utilities

import android.content.Context
import android.graphics.Bitmap
import com.bumptech.glide.Glide
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GlideImageLoader(private val context: Context) : ImageLoader {
    override suspend fun loadBitmap(url: String): Bitmap = withContext(Dispatchers.IO) {
        Glide.with(context).asBitmap().load(url).submit().get()
    }
}
