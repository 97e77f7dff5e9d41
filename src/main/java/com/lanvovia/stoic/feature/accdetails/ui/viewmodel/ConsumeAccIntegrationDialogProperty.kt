/*
 * Lets callers read the consumeAccIntegrationDialog intent factory of
 * AccountDetailsScreen.ViewIntents through a generic property reference rather than a direct call.
 */
package com.lanvovia.stoic.feature.accdetails.ui.viewmodel

import com.lanvovia.stoic.feature.accdetails.ui.screen.AccountDetailsScreen
import kotlin.jvm.internal.PropertyReference1Impl

internal object ConsumeAccIntegrationDialogProperty : PropertyReference1Impl(
    AccountDetailsScreen.ViewIntents::class.java, "consumeAccIntegrationDialog", "getConsumeAccIntegrationDialog()Lcom/lanvovia/stoic/core/basescreen/MutableUiIntentFactory;", 0) {
    /**
     * Casts the receiver and returns the factory; non-ViewIntents receivers throw
     * ClassCastException.
     */
    public override fun get(receiver: Any?): Any? {
        return (receiver as AccountDetailsScreen.ViewIntents).consumeAccIntegrationDialog
    }
}
