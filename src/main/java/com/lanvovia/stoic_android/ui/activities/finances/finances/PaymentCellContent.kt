/*
 * Plain flags and strings describing one payment row's state.
 */
package com.lanvovia.stoic_android.ui.activities.finances.finances

class PaymentCellContent(
    var isLoading: Boolean = false,
    var isNewPayment: Boolean = false,
    var isPendingPayment: Boolean = false,
    var amount: String = "",
    var date: String = ""
)
