/*
 * Request parameters carrying a single flag that turns email notifications on or off.
 */
package com.lanvovia.network

class EmailNotificationsParams(enabled: Boolean): Params() {
    init {
        map = mapOf("is_email_notifications_enabled" to enabled)
    }
}
