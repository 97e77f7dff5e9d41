/*
 * Supplies an event fixture: toJson writes seven constants under the event's JSON keys, and
 * compareTo checks a parsed Event field by field against them.
 */
package com.lanvovia.model.Mock

import com.lanvovia.model.Event
import com.lanvovia.model.base.CNDObject

class MockEvent : MockModel() {

    private val eventId = "test_id"
    private val title = "test_title"
    private val shortDescription = "test_short_desc"
    private val icon = "test_url"
    private val date = "2011-11-01"
    private val content = "Test_content"
    private val isNew = true


    /**
     * Field names differ from the keys: shortDescription goes under "description", icon under
     * "image" and date under "publish_dt"; isNew is a Boolean, so it is written as true.
     */
    override fun toJson(): String {
        return "\n" +
                "        {\n" +
                "        \"id\": $eventId,\n" +
                "        \"title\": $title,\n" +
                "        \"description\": $shortDescription,\n" +
                "        \"image\": $icon,\n" +
                "        \"publish_dt\": $date,\n" +
                "        \"content\": $content,\n" +
                "        \"is_new\": $isNew\n" +
                "        }\n        "
    }

    override fun compareTo(obj: CNDObject): Boolean {
        // Any argument that is not an Event throws through the !!.
        val event = (obj as? Event)!!
        return event.id == eventId &&
                event.title == title &&
                event.description == shortDescription &&
                event.image == icon &&
                event.publish_dt == date &&
                event.content == content &&
                event.is_new == isNew

    }
}
