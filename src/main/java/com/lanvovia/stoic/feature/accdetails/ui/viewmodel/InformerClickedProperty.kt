/*
 * Provides a property reference to informerClicked on AccountDetailsScreen.ViewIntents, so the
 * factory can be read reflectively.
 */
package com.lanvovia.stoic.feature.accdetails.ui.viewmodel

import com.lanvovia.stoic.feature.accdetails.ui.screen.AccountDetailsScreen
import kotlin.jvm.internal.PropertyReference1Impl

internal object InformerClickedProperty : PropertyReference1Impl(
    AccountDetailsScreen.ViewIntents::class.java, "informerClicked", "getInformerClicked()Lcom/lanvovia/stoic/core/basescreen/MutableUiIntentFactory;", 0) {
    /**
     * Any receiver that is not a ViewIntents makes this cast throw ClassCastException.
     */
    override fun get(receiver: Any?): Any {
        return (receiver as AccountDetailsScreen.ViewIntents).informerClicked
    }
}
