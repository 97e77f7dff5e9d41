/*
 * Exposes chartIntervalTabClicked on AccountDetailsScreen.ViewIntents as a reflective property
 * reference whose signature string names MutableUiIntentFactory as its type.
 */
package com.lanvovia.stoic.feature.accdetails.ui.viewmodel

import com.lanvovia.stoic.feature.accdetails.ui.screen.AccountDetailsScreen
import kotlin.jvm.internal.PropertyReference1Impl

internal object ChartIntervalTabClickedProperty : PropertyReference1Impl(
    AccountDetailsScreen.ViewIntents::class.java, "chartIntervalTabClicked", "getChartIntervalTabClicked()Lcom/lanvovia/stoic/core/basescreen/MutableUiIntentFactory;", 0) {
    /**
     * The receiver is cast unchecked, so any other type throws ClassCastException.
     */
    override fun get(receiver: Any?): Any? {
        return (receiver as AccountDetailsScreen.ViewIntents).chartIntervalTabClicked
    }
}
