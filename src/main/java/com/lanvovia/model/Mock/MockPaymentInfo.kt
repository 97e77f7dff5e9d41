/*
 * Supplies a payment-info fixture: toJson writes the address, amount and currency constants as
 * JSON, and compareTo checks a parsed PaymentInfo against them.
 */
package com.lanvovia.model.Mock

import com.lanvovia.model.PaymentInfo
import com.lanvovia.model.base.CNDObject

class MockPaymentInfo : MockModel() {
    private val address = "0x8020"
    /**
     * Kept as text and written under "payment_amount", so compareTo expects payment_amount to
     * equal exactly this string.
     */
    private val amount = "1394.44"
    private val currency = "RUB"

    override fun toJson(): String {
        return "\n" +
                "        {\n" +
                "        \"address\": $address,\n" +
                "        \"payment_amount\": $amount,\n" +
                "        \"currency\": $currency\n" +
                "        }\n        "

    }

    override fun compareTo(obj: CNDObject): Boolean {
        val info = (obj as? PaymentInfo)!!
        return  info.address == address &&
                info.payment_amount == amount &&
                info.currency == currency
    }
}
