/*
 * Mocks a session with fixed access and refresh token strings. toJson writes both, and compareTo
 * checks both against a Session. MockUser embeds this JSON under its token key.
 */
package com.lanvovia.model.Mock

import com.lanvovia.model.Session
import com.lanvovia.model.base.CNDObject

internal class MockSession : MockModel() {

    private val accessToken = "test_access_token"
    private val refreshToken = "test_refresh_token"

    override fun toJson(): String {
        return "\n        {\n" +
                "        \"access_token\": $accessToken,\n" +
                "        \"refresh_token\": $refreshToken\n" +
                "        }\n        "
    }

    override fun compareTo(obj: CNDObject): Boolean {
        val session = (obj as? Session)!!
        return session.access_token == this.accessToken &&
                session.refresh_token == this.refreshToken
    }

}
