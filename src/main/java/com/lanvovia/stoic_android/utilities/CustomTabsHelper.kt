/*
 * Opens URLs in a Custom Tab and reports whether any installed browser supports Custom Tabs.
 * Support is found by querying for apps that handle browsable http VIEW intents and keeping those
 * whose package also resolves the Custom Tabs connection service. The answer is cached in this
 * object, so only the first check runs the query.
 */
package com.lanvovia.stoic_android.utilities

import android.content.Context
import android.content.Intent
import android.content.pm.ResolveInfo
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent
import androidx.browser.customtabs.CustomTabsService
import androidx.core.net.toUri
import com.lanvovia.model.preferences.Const

object CustomTabsHelper {

    fun openInChromeTabs(uri: String, context: Context) {
        val builder = CustomTabsIntent.Builder()
        builder.setShowTitle(true)
        val customTabsIntent = builder.build()

        customTabsIntent.intent?.data = uri.toUri()

        customTabsIntent.launchUrl(context, uri.toUri())
    }

    // Cache the value (for performance reasons)
    private var isCustomTabsSupported: Boolean? = null

    /**
     * The default context comes from Const.context. A false result is cached too, so a supporting
     * browser installed later is not seen while the cached value is held.
     */
    fun isCustomTabsSupported(context: Context = Const.context): Boolean = isCustomTabsSupported ?: run {
        getCustomTabsPackages(context).isNotEmpty().also {
            isCustomTabsSupported = it
        }
    }

    private fun getCustomTabsPackages(context: Context): List<ResolveInfo> {
        val packageManager = context.packageManager
        // Get default VIEW intent handler.
        val activityIntent = Intent()
            .setAction(Intent.ACTION_VIEW)
            .addCategory(Intent.CATEGORY_BROWSABLE)
            .setData(Uri.fromParts("http", "", null))
        // Get all apps that can handle VIEW intents.
        val resolvedActivityList = packageManager.queryIntentActivities(activityIntent, 0)
        val packagesSupportingCustomTabs = mutableListOf<ResolveInfo>()
        // Each browser package is checked on its own; if none resolves the service the list is
        // empty and support is false.
        for (info in resolvedActivityList) {
            val serviceIntent = Intent()
                .setAction(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION)
                .setPackage(info.activityInfo.packageName)
            // Check if this package also resolves the Custom Tabs service.
            if (packageManager.resolveService(serviceIntent, 0) != null) {
                packagesSupportingCustomTabs.add(info)
            }
        }
        return packagesSupportingCustomTabs
    }
}
