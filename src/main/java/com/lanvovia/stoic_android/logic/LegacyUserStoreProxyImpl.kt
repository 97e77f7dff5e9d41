/*
 * Bridges the proxy interface to UserStore's post-signup actions.
 */
package com.lanvovia.stoic_android.logic

import com.lanvovia.stoic.auth.domain.LegacyUserStoreProxy

@Deprecated(message = "refactor hack")
class LegacyUserStoreProxyImpl : LegacyUserStoreProxy {
    override suspend fun doPostSignupActions(isEmailNotificationsAllowed: Boolean) {
        // join suspends the caller until the UserStore job finishes.
        UserStore.doPostSignupActions(isEmailNotificationsAllowed).join()
    }
}
