/*
 * Gives AccountDetailsScreen.ViewIntents.actionButtonClicked a reflective one-argument property
 * reference, so code that expects a KProperty1 can read that intent factory.
 */
package com.lanvovia.stoic.feature.accdetails.ui.viewmodel

import com.lanvovia.stoic.feature.accdetails.ui.screen.AccountDetailsScreen
import kotlin.jvm.internal.PropertyReference1Impl

internal object ActionButtonClickedProperty : PropertyReference1Impl(
    AccountDetailsScreen.ViewIntents::class.java, "actionButtonClicked", "getActionButtonClicked()Lcom/lanvovia/stoic/core/basescreen/MutableUiIntentFactory;", 0) {
    override fun get(receiver: Any?): Any {
        // A receiver that is not a ViewIntents fails this cast with ClassCastException.
        return (receiver as AccountDetailsScreen.ViewIntents).actionButtonClicked
    }
}
