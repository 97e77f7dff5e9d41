/*
 * Error whose localized message is always the fixed text "error".
 */
package com.lanvovia.stoic_android.helpers.mockObjects

class MockError() : Error() {
    override fun getLocalizedMessage(): String = "error"
}
