/*
 * Lists the three states a crypto payment can take, with Unknown alongside Paid and Unpaid.
 */
package com.lanvovia.stoic.feature.payment.domain.entity

enum class CryptoPayStatus { Paid, Unpaid, Unknown }
