/*
 * Supplies a one-field message fixture: toJson writes text under "msg", and compareTo checks that
 * the parsed Message's msg equals it.
 */
package com.lanvovia.model.Mock

import com.lanvovia.model.Message
import com.lanvovia.model.base.CNDObject

class MockMessage : MockModel() {


    private val text = "Message_test"

    override fun toJson(): String {
        return "\n" +
                "        {\n" +
                "        \"msg\": $text\n" +
                "        }\n        "
    }

    override fun compareTo(obj: CNDObject): Boolean {
        // Input that is not a Message throws through the !!.
        val message = (obj as? Message)!!
        return message.msg == text
    }
}
