/*
 * Runs the Binance Pay step of the fee flow. It fetches a payment record for depositAmount and
 * turns its QR link into a bitmap. It polls the payment status every five seconds until the
 * payment is reported paid, then routes onward. It also lets the user email, save or share the QR
 * image. updateDataOnAppear starts the fetch and the polling together. Saving and sharing both
 * read qrCodeBitmap, so they suspend until a payment with a QR link has arrived.
 */
package com.lanvovia.stoic_android.viewmodel.onboardingVM.feeFlowVM.binance

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.provider.Settings
import android.util.Log

import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity

import com.lanvovia.helpers.Debug
import com.lanvovia.helpers.cancelJobByName
import com.lanvovia.helpers.cndapp.CNDAppInstanceHolder
import com.lanvovia.helpers.di.StoicKoin
import com.lanvovia.helpers.launchSingle
import com.lanvovia.helpers.ui.Alert
import com.lanvovia.network.BinancePaymentResponse
import com.lanvovia.network.MessageResponse
import com.lanvovia.stoic_android.R
import com.lanvovia.stoic_android.helpers.LS
import com.lanvovia.stoic_android.logic.FeesStore
import com.lanvovia.stoic_android.logic.GenericStoreResult
import com.lanvovia.stoic_android.router.FeeFlowRouter
import com.lanvovia.stoic_android.router.FeeFlowRouterAction
import com.lanvovia.stoic_android.utilities.ImageLoader
import com.lanvovia.stoic_android.viewmodel.base.BaseViewModel
import com.lanvovia.stoic_android.viewmodel.base.LoadingsViewModel
import com.lanvovia.stoic_android.viewmodel.base.ProgressBarPagesViewModel
import com.lanvovia.stoic_android.viewmodel.runWithProgress
import com.fondesa.kpermissions.coroutines.sendSuspend
import com.fondesa.kpermissions.extension.permissionsBuilder
import com.fondesa.kpermissions.isDenied
import com.fondesa.kpermissions.isGranted
import com.fondesa.kpermissions.isPermanentlyDenied
import com.fondesa.kpermissions.shouldShowRationale

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.util.UUID

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.ticker
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.withContext

import timber.log.Timber

class BinancePayViewModel : BaseViewModel(), LoadingsViewModel, ProgressBarPagesViewModel {
    private val feeFlowRouter = FeeFlowRouter()

    /**
     * Read only inside fetchQrCode, so it must be set before the screen first appears; later
     * changes are ignored once binancePayment is non-null.
     */
    val depositAmount = MutableStateFlow(0)
    val binancePayment: MutableStateFlow<BinancePaymentResponse?> = MutableStateFlow(null)

    private val LONG_POOLING_INTERVAL = 5000L

    /**
     * Cold flow, so each collector loads the bitmap again through ImageLoader. Null payments and
     * null links are filtered out, so first() waits until a record with a link is stored.
     */
    val qrCodeBitmap: Flow<Bitmap> = binancePayment
        .map { it?.data?.qrcodeLink }
        .filterNotNull()
        .map { StoicKoin.koin.get<ImageLoader>().loadBitmap(it) }


    override fun updateDataOnAppear() {
        fetchQrCode()
        startBinanceCheck()
    }

    private fun startBinanceCheck() {
        launchSingle(scope, "binanceCheck") {
            // ticker waits one full interval before its first tick, so the first status check
            // happens 5000 ms after the screen appears.
            ticker(LONG_POOLING_INTERVAL).receiveAsFlow().collect {
                val binancePaymentStatusResult = FeesStore.binancePaymentStatus.await()
                if (binancePaymentStatusResult is GenericStoreResult.Success && binancePaymentStatusResult.value.isPaid) {
                    navigateFeesArePayed(
                        binancePaymentStatusResult.value.paymentAmount,
                        binancePaymentStatusResult.value.currency
                    )
                    // Cancelling the named job ends this collection, so navigation to the paid
                    // screen runs once per polling session.
                    cancelJobByName(scope, "binanceCheck")
                }
            }
        }
    }

