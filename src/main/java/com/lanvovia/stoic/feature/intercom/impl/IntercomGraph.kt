/*
 * Adds Intercom routes to a navigation graph as activity destinations. There is one route for each
 * IntercomArticle entry, and each starts the activity with the data URI that StoicIntercom builds
 * for that article id. One more route opens the messenger. Navigating to any of these routes
 * starts an activity instead of drawing a screen in the graph's host.
 */
package com.lanvovia.stoic.feature.intercom.impl

import androidx.navigation.ActivityNavigator
import androidx.navigation.ActivityNavigatorDestinationBuilder
import androidx.navigation.NavGraphBuilder
import com.lanvovia.stoic.core.routing.StoicRoute
import com.lanvovia.stoic.feature.intercom.api.IntercomArticle
import com.lanvovia.stoic.feature.intercom.api.StoicIntercom

fun NavGraphBuilder.IntercomGraph(intercom: StoicIntercom) {
    IntercomArticle.entries.forEach { article ->
        val (activity, data) = intercom.buildArticleIntentData(article.id)

        destination(
            ActivityNavigatorDestinationBuilder(
                provider.getNavigator(ActivityNavigator::class.java),
                StoicRoute.Intercom.Article(article.id).path
            ).apply {
                activityClass = activity
                // `this.` selects the builder's data property, and the bare name is the URI taken
                // from the pair above.
                this.data = data
            }
        )
    }

    destination(
        ActivityNavigatorDestinationBuilder(
            provider.getNavigator(ActivityNavigator::class.java),
            StoicRoute.Intercom.Messenger.path,
        ).apply {
            // No data URI is set, because the messenger activity reads nothing from its intent.
            activityClass = IntercomMessengerProxyActivity::class
        }
    )
}
