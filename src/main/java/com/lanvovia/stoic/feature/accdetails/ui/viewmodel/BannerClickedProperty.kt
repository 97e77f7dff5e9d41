/*
 * Wraps the bannerClicked intent factory of AccountDetailsScreen.ViewIntents as a property
 * reference that reads it from whatever receiver is passed.
 */
package com.lanvovia.stoic.feature.accdetails.ui.viewmodel

import com.lanvovia.stoic.feature.accdetails.ui.screen.AccountDetailsScreen
import kotlin.jvm.internal.PropertyReference1Impl

internal object BannerClickedProperty : PropertyReference1Impl(
    AccountDetailsScreen.ViewIntents::class.java, "bannerClicked", "getBannerClicked()Lcom/lanvovia/stoic/core/basescreen/MutableUiIntentFactory;", 0) {
    /**
     * Only a ViewIntents receiver works here; anything else throws at the cast.
     */
    override fun get(receiver: Any?): Any? {
        return (receiver as AccountDetailsScreen.ViewIntents).bannerClicked
    }
}
