/*
 * Mocks referral info with a single integer field, accepted_invites, set to 123. compareTo needs a
 * ReferralInfo whose count equals it and throws on any other type.
 */
package com.lanvovia.model.Mock

import com.lanvovia.model.ReferralInfo
import com.lanvovia.model.base.CNDObject

internal class MockReferralInfo : MockModel() {

    private val acceptedInvites = 123

    override fun toJson(): String {
        return "\n        {\n" +
                "        \"accepted_invites\": $acceptedInvites\n" +
                "        }\n        "
    }

    override fun compareTo(obj: CNDObject): Boolean {
        val referralInfo = (obj as? ReferralInfo)!!
        return referralInfo.accepted_invites == this.acceptedInvites
    }

}
