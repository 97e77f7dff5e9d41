/*
 * Presents the Intercom article named by the last path segment of the launching intent's URI, then
 * finishes without showing a screen of its own.
 */
package com.lanvovia.stoic.feature.intercom.impl

import android.app.Activity
import android.os.Bundle
import io.intercom.android.sdk.Intercom
import io.intercom.android.sdk.IntercomContent

class IntercomArticleProxyActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // With no URI or no path segment, nothing is presented, but the activity still finishes.
        intent.data
            ?.lastPathSegment
            ?.let { Intercom.client().presentContent(IntercomContent.Article(it)) }

        finish()
    }

}
