/*
 * Mocks a welcome image that holds only the url "1". toJson writes it, and compareTo checks it
 * against a WelcomeImage, throwing via !! on any other type.
 */
package com.lanvovia.model.Mock

import com.lanvovia.model.WelcomeImage
import com.lanvovia.model.base.CNDObject

internal class MockWelcomeImage : MockModel() {
    private val url = "1"

    override fun toJson(): String {
        return "\n        {\n" +
                "        \"url\": $url\n" +
                "        }\n        "
    }

    override fun compareTo(obj: CNDObject): Boolean {
        val welcomeImage = (obj as? WelcomeImage)!!
        return welcomeImage.url == this.url
    }
}
