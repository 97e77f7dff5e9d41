/*
 * Reads the installed package's versionName from PackageManager on each call and wraps it in
 * AppVersion.
 */
package com.lanvovia.stoic.core.domain.impl.version

import android.content.Context
import android.content.pm.PackageManager
import com.lanvovia.stoic.core.domain.api.version.AppVersion
import com.lanvovia.stoic.core.domain.api.version.AppVersionProvider

internal class AppVersionProviderImpl(
    private val context: Context
): AppVersionProvider {

    @Throws(PackageManager.NameNotFoundException::class)
    override fun get(): AppVersion {
        // Flags 0 requests only basic package info, and the !! throws NullPointerException if the
        // package declares no version name.
        val versionName: String = context.packageManager.getPackageInfo(context.packageName, 0).versionName!!
        return AppVersion(versionName)
    }
}
