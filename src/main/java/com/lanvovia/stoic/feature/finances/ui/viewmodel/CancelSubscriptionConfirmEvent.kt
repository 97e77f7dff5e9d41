/*
 * Marker value carried by the finances screen's one-shot cancel-confirmation event.
 */
package com.lanvovia.stoic.feature.finances.ui.viewmodel

object CancelSubscriptionConfirmEvent
