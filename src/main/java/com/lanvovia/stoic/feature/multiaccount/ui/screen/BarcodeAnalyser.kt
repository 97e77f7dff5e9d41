/*
 * Throttles CameraX analysis frames to at most one ML Kit barcode scan per second and passes
 * non-empty results to the callback. A frame that passes the throttle goes to the lazily built
 * scanner, whose completion listener closes it. A frame that arrives within the interval after the
 * last scan is closed at once. The callback is only ever invoked with a null bitmap.
 */
package com.lanvovia.stoic.feature.multiaccount.ui.screen

import android.content.Context
import android.graphics.Bitmap

import androidx.camera.core.ExperimentalGetImage
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy

import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage

import java.util.concurrent.TimeUnit

import kotlin.Unit

@OptIn(ExperimentalGetImage::class)
class BarcodeAnalyser(
    private val context: Context,
    private val onBarcodeDetected: (barcodes: List<Barcode>, bitmap: Bitmap?) -> Unit
) : ImageAnalysis.Analyzer {

    /**
     * Built the first time a frame passes the throttle, then reused for every later scan; it looks
     * for every barcode format and also asks for potential barcodes.
     */
    private val client by lazy {
        val options = BarcodeScannerOptions.Builder()
            .setBarcodeFormats(Barcode.FORMAT_ALL_FORMATS)
            .enableAllPotentialBarcodes()
            .build()
        BarcodeScanning.getClient(options)
    }

    /** Time of the last analyzed frame, used to throttle scanning. */
    private var lastAnalyzedTimeStamp = 0L

    /**
     * Minimum gap between scans: after a scan at 1000 ms, a frame at 1800 ms is dropped (800 <
     * 1000) and a frame at 2000 ms is scanned.
     */
    private val scanIntervalSecs = 1

    override fun analyze(image: ImageProxy) {
        val currentTimestamp = System.currentTimeMillis()
        // The timestamp starts at 0, so the first frame always passes this check.
        if (currentTimestamp - lastAnalyzedTimeStamp >= TimeUnit.SECONDS.toMillis(
                scanIntervalSecs.toLong()
            )
        ) {
            image.image?.let { mediaImage ->
                client.process(
                    InputImage.fromMediaImage(
                        mediaImage,
                        image.imageInfo.rotationDegrees
                    )
                )
                    .addOnSuccessListener { barcodes ->
                        if (barcodes.isNotEmpty()) {
                            // Empty results never reach the callback.
                            onBarcodeDetected(barcodes, null)
                        }
                    }
                    .addOnFailureListener {
                        it.printStackTrace()
                    }.addOnCompleteListener {
                        // The frame is closed only after the scan task finishes, on success or
                        // failure, so the media image stays open while ML Kit reads it.
                        image.close()
                    }
            }
            // The timestamp is taken when the scan starts, not when it ends, so the interval is
            // measured between frame arrivals.
            lastAnalyzedTimeStamp = currentTimestamp
        } else {
            // Frames inside the interval are released without being scanned.
            image.close()
        }
    }
}
