/*
 * Six user connection states; their ordinal order runs from Connect to Ready.
 */
package com.lanvovia.model

enum class UserConnectType {
    Connect,
    Balance,
    Payment,
    WaitForTrade,
    InvalidApi,
    Ready
}
