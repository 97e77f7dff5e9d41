package com.lanvovia.stoic_android.helpers.mockObjects

/**
 * Selects MockNetwork's outcome: Normal delivers parsedObject, and Error delivers a failure
 * message.
 */
internal enum class MockNetworkType() {
    Normal,
    Error
}
