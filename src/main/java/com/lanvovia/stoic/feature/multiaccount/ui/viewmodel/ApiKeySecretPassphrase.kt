/*
 * Groups an API key, secret key and passphrase as one immutable value.
 */
package com.lanvovia.stoic.feature.multiaccount.ui.viewmodel

data class ApiKeySecretPassphrase(
    val apiKey: String,
    val secretKey: String,
    val passphrase: String
)
