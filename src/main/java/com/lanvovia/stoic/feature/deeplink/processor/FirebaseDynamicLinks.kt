/*
 * Resolves a Firebase Dynamic Link from an intent to its target URL. It returns null when the
 * intent holds no link, and a failure wrapping any exception.
 */
package com.lanvovia.stoic.feature.deeplink.processor

import android.content.Intent
import com.google.firebase.dynamiclinks.ktx.dynamicLinks
import com.google.firebase.ktx.Firebase
import kotlinx.coroutines.tasks.await

internal class FirebaseDynamicLinks : IFirebaseDynamicLinks {

    override suspend fun handleLink(intent: Intent): Result<String?> {
        return try {
            val what = Firebase.dynamicLinks.getDynamicLink(intent).await()
            Result.success(what?.link?.toString())
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

}
