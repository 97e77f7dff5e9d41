/*
 * Lookup of the link behind a Firebase Dynamic Link in an intent.
 */
package com.lanvovia.stoic.feature.deeplink.processor

import android.content.Intent

internal interface IFirebaseDynamicLinks {
    suspend fun handleLink(intent: Intent): Result<String?>
}
