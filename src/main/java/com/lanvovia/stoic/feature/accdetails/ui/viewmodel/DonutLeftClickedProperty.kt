/*
 * Makes donutLeftClicked on AccountDetailsScreen.ViewIntents available as a one-receiver property
 * reference, its getter described by the signature string below.
 */
package com.lanvovia.stoic.feature.accdetails.ui.viewmodel

import com.lanvovia.stoic.feature.accdetails.ui.screen.AccountDetailsScreen
import kotlin.jvm.internal.PropertyReference1Impl

internal object DonutLeftClickedProperty : PropertyReference1Impl(
    AccountDetailsScreen.ViewIntents::class.java, "donutLeftClicked", "getDonutLeftClicked()Lcom/lanvovia/stoic/core/basescreen/MutableUiIntentFactory;", 0) {
    /**
     * The receiver must be a ViewIntents; any other object fails the cast with ClassCastException.
     */
    override fun get(receiver: Any?): Any {
        return (receiver as AccountDetailsScreen.ViewIntents).donutLeftClicked
    }
}
