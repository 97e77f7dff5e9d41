/*
 * Mocks a push notification. toJson writes event_id, message and type from fixed strings, and
 * compareTo requires a PushNotification whose three fields equal them.
 */
package com.lanvovia.model.Mock

import com.lanvovia.model.PushNotification
import com.lanvovia.model.base.CNDObject

internal class MockPushNotification : MockModel() {

    private val eventId = "123"
    private val message = "hello"
    private val type = "portfolio"

    override fun toJson(): String {
        return "\n        {\n" +
                "        \"event_id\": $eventId,\n" +
                "        \"message\": $message,\n" +
                "        \"type\": $type\n" +
                "        }\n        "
    }

    /**
     * Passing any other CNDObject throws at the !! once the safe cast returns null.
     */
    override fun compareTo(obj: CNDObject): Boolean {
        val pushNotification = (obj as? PushNotification)!!
        return pushNotification.event_id == this.eventId &&
                pushNotification.message == this.message &&
                pushNotification.type == this.type
    }

}
