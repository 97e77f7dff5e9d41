/*
 * Three user trading statuses: Trading, Stopped or Warning.
 */
package com.lanvovia.model

enum class UserTradingStatus {
    Trading,
    Stopped,
    Warning
}