    private fun fetchQrCode() {
        launchSingle(scope, "fetchQrCode") {
            // Guards against fetching the payment info again when the screen reappears, which
            // would replace the QR already shown.
            if (binancePayment.value != null)
                return@launchSingle
            val result = runWithProgress(dataUpdater) {
                FeesStore.getBinancePaymentInfo(depositAmount.value).await()
            }
            // On failure binancePayment stays null and qrCodeBitmap emits nothing; the next
            // updateDataOnAppear tries again.
            if (result is GenericStoreResult.Success) {
                binancePayment.value = result.value
            }
        }
    }


    fun navigateFeesArePayed(paymentAmount: String?, currency: String?) {
        // Builds the paid label only when both parts exist, e.g. "50" and "USDT" give "50 USDT";
        // if either is null, null is passed to the router.
        val paid = if (paymentAmount == null || currency == null) {
            null
        } else "$paymentAmount $currency"
        feeFlowRouter.routeToBinancePayed(paid)
    }

    fun skipAction() {
        feeFlowRouter.routeTo(FeeFlowRouterAction.Skip)
    }

    /**
     * Runs in the view model scope and hands back the Deferred, so the caller can await the store
     * result while dataUpdater shows progress.
     */
    fun doSendToEmail(): Deferred<GenericStoreResult<MessageResponse, Throwable>> = scope.async {
        runWithProgress(dataUpdater) {
            FeesStore.requestBinanceQrEmail().await()
        }
    }


