/*
 * Copies the Paddle response's url and payment_amount into the domain PaddlePayInvoice without
 * changing either value.
 */
package com.lanvovia.stoic.feature.payment.data.mapper

import com.lanvovia.stoic.feature.payment.data.entity.PaddlePaymentResponse
import com.lanvovia.stoic.feature.payment.domain.entity.PaddlePayInvoice

internal fun PaddlePaymentResponse.toDomainModel(): PaddlePayInvoice =
    PaddlePayInvoice(
            url = url,
            paymentAmount = payment_amount
    )
