package com.lanvovia.network

/**
 * @param email the user's email
 * @param referralID the referral ID
 */
class AuthEmailParams(email: String, referralID: String? = null) : Params() {
    init {
        val map = mutableMapOf<String, Any>(
            "email" to email
        )
        // The referral is optional. When it is null the "referrer_id" key is omitted, not sent
        // empty.
        if (referralID != null) {
            map["referrer_id"] = referralID
        }

        this.map = map
    }
}
