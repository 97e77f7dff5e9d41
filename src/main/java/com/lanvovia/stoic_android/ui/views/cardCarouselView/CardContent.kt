/*
 * Data for one carousel card: title, image resource, optional action.
 */
package com.lanvovia.stoic_android.ui.views.cardCarouselView

class CardContent(
        var title: String,
        var image: Int,
        var actionTitle: String? = null,
        var action: (() -> Unit)?
) {
}