    suspend fun saveQrAsPhoto(activity: FragmentActivity): Boolean {
        return try {
            withContext(Dispatchers.IO) {
                val image: Bitmap = qrCodeBitmap.first()
                val imageFileName: String =
                    "binance_pay_qrcode_" + UUID.randomUUID().toString().take(4) + ".jpg"

                // From Android Q on, writing through MediaStore needs no storage permission; older
                // versions write a plain file and must request WRITE_EXTERNAL_STORAGE first.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    val imageUri: Uri? = saveImageInQ(image, imageFileName)
                    return@withContext imageUri != null
                } else {
                    askPermissionAndSaveInLegacy(activity, image, imageFileName)
                }
            }
        } catch (e: java.lang.Exception) {
            // Exceptions from loading the bitmap, writing the file or the permission request are
            // logged here and reported as false.
            if (Debug.isLoggingEnabled(Log.ERROR, null)) {
                Timber.e(e, "Failed to save Binance QR code")
            }
            false
        }
    }


    private suspend fun askPermissionAndSaveInLegacy(
        activity: FragmentActivity,
        bitmap: Bitmap,
        imageFileName: String
    ): Boolean {
        val request =
            activity.permissionsBuilder(Manifest.permission.WRITE_EXTERNAL_STORAGE).build()
        val results = request.sendSuspend()
        // An empty result list returns false without showing any dialog.
        val permissionState = results.firstOrNull() ?: return false
        // Only the first matching branch runs. Every non-granted state leads to the same settings
        // dialog, and exceptions thrown by saveImageInLegacy propagate to saveQrAsPhoto's catch.
        when {
            permissionState.isGranted() -> {
                saveImageInLegacy(bitmap, imageFileName)
            }
            permissionState.isDenied() -> {
                showGoToSettingsDialog(activity)
            }
            permissionState.isPermanentlyDenied() -> {
                showGoToSettingsDialog(activity)
            }
            permissionState.shouldShowRationale() -> {
                showGoToSettingsDialog(activity)
            }
        }
        return permissionState.isGranted()
    }

    private suspend fun showGoToSettingsDialog(activity: FragmentActivity) {
        // The callers run on Dispatchers.IO, so the dialog is switched to the main thread.
        withContext(Dispatchers.Main) {
            Alert.show(
                activity.LS(R.string.Generalerror),
                activity.LS(R.string.write_external_storage_error),
                listOf("Ok", activity.LS(R.string.write_external_storage_error_settings)),
                activity,
                { i: Int ->
                    // Second button opens the app's system settings page
                    if (i == 1) {
                        // Opens this app's details page, where the user can grant the storage
                        // permission by hand.
                        val intent = Intent().apply {
                            action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                            data = Uri.fromParts("package", activity.packageName, null)
                        }
                        activity.startActivity(intent)
                    }
                }
            )
        }
    }

    fun saveImageInQ(bitmap: Bitmap, fileName: String, application: Application = StoicKoin.koin.get()): Uri? {
        val fos: OutputStream?
        var imageUri: Uri? = null
        val contentValues = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
            put(MediaStore.MediaColumns.MIME_TYPE, "image/jpg")
            put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
            // IS_PENDING set to 1 keeps the entry hidden from other apps while its bytes are still
            // being written.
            put(MediaStore.MediaColumns.IS_PENDING, 1)
        }

        imageUri = application.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
        // A failed insert returns null, which saveQrAsPhoto reports as false.
        if (imageUri == null)
            return null

        fos = application.contentResolver.openOutputStream(imageUri) ?: return null
        fos.use {
            // The stream is closed by use before the entry is published below.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it)
        }

        // The values are cleared so that the update changes only IS_PENDING, which makes the
        // finished image visible.
        contentValues.clear()
        contentValues.put(MediaStore.MediaColumns.IS_PENDING, 0)
        application.contentResolver.update(imageUri, contentValues, null, null)
        return imageUri
    }


    fun saveImageInLegacy(bitmap: Bitmap, fileName: String) {
        val imagesDir: String? =
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString()
        val image = File(imagesDir, fileName)

        // Writes straight into the public Pictures directory, which works only on the pre-Q path
        // after the permission has been granted.
        FileOutputStream(image).use { stream ->
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream)
        }
        val applicationContext: Context = CNDAppInstanceHolder.instance
        // Asks the media scanner to index the new file so gallery apps list it.
        MediaScannerConnection.scanFile(applicationContext, arrayOf(image.toString()), null, null)
    }

    suspend fun doShare(activity: Activity): Boolean {
        return try {
            withContext(Dispatchers.IO) {
                val image: Bitmap = qrCodeBitmap.first()
                val imageFileName: String =
                    "binance_pay_qrcode_" + UUID.randomUUID().toString().take(4) + ".jpg"

                // The !! turns a null URI (an IOException inside saveImageLocalDir) into a
                // NullPointerException, which the catch below turns into false.
                val imagePath = saveImageLocalDir(image, imageFileName, activity)!!
                val shareIntent: Intent = Intent()
                shareIntent.action = Intent.ACTION_SEND
                shareIntent.putExtra(Intent.EXTRA_STREAM, imagePath)
                // Lets the receiving app read the content URI served by the FileProvider.
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                shareIntent.type = "image/jpg"

                activity.startActivity(shareIntent)
                return@withContext true
            }
        } catch (e: java.lang.Exception) {
            if (Debug.isLoggingEnabled(Log.ERROR, null)) {
                Timber.e(e, "Failed to share Binance QR code")
            }
            return false
        }

    }

    private suspend fun saveImageLocalDir(
        bitmap: Bitmap,
        imageFileName: String,
        context: Context = StoicKoin.koin.get()
    ): Uri? {
        val imagesFolder: File = File(context.cacheDir, "images")
        var uri: Uri? = null
        try {
            // The return value of mkdirs is ignored; a folder that already exists is reused.
            imagesFolder.mkdirs()
            val file = File(imagesFolder, imageFileName)
            file.outputStream().use {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it)
            }

            // getUriForFile throws IllegalArgumentException if the authority or path is not
            // registered. That exception is not an IOException, so it escapes this catch and
            // reaches the one in doShare.
            uri = FileProvider.getUriForFile(context, "com.lanvovia.stoic_android.fileprovider", file)
        } catch (e: IOException) {
            if (Debug.isLoggingEnabled(Log.ERROR, null)) {
                Timber.e(e, "save image")
            }
        }
        return uri
    }
}
