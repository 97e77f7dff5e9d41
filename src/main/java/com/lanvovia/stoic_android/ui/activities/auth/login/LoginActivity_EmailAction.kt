/*
 * Offers a dialog for opening an email app after login. The user picks Gmail, the device's default
 * email app or cancel. When the chosen app cannot be opened, the user sees a localized error
 * alert, and failures are logged.
 */
package com.lanvovia.stoic_android.ui.activities.auth.login

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import com.lanvovia.helpers.ui.Alert
import com.lanvovia.stoic.core.logger.api.loge
import com.lanvovia.stoic_android.R
import com.lanvovia.stoic_android.helpers.LS

fun LoginActivity.openEmailAppAction() {
    val builder = AlertDialog.Builder(this)

    // The order of these options sets the which index: 0 Gmail, 1 default app, 2 cancel.
    val options = arrayOf<CharSequence>(LS(R.string.Loginopen_email_app_gmail), LS(R.string.Loginopen_email_app_default), LS(R.string.Generalcancel))

    builder.setTitle(R.string.Loginopen_email_app)
            .setItems(options, DialogInterface.OnClickListener { _, which ->
                when (which) {
                    0 -> {
                        // Any exception from starting the Gmail package's launch intent shows the
                        // error alert and is logged.
                        try {
                            startActivity(packageManager.getLaunchIntentForPackage("com.google.android.gm"))
                        } catch (ex: Exception) {
                            Alert.baseErrorAlert(LS(R.string.Errorslogin_email_app_not_available), listOf("Ok"))
                            loge(ex) { "openEmailAppAction" }
                        }
                    }

                    1 -> {
                        // ACTION_MAIN with CATEGORY_APP_EMAIL asks for the main screen of the
                        // device's email app.
                        var intent = Intent(Intent.ACTION_MAIN)
                        intent.addCategory(Intent.CATEGORY_APP_EMAIL)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

                        // If no activity handles the intent, the user gets the error alert instead
                        // of a start attempt.
                        if (intent.resolveActivity(packageManager) != null) {
                            try {
                                startActivity(intent)
                            } catch (ex: Exception) {
                                // In this branch a failed start is only logged; no alert is shown.
                                loge(ex) { "openEmailAppAction_2" }
                            }
                        }

                        else  {
                            Alert.baseErrorAlert(LS(R.string.Errorslogin_email_app_not_available), listOf("Ok"))
                        }
                    }

                    // Cancel does nothing more, because a click on a list item closes the dialog.
                    2 -> {}
                }
            })

    val dialog = builder.create()
    dialog.show()
}
