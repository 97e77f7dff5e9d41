/*
 * Renders a camera QR-scanning screen that asks for camera permission, turns scanner results into
 * view-model intents, and shows account-integration dialogs that the view model raises as events.
 * The screen object builds its QrCodeViewModel from the Koin scope and the navigation arguments.
 * ScreenRoot then composes the permission handling, the scanner with a translucent toolbar
 * overlay, a loading overlay and a dialog host. A shared scanStoppedState flag acts as a lock: a
 * successful scan sets it so later frames are ignored, and a finished dialog event or leaving
 * composition clears it.
 */
package com.lanvovia.stoic.feature.multiaccount.ui.screen

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.lanvovia.stoic.core.animation.FullscreenLoadingView
import com.lanvovia.stoic.core.banners.InformerVariant
import com.lanvovia.stoic.core.basescreen.BaseScreen
import com.lanvovia.stoic.core.basescreen.BaseViewIntents
import com.lanvovia.stoic.core.basescreen.DialogHostState
import com.lanvovia.stoic.core.basescreen.StoicNavController
import com.lanvovia.stoic.core.basescreen.ViewEventPresentation
import com.lanvovia.stoic.core.basescreen.invoke
import com.lanvovia.stoic.core.routing.StoicRoute
import com.lanvovia.stoic.core.uikit.Typography
import com.lanvovia.stoic.core.uikit.bg
import com.lanvovia.stoic.core.uikit.neutral_10
import com.lanvovia.stoic.core.uikit.toolbar.Toolbar
import com.lanvovia.stoic.feature.avo.Avo
import com.lanvovia.stoic.feature.multiaccount.domain.UserAccountModel
import com.lanvovia.stoic.feature.multiaccount.ui.viewmodel.QrCodeViewModel
import com.lanvovia.stoic.feature.strategy.accstatus.view.StoicDialogHost
import com.lanvovia.stoic.feature.strategy.accstatus.view.StoicDialogState
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.rememberPermissionState
import de.palm.composestateevents.EventEffect
import org.koin.core.parameter.parametersOf
import org.koin.core.scope.Scope
import unnamed.StoicAlertDialog
import com.lanvovia.stoic.core.ui.R

/**
 * Being an object, the screen and its fields are single instances shared by every visit to this
 * route, so any state held here outlives one composition.
 */
