/*
 * Opens web links on Android, either in a Custom Tab or through an explicit browsable VIEW intent.
 * isCustomTabsSupported looks for apps that handle http VIEW intents and also provide the Custom
 * Tabs service. The first answer is kept in an object-wide field. forceOpenInBrowser aims at a
 * package picked from the installed handlers, minus ignorePackages. If that launch fails, it tries
 * the fixed browserPackages list in order and finally lets the system resolve the intent.
 */
package com.lanvovia.stoic.lib.chrometabs

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent
import androidx.browser.customtabs.CustomTabsService
import com.lanvovia.stoic.core.logger.api.logd

object CustomTabsHelper {

    /**
     * Null until the first check, after which later calls return the stored answer even if apps
     * are later installed or removed.
     */
    private var isCustomTabsSupported: Boolean? = null


    /**
     * Tried in this order after the first launch fails, and also used to filter the MATCH_ALL
     * fallback in getInstalledBrowserPackage.
     */
    private val browserPackages = listOf(
        "com.android.chrome",
        "org.mozilla.firefox",
        "com.opera.browser",
        "com.microsoft.emmx",
        "com.brave.browser",
        "com.android.browser",
        "com.ucmobile.intl",
        "com.duckduckgo.mobile.android",
        "com.sec.android.app.sbrowser",
        "com.vivaldi.browser"
    )

    /**
     * Excluded from every package list getInstalledBrowserPackage returns.
     */
    val ignorePackages = listOf(
        "com.binance.dev",
        "com.lanvovia.stoic_android"
    )

    /**
     * Launches in a Custom Tab with the page title shown; it does not check isCustomTabsSupported
     * first.
     */
    fun openInChromeTabs(uri: String, context: Context) {
        val customTabsIntent = CustomTabsIntent.Builder().let {
            it.setShowTitle(true)
            it.build()
        }

        val parsedUri = Uri.parse(uri)
        customTabsIntent.intent.data = parsedUri
        customTabsIntent.launchUrl(context, parsedUri)
    }

    fun isCustomTabsSupported(context: Context): Boolean {
        // The elvis operator runs the package scan only while the cached value is null, and also
        // stores the result.
        return isCustomTabsSupported ?: getCustomTabsPackages(context).isNotEmpty().also {
            isCustomTabsSupported = it
        }
    }

    /**
     * Returns handlers of a browsable http VIEW intent whose package also resolves
     * ACTION_CUSTOM_TABS_CONNECTION; the list is empty when none do.
     */
    private fun getCustomTabsPackages(context: Context): List<ResolveInfo> {
        val pm = context.packageManager

        // Generic browsable VIEW intent for an http URL.
        val activityIntent = Intent()
            .setAction(Intent.ACTION_VIEW)
            .addCategory(Intent.CATEGORY_BROWSABLE)
            .setData(Uri.fromParts("http", "", null))

        // Get all apps that can handle VIEW intents.
        val resolvedActivityList = pm.queryIntentActivities(activityIntent, 0)
        val packagesSupportingCustomTabs: MutableList<ResolveInfo> = ArrayList()
        for (info in resolvedActivityList) {
            val serviceIntent = Intent()
                .setAction(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION)
                .setPackage(info.activityInfo.packageName)

            // Check if this package also resolves the Custom Tabs service.
            if (pm.resolveService(serviceIntent, 0) != null) {
                packagesSupportingCustomTabs.add(info)
            }
        }
        return packagesSupportingCustomTabs
    }

    fun forceOpenInBrowser(uri: Uri, context: Context) {
        val builder = Intent(Intent.ACTION_VIEW, uri)
        builder.addCategory(Intent.CATEGORY_BROWSABLE)
        // NEW_TASK lets the activity start from a non-activity context.
        builder.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        try {
            // If getInstalledBrowserPackage returns an empty list, firstOrNull gives null and the
            // system resolves the handler.
            launchWithBrowser(
                builder,
                context,
                browserPackage = getInstalledBrowserPackage(context, builder).firstOrNull()
            )
        } catch (e: ActivityNotFoundException) {
            // The message names Chrome, but this runs whenever the first launch fails.
            logd { "Chrome not installed, trying default browser" }
            for (packageName in browserPackages) {
                try {
                    launchWithBrowser(builder, context, browserPackage = packageName)
                    return
                } catch (e: ActivityNotFoundException) {
                    logd { "Browser $packageName not installed" }
                }
            }

            // Last attempt with no package set; if nothing handles the intent,
            // ActivityNotFoundException escapes this method.
            launchWithBrowser(builder, context, browserPackage = null)
        }
    }

    private fun launchWithBrowser(browser: Intent, context: Context, browserPackage: String?) {
        // Changes the shared intent, so each retry replaces the previous package, and null clears
        // it.
        browser.setPackage(browserPackage)
        context.startActivity(browser)
    }

    private fun getInstalledBrowserPackage(context: Context, intent: Intent): List<String> {
        // First takes default-only handlers minus ignored ones. If none remain, it falls back to
        // MATCH_ALL handlers that are in browserPackages, again minus ignored ones. For example,
        // if only com.lanvovia.stoic_android matches by default, the first list ends up empty and
        // the fallback is used.
        return context.packageManager.let { packageManager ->
            packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
                .filterNot { ignorePackages.contains(it.activityInfo.packageName) }
                .takeIf { it.isNotEmpty() }
                ?.map { it.activityInfo.packageName }
                ?: packageManager.queryIntentActivities(intent, PackageManager.MATCH_ALL)
                    .filter { it.activityInfo.packageName in browserPackages }
                    .filterNot { ignorePackages.contains(it.activityInfo.packageName) }
                    .map { it.activityInfo.packageName }
        }
    }

    /**
     * getPackageInfo throws NameNotFoundException for an absent package, which becomes false here.
     */
    fun isPackageInstalled(context: Context, packageName: String): Boolean {
        return try {
            context.packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }


}
