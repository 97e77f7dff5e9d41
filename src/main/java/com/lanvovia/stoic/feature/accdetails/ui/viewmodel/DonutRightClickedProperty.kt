/*
 * Makes donutRightClicked on AccountDetailsScreen.ViewIntents available as a one-receiver property
 * reference for code that works with KProperty1.
 */
package com.lanvovia.stoic.feature.accdetails.ui.viewmodel

import com.lanvovia.stoic.feature.accdetails.ui.screen.AccountDetailsScreen
import kotlin.jvm.internal.PropertyReference1Impl

internal object DonutRightClickedProperty : PropertyReference1Impl(
    AccountDetailsScreen.ViewIntents::class.java, "donutRightClicked", "getDonutRightClicked()Lcom/lanvovia/stoic/core/basescreen/MutableUiIntentFactory;", 0) {
    /**
     * Throws ClassCastException when the receiver is anything but a ViewIntents.
     */
    override fun get(receiver: Any?): Any? {
        return (receiver as AccountDetailsScreen.ViewIntents).donutRightClicked
    }
}
