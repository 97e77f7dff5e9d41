/*
 * Lists three auth session states: Active, Inactive and None.
 */
package com.lanvovia.stoic.auth.domain.entity

enum class AuthSessionState {
    Active, Inactive, None
}
