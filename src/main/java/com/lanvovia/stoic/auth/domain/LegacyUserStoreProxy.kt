/*
 * Declares a single suspend call that takes an e-mail notification consent flag.
 */
package com.lanvovia.stoic.auth.domain

@Deprecated("refactor hack")
interface LegacyUserStoreProxy {
    suspend fun doPostSignupActions(isEmailNotificationsAllowed: Boolean)
}
