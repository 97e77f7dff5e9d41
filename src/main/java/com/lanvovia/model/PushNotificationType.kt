/*
 * Names three push notification kinds: Inbox, Portfolio and Undefined.
 */
package com.lanvovia.model

enum class PushNotificationType {
    Inbox, Portfolio, Undefined
}
