/*
 * Shows a screen asking the user to allow notifications, laid out as a toolbar and title above a
 * content area with an image and two buttons. The content asks for the POST_NOTIFICATIONS runtime
 * permission through Accompanist. A grant moves on through the view model's goNext, while a denial
 * sets a local flag that brings up a dialog offering to open the app's system settings page. "Not
 * now" hands control to the view model's skip instead. The dialog flag lives in remembered Compose
 * state, so it is kept across recompositions.
 */
package com.lanvovia.stoic.feature.strategy.ui.screen

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.lanvovia.stoic.core.logger.api.logdValue
import com.lanvovia.stoic.core.toolbar.StoicTitleView
import com.lanvovia.stoic.core.toolbar.TitleState
import com.lanvovia.stoic.core.uikit.button.PrimaryButton
import com.lanvovia.stoic.core.uikit.button.SecondaryButton
import com.lanvovia.stoic.core.uikit.toolbar.Toolbar as StoicToolbar
import com.lanvovia.stoic.core.ui.R
import com.lanvovia.stoic.core.utils.TrackScreenAnalytic
import com.lanvovia.stoic.feature.strategy.ui.viewmodel.NotificationEnablerViewModel
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.rememberPermissionState
import unnamed.StoicAlertDialog

@Composable
internal fun NotificationEnablerScreen(
    viewModel: NotificationEnablerViewModel
) {
    // Reports the screen for analytics through the view model before any layout is emitted.
    TrackScreenAnalytic(viewModel)

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Toolbar and Content are ColumnScope extensions, so they can only be called inside this
        // Column, which Content needs for its weighted image.
        Toolbar(viewModel)
        Content(viewModel)
    }
}


@Composable
private fun ColumnScope.Toolbar(
    model: NotificationEnablerViewModel
) {
    // The toolbar's action icon routes to the view model's support handler.
    StoicToolbar(
        actionIcon = painterResource(id = R.drawable.chat_icon),
        onAction = model::handleSupport,
    )

    StoicTitleView(
        titleState = TitleState(
            "don’t miss anything",
            description = "Be informed of market insights, strategy updates and your trading.",
            textAlign = TextAlign.Center,
        )
    )
}

@Composable
private fun ColumnScope.Content(
    model: NotificationEnablerViewModel
) {
    // Set to true after a denial and back to false when the dialog is dismissed; together with the
    // permission status it decides whether the dialog is shown.
    val alertDismissed = remember { mutableStateOf(false) }
    val openedSettings = remember { mutableStateOf(false) }

    // The result callback gets true on grant; goNext therefore always receives true as its first
    // argument here.
    val permissionState = rememberPermissionState(
        permission = Manifest.permission.POST_NOTIFICATIONS,
        onPermissionResult = {
            // A denied request brings up the hint to open the app settings
            if (it) {
                model.goNext(it, false)
            } else {
                alertDismissed.value = true
            }
        }
    )

    Column(
        modifier = Modifier.padding(bottom = 20.dp, start = 20.dp, end = 20.dp)
    ) {
        Spacer(Modifier.height(56.dp))

        // weight(1f) gives the image whatever height is left after the fixed spacers and buttons,
        // so on short screens the image shrinks first.
        Image(
            painter = painterResource(id = com.lanvovia.stoic.feature.strategy.ui.R.drawable.ic_bell_notifications),
            contentDescription = "notifications image",
            modifier = Modifier
                .weight(1f)
                .fillMaxSize()
                .padding(horizontal = 48.dp)
        )

        Spacer(Modifier.height(96.dp))

        // Only launches the system request; the outcome arrives in onPermissionResult above.
        PrimaryButton(
            modifier = Modifier.fillMaxWidth(),
            text = "Turn on push notifications",
            onClick = {
                permissionState.launchPermissionRequest()
            }
        )

        Spacer(Modifier.height(8.dp))

        SecondaryButton(
            modifier = Modifier.fillMaxWidth(),
            text = "Not now",
            onClick = { model.skip() }
        )
    }

    // Runs on every recomposition, so the status is logged each time the screen recomposes.
    permissionState.status.logdValue { "NOTIFICATIONS STATUS" }


    // Both conditions are needed: even with the flag still set, the dialog is hidden once the
    // status reports granted.
    if (permissionState.status.isGranted.not() && alertDismissed.value) {
        // The context is read here during composition because the click lambda below cannot read
        // composition locals.
        val context = LocalContext.current
        // The positive action opens the app-details settings screen, using a package URI built
        // from this app's package name; dismissing clears the flag so the dialog stays closed
        // until the next denial.
        StoicAlertDialog(
            title = stringResource(R.string.Generalerror),
            message = "Please check your notifications permission in settings",
            positiveText = stringResource(R.string.Connecterror_camera_scan_settings),
            negativeText = "Ok",
            onPositiveClick = {
                openedSettings.value = true
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                val uri = Uri.fromParts("package", context.packageName, null)
                intent.data = uri
                context.startActivity(intent)
            },
            onDismiss = {
                alertDismissed.value = false
            },
        )
    }
}
