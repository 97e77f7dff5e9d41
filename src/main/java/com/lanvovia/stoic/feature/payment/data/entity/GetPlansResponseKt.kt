/*
 * Classifies a payment type by its numeric type code: 0 is yearly, 2 is monthly, and any other
 * value is neither.
 */
@file:JvmName("GetPlansResponseKt")

package com.lanvovia.stoic.feature.payment.data.entity

fun PaymentTypeResponse.isYearly(): Boolean {
    return type == 0L
}

fun PaymentTypeResponse.isMonthly(): Boolean {
    return type == 2L
}
