/*
 * Declares a source of the current AppVersion whose lookup may throw
 * PackageManager.NameNotFoundException.
 */
package com.lanvovia.stoic.core.domain.api.version

import android.content.pm.PackageManager

interface AppVersionProvider {
    @Throws(PackageManager.NameNotFoundException::class)
    fun get(): AppVersion
}
