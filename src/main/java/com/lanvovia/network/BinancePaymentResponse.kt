/*
 * Serializable model of a payment response, holding an amount plus optional nested payment
 * details.
 */
package com.lanvovia.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so a missing JSON key decodes as null; only the amount is renamed
 * from payment_amount.
 */
@Serializable
data class BinancePaymentResponse(
    @SerialName("payment_amount") val paymentAmount: String? = null,
    val data: Data? = null
) {
    /**
     * Decoded from the data key, with property names used unchanged as JSON keys.
     */
    @Serializable
    data class Data(
        val prepayId: String? = null,
        val tradeType: String? = null,
        val expireTime: Long? = null,
        val qrcodeLink: String? = null,
        val qrContent: String? = null,
        val checkoutUrl: String? = null,
        val deeplink: String? = null
    )
}
