/*
 * Scans a QR code with the back camera, splits its text into an API key and secret, and pushes
 * them into the view model's validator. The view model is chosen by activity type, either the
 * connect flow or the API change flow. The camera starts only after the camera permission is
 * granted, resumes in onResume and stops in onPause. Unusable scans show an alert whose button
 * restarts scanning.
 */
package com.lanvovia.stoic_android.ui.activities.onboarding.connectFlowActivities.connectApiKey

import android.Manifest
import android.content.Intent
import android.graphics.PointF
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import com.lanvovia.helpers.StoicHelpers
import com.lanvovia.helpers.getScreenHeight
import com.lanvovia.helpers.ui.Alert
import com.lanvovia.helpers.ui.handleProgressDataState
import com.lanvovia.stoic_android.R
import com.lanvovia.stoic_android.databinding.ConnectFlowQrCodeActivityBinding
import com.lanvovia.stoic_android.helpers.LS
import com.lanvovia.stoic_android.ui.activities.base.SignalBaseScreen
import com.lanvovia.stoic_android.ui.activities.onboarding.connectFlowActivities.ConnectFlowActivity
import com.lanvovia.stoic_android.viewmodel.changeApiKeyVM.changeApiVM.ChangeApiQRViewModel
import com.lanvovia.stoic_android.viewmodel.onboardingVM.connectFlowVM.connectApiKey.ConnectFlowQRCodeViewModel
import com.dlazaro66.qrcodereaderview.QRCodeReaderView
import com.tbruyelle.rxpermissions3.RxPermissions
import sh.avo.Avo

class ConnectFlowQRCodeActivity : ConnectFlowActivity(), QRCodeReaderView.OnQRCodeReadListener, SignalBaseScreen {

    /**
     * Placeholder instance; onCreate replaces it based on the activity type.
     */
    override var viewModel: ConnectFlowQRCodeViewModel = ConnectFlowQRCodeViewModel()

    private lateinit var binding: ConnectFlowQrCodeActivityBinding
    /**
     * Set only when camera permission is granted, so onResume never starts the camera before then.
     */
    private var cameraConfigured = false

    private var qrCodeReaderView: QRCodeReaderView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must run before isConnectFlowType is read on the next line.
        configureActivityType()
        // Assigned before super.onCreate, so the base class's onCreate already sees the chosen
        // view model.
        viewModel = if (isConnectFlowType) {
            ConnectFlowQRCodeViewModel()
        } else {
            ChangeApiQRViewModel()
        }
        binding = ConnectFlowQrCodeActivityBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        configureViews()
    }

    private fun configureViews() {
        // Square preview image sized to 20% of screen height; for example, 2000 gives a 400 by 400
        // square, with the fraction truncated by toInt.
        var size = screenHeight * 0.2
        var sizeInt = size.toInt()
        binding.qrCodeImage.layoutParams.width = sizeInt
        binding.qrCodeImage.layoutParams.height = sizeInt
        qrCodeReaderView = binding.qrdecoderview
        qrCodeReaderView?.setOnQRCodeReadListener(this)
        qrCodeReaderView?.setQRDecodingEnabled(true)
        qrCodeReaderView?.setBackCamera()
        qrCodeReaderView?.setAutofocusInterval(1L)
        // Runs last, so the grant callback's startScanning finds the reader already configured.
        requestPhotoUsage()
    }

    override fun onResume() {
        super.onResume()
        // On first launch the grant callback starts the camera instead.
        if (cameraConfigured) {
            startScanning()
        }
    }

    override fun onPause() {
        super.onPause()
        stopScanning()
    }

    private fun requestPhotoUsage() {
        val rxPermissions = RxPermissions(this)
        disposeBag.add(rxPermissions
            .request(Manifest.permission.CAMERA)
            .subscribe { granted ->
                if (granted) {
                    // Lets later onResume calls restart the camera.
                    cameraConfigured = true
                    Avo.connectQrCameraRequestAllowed()
                    startScanning()
                } else {
                    Avo.connectQrCameraRequestDenied()
                    // Every button calls backAction; index 1 also opens the app's system settings.
                    Alert.show(
                        LS(R.string.Generalerror),
                        LS(R.string.Connecterror_camera_scan),
                        listOf("Ok", LS(R.string.Connecterror_camera_scan_settings)),
                        this,
                        { index ->
                            viewModel.backAction()
                            // Second button opens the app's system settings page
                            if (index == 1) {
                                val i = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                                // A package URI makes the settings intent open this app's own
                                // details page.
                                val uri: Uri = Uri.fromParts("package", this.packageName, null)
                                i.data = uri
                                startActivity(i)
                            }
                        }
                    )
                }
            })
    }

    /**
     * Callback method used as soon as a QRCode is received.
     */
    override fun onQRCodeRead(text: String, points: Array<PointF>) {
        // Ignores further reads while an earlier result is still pending in the view model.
        if (viewModel.scanResultIsPending) {
            return
        }
        StoicHelpers.getBinanceApiKeyAndSecretFromString(text) { pair ->
            val apiKey = pair.first
            val apiSecret = pair.second
            // Both parts must be parsed; otherwise the raw text is shown in the error.
            if (apiKey != null && apiSecret != null) {
                // A secret starting with "xxx" is masked and cannot be used
                if (apiSecret.startsWith("xxx")) {
                    // The hidden-secret flag replaces the generic message, so no text is passed.
                    showFailedScanningAlertWithData(null, true)
                } else {
                    // Key is pushed before secret into the validator's subjects.
                    viewModel.validator.apiKey.onNext(apiKey)
                    viewModel.validator.apiSecret.onNext(apiSecret)
                }
            } else {
                showFailedScanningAlertWithData(text)
            }
        }
    }

    private fun startScanning() {
        qrCodeReaderView?.visibility = View.VISIBLE
        qrCodeReaderView?.startCamera()
    }

    private fun stopScanning() {
        qrCodeReaderView?.visibility = View.INVISIBLE
        qrCodeReaderView?.stopCamera()
    }

    private fun showFailedScanningAlertWithData(dataString: String? = null, isSecretHidden: Boolean = false) {
        // A null dataString yields "Scanning error with input: Empty input".
        var errorString = "Scanning error with input: " + (dataString ?: "Empty input")
        if (isSecretHidden) {
            errorString = LS(R.string.Errorsqr_code_hidden_secret_error)
        }
        // Dismissing with Ok restarts the camera so the user can scan again.
        Alert.baseErrorAlert(errorString, listOf("Ok"), action = {
            startScanning()
        })
    }

    override fun configureSignals() {
        // Progress state from dataUpdater drives the content view, with error display turned off.
        disposeBag.add(viewModel.dataUpdater.subscribe { data ->
            binding.content.handleProgressDataState(data, showErrors = false)
        })
    }
}