object QrCodeScanScreen :
    BaseScreen<QrCodeViewModel.State, QrCodeScanScreen.ViewIntents, QrCodeScanScreen.ViewEvents, QrCodeViewModel>() {

    override val intents: ViewIntents = ViewIntents()

    class ViewIntents : BaseViewIntents() {
        val navigateBack = intent<Unit>("navigateBack")
        // Carries the raw decoded QR text to the view model.
        val qrCodeRead = intent<String>("qrCodeRead")
        val qrCodeUnableToScan = intent<Unit>("qrCodeUnableToScan")
        val consumeAccIntegrationDialog = intent<Unit>("consumeAccIntegrationDialog")
    }

    sealed class ViewEvents

    /**
     * Scan lock checked by the scanner callback. It lives on the object rather than in remember,
     * so it must be reset explicitly when the screen is disposed.
     */
    val scanStoppedState = mutableStateOf(false)

    /**
     * The "id" argument, possibly null, is passed as a parameter when resolving UserAccountModel.
     * The arguments must contain a non-null "flow_type" of type ApiKeyFlowType, otherwise the cast
     * throws while the view model is being created.
     */
    override fun createViewModel(scope: Scope, navController: StoicNavController, arguments: Bundle?): QrCodeViewModel {
        return QrCodeViewModel(
            userAccountModel = scope.get<UserAccountModel> { parametersOf(arguments?.getString("id")) },
            financesRepository = scope.get(),
            navController = navController,
            flowType = arguments?.get("flow_type")
                    as StoicRoute.AccountIntegration.ApiKeyFlowType,
            context = scope.get(),
            stoicAnalytic = scope.get(),
            abPlatform = scope.get()
        )
    }

    @OptIn(ExperimentalPermissionsApi::class)
    @Composable
    override fun ScreenRoot(state: QrCodeViewModel.State) {
        // Becomes true once the system has returned a permission result. It both stops further
        // automatic requests and allows the denial dialog to appear.
        var hasCameraPermissionBeenRequested by remember { mutableStateOf(false) }
        var openSettingsOnClick by remember { mutableStateOf(false) }
        val cameraUsagePermissionState = rememberPermissionState(
            permission = Manifest.permission.CAMERA,
            onPermissionResult = { hasCameraPermissionBeenRequested = true }
        )
        // Keyed only on the permission state; the lambda reads the delegated flag when it is
        // called, so it sees the current value rather than the one captured when it was created.
        val launchCameraPermissionRequest = remember(cameraUsagePermissionState) { {
            if (!hasCameraPermissionBeenRequested) {
                cameraUsagePermissionState.launchPermissionRequest()
            }
        }}
        // SideEffect runs after every successful recomposition, so the request is launched until a
        // result arrives and the guard above turns it into a no-op.
        SideEffect(launchCameraPermissionRequest)

        // The dialog appears only after the user has actually answered and refused, not before the
        // first prompt.
        if (!cameraUsagePermissionState.status.isGranted
            && hasCameraPermissionBeenRequested
        ) {
            val context = LocalContext.current
            StoicAlertDialog(
                stringResource(id = R.string.Generalerror),
                stringResource(id = R.string.Connecterror_camera_scan),
                stringResource(R.string.Connecterror_camera_scan_settings),
                "Ok",
                remember(context) { {
                    // Set before leaving for system settings so that the dismiss callback below
                    // does not treat this exit as the user giving up.
                    openSettingsOnClick = true
                    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    intent.data = Uri.fromParts("package", context.packageName, null)
                    context.startActivity(intent)
                }},
                autoDismiss = false
            ) {
                // Dismissal without permission and without choosing settings closes the screen.
                if (!cameraUsagePermissionState.status.isGranted && !openSettingsOnClick) {
                    // user act as if want to navigate away from QR
                    intents.navigateBack()
                }
            }
        }

        Column(modifier = Modifier.fillMaxSize()) {
            // icon size depends on the screen height
            val config = LocalConfiguration.current
            // For example, a screen 800 dp tall gives a 160 dp placeholder icon.
            val foregroundSize = (0.2 * config.screenHeightDp).dp
            // the scanner area takes the remaining height
            Box(modifier = Modifier
                .weight(1f)
                .fillMaxWidth()
            ) {
                Icon(
                    painter = painterResource(id = com.lanvovia.stoic.feature.multiaccount.ui.R.drawable.connect_qr_code),
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.Center)
                        .size(foregroundSize, foregroundSize)
                )
                // The scanner is composed only with permission; otherwise only the static QR icon
                // fills the area.
                if (cameraUsagePermissionState.status.isGranted) {
                    // Remembered without keys, the callback reads scanStoppedState at call time,
                    // so it observes lock changes made by the dialog effect and by disposal.
                    val onQrCodeScanned = remember { { result: QrCodeScanResult ->
                        if (!scanStoppedState.value) {
                            when (result) {
                                is QrCodeScanResult.Scanned -> {
                                    // The lock is set before the intent is sent, so frames decoded
                                    // while the view model processes this code are dropped.
                                    scanStoppedState.value = true
                                    intents.qrCodeRead(result.raw)
                                }

                                is QrCodeScanResult.NotScanned -> {
                                    // A failed read does not set the lock, so every unreadable
                                    // frame while unlocked sends this intent again.
                                    intents.qrCodeUnableToScan()
                                }
                            }
                        }
                    }
                    }

                    MLKitCameraXScanner(onQrCodeScanned)
                }
                // The 0.6 alpha background keeps the camera preview visible behind the toolbar and
                // the warning.
                Column(
                    modifier = Modifier
                        .background(MaterialTheme.colors.bg.copy(alpha = 0.6f))
                ) {
                    Toolbar(
                        actionIcon = painterResource(id = R.drawable.chat_icon),
                        actionIconTint = MaterialTheme.colors.neutral_10,
                        onBackClick = remember(state) { {
                            // Back navigation pops the nav controller directly instead of going
                            // through the navigateBack intent.
                            state.navController.popBackStack()
                        }},
                        onAction = remember(state) { {
                            // Logs the chat analytics event before opening the messenger route.
                            Avo.chatWithUsClick("QR code scan failed")
                            state.navController.navigate(StoicRoute.Intercom.Messenger.path)
                        }}
                    ) {}
                    // The warning is driven by view-model state; its colours follow the current
                    // light or dark Material theme.
                    if (state.showUnableToScanQr) {
                        Divider(modifier = Modifier.height(8.dp))
                        val theme = if (MaterialTheme.colors.isLight) InformerVariant.Warning.light
                        else InformerVariant.Warning.dark
                        Text(
                            modifier = Modifier
                                .background(color = colorResource(id = theme.backgroundColorRes).copy(alpha = 0.8f))
                                .padding(horizontal = 20.dp, vertical = 8.dp),
                            text = "Having trouble scanning QR code? Please switch from dark to light theme on Binance.",
                            color = colorResource(id = theme.textColorRes),
                            textAlign = TextAlign.Center,
                            style = Typography.buttonSmall
                        )
                    }
                }
            }

        }

        // overlays the screen with loading view
        FullscreenLoadingView(state.isScreenInProgress, true)

        // reset the scan lock when the screen leaves composition
        DisposableEffect(key1 = Unit, effect = {
            onDispose {
                // Because the flag lives on the shared object, clearing it here lets the next
                // visit to the screen scan again.
                scanStoppedState.value = false
            }
        })

        // Remembered so that the dialog host keeps the same state across recompositions.
        val stateDialog = remember { DialogHostState<StoicDialogState>() }
        StoicDialogHost(stateDialog)

        // EventEffect runs the block once for each event, then onConsumed sends the intent that
        // clears the event in the view model.
        EventEffect(
            event = state.accIntegrationEvent,
            onConsumed = remember(intents.consumeAccIntegrationDialog) {
                { intents.consumeAccIntegrationDialog() }
            }
        ) { dialogState: StoicDialogState ->
            // We reset "lock" only after dialog is dismissed
            scanStoppedState.value = true

            // The lock is held for as long as showDialog runs and is released only when it
            // returns, so no new scan can start while the dialog is being handled.
            stateDialog.showDialog(
                dialogState, ViewEventPresentation.Dialog.Info(
                    title = dialogState.title,
                    message = dialogState.message,
                    buttonText = dialogState.primaryButtonText
                )
            )
            scanStoppedState.value = false
        }
    }


}
