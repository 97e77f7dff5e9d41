/*
 * Represents the goBack intent factory of AccountDetailsScreen.ViewIntents as a reflective
 * property reference read through get.
 */
package com.lanvovia.stoic.feature.accdetails.ui.viewmodel

import com.lanvovia.stoic.feature.accdetails.ui.screen.AccountDetailsScreen
import kotlin.jvm.internal.PropertyReference1Impl

internal object GoBackProperty : PropertyReference1Impl(
    AccountDetailsScreen.ViewIntents::class.java, "goBack", "getGoBack()Lcom/lanvovia/stoic/core/basescreen/MutableUiIntentFactory;", 0) {
    /**
     * Casts the receiver to ViewIntents; other types throw ClassCastException.
     */
    override fun get(receiver: Any?): Any {
        return (receiver as AccountDetailsScreen.ViewIntents).goBack
    }
}
