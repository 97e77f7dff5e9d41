/*
 * Steps a code field can request after an edit: refill, advance or go back.
 */
package com.lanvovia.stoic_android.ui.activities.auth.login

enum class CodeFieldsAction {
    Fill,
    Next,
    Previous
}
