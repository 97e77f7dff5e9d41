/*
 * Shows MaterialDialog alerts on a given or the current activity. The error and info builders take
 * their titles from string resources, with literal fallbacks when there is no activity, and
 * delegate to show. show picks the activity, returns null if there is none, and logs any exception
 * from building the dialog, returning null. safeShowAlertWith maps button index 0 to the positive
 * button and index 1 to the negative one.
 */
package com.lanvovia.helpers.ui

import android.app.Activity
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.callbacks.onCancel
import com.lanvovia.helpers.R
import com.lanvovia.helpers.cndapp.CNDAppInstanceHolder
import com.lanvovia.stoic.core.logger.api.loge

object Alert {

    fun baseErrorAlert(
        message: String?,
        buttons: List<String>? = null,
        refresh: (() -> Unit)? = null,
        okAction: (() -> Unit)? = null,
        onCancel: () -> Unit = {}
    ): MaterialDialog? {

        val errorTitle = CNDAppInstanceHolder.currentActivity?.resources?.getString(R.string.Generalerror) ?: "Error"
        val tryAgainString =
            CNDAppInstanceHolder.currentActivity?.resources?.getString(R.string.Generaltry_again) ?: "Try again"
        // Default buttons are Ok and try again. The handler runs okAction for index 0 and refresh
        // for index 1.
        val buttonsList = buttons ?: listOf("Ok", tryAgainString)

        return show(
            title = errorTitle,
            message = message,
            buttons = buttonsList,
            handler = { which ->
                if (which == 1) {
                    refresh?.invoke()
                }
                if (which == 0) {
                    okAction?.invoke()
                }
            },
            onCancel = onCancel
        )
    }

    fun baseInfoAlert(
        message: String?,
        inActivity: Activity? = null,
        completion: (() -> Unit)? = null
    ): MaterialDialog? {
        // Falls back to an empty title. The handler ignores the index because only one button is
        // passed.
        val infoTitle = CNDAppInstanceHolder.currentActivity?.resources?.getString(R.string.Generalhello) ?: ""
        val buttons = listOf("Ok")
        return show(title = infoTitle, message = message, buttons = buttons, inActivity = inActivity, handler = {
            completion?.invoke()
        })
    }

    fun show(
        title: String?,
        message: String?,
        buttons: List<String>?,
        inActivity: Activity? = null,
        handler: ((Int) -> Unit)?,
        onCancel: () -> Unit = {}
    ): MaterialDialog? {
        // An explicit inActivity takes precedence over the holder's current activity.
        val currentActivity = inActivity ?: CNDAppInstanceHolder.currentActivity ?: return null

        return try {
            safeShowAlertWith(
                title = title,
                message = message,
                buttons = buttons,
                currentActivity = currentActivity,
                handler = handler,
                onCancel = onCancel
            )
        } catch (e: Exception) {
            loge(e) { "Alert show" }
            null
        }
    }

    private fun safeShowAlertWith(
        title: String?,
        message: String?,
        buttons: List<String>?,
        currentActivity: Activity,
        handler: ((Int) -> Unit)?,
        onCancel: () -> Unit
    ): MaterialDialog {
        val alert = MaterialDialog(currentActivity)

        alert.title(text = title)
        alert.message(text = message ?: "")

        // The dialog is shown before the cancel listener and buttons are attached.
        alert.show()
        alert.onCancel {
            onCancel.invoke()
        }
        buttons?.also {
            if (it.isNotEmpty()) {
                // The positive button calls onCancel after the handler, so an error alert's Ok
                // runs okAction and then onCancel.
                alert.positiveButton(text = it[0]) {
                    handler?.invoke(0)
                    onCancel.invoke()
                }
                // The negative button is added only for exactly two labels; three or more labels
                // yield just the positive button.
                if (it.count() == 2) {
                    alert.negativeButton(text = it[1]) {
                        handler?.invoke(1)
                    }
                }
            }
        }
        return alert
    }
}
