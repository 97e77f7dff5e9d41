/*
 * Offers refreshData on AccountDetailsScreen.ViewIntents as a reflective one-argument property
 * reference.
 */
package com.lanvovia.stoic.feature.accdetails.ui.viewmodel

import com.lanvovia.stoic.feature.accdetails.ui.screen.AccountDetailsScreen
import kotlin.jvm.internal.PropertyReference1Impl

internal object RefreshDataProperty : PropertyReference1Impl(
    AccountDetailsScreen.ViewIntents::class.java, "refreshData", "getRefreshData()Lcom/lanvovia/stoic/core/basescreen/MutableUiIntentFactory;", 0) {
    /**
     * Casting fails with ClassCastException for any receiver that is not a ViewIntents.
     */
    override fun get(receiver: Any?): Any? {
        return (receiver as AccountDetailsScreen.ViewIntents).refreshData
    }
}
