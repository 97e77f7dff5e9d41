/*
 * Captures the activity window into a bitmap with PixelCopy and saves it as a JPEG in the
 * MediaStore images collection, driven by the single pending request held in ScreenShotter.
 * takeScreenshot does nothing unless both the pending name and completion are set. On a successful
 * copy it inserts a MediaStore row, writes the JPEG, reads the completion, resets ScreenShotter
 * and only then invokes the completion, so a new request registered inside the completion
 * survives. isDarkTheme is a separate helper that reads the night bits of the configuration.
 */
package com.lanvovia.helpers.cndapp

import android.annotation.TargetApi
import android.app.Activity
import android.content.ContentResolver
import android.content.ContentValues
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.view.PixelCopy
import java.io.OutputStream

/**
 * True only when the masked night bits equal UI_MODE_NIGHT_YES; NIGHT_NO and NIGHT_UNDEFINED both
 * give false.
 */
fun Activity.isDarkTheme(): Boolean {
    return resources
        .configuration
        .uiMode
        .and(Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
}

/**
 * Copies the window's root view into an ARGB_8888 bitmap and saves it as a JPEG
 * in the pictures collection, then runs and clears the pending screenshot request.
 *
 * @param deviceInfo suffix appended to the screenshot file name
 */
@TargetApi(Build.VERSION_CODES.O)
fun Activity.takeScreenshot(deviceInfo: String) {
    // The name becomes part of the file name and the completion is consumed afterwards, so a
    // request missing either is ignored.
    if (ScreenShotter.targetScreenShotVCName != null && ScreenShotter.targetScreenCompletion != null) {
        val view = this.window.decorView.rootView

        val bitmap = Bitmap.createBitmap(
            view.width,
            view.height,
            Bitmap.Config.ARGB_8888
        )

        // The source rect is the view's window position plus its size, e.g. a root view at (0, 0)
        // measuring 1080x2340 copies Rect(0, 0, 1080, 2340).
        val locationOfViewInWindow = IntArray(2)
        view.getLocationInWindow(locationOfViewInWindow)

        // Make the handler deliberately in order to request the copy
        // to be executed on the main thread.
        try {
            // PixelCopy with a Window needs API 26, matching the TargetApi annotation. An
            // IllegalArgumentException from the request is caught, and the pending ScreenShotter
            // request stays set.
            PixelCopy.request(
                window,
                Rect(
                    locationOfViewInWindow[0],
                    locationOfViewInWindow[1],
                    locationOfViewInWindow[0] + view.width,
                    locationOfViewInWindow[1] + view.height
                ),
                bitmap,
                {
                    // On any result other than SUCCESS nothing is saved, the request is not reset
                    // and the completion is not called.
                    if (it == PixelCopy.SUCCESS) {
                        var fos: OutputStream? = null
                        val resolver: ContentResolver? = this.contentResolver
                        resolver?.also { nonNullResolver ->
                            val contentValues = ContentValues().apply {
                                put(
                                    MediaStore.MediaColumns.DISPLAY_NAME,
                                    "${ScreenShotter.targetScreenShotVCName}_$deviceInfo.jpg"
                                )
                                put(
                                    MediaStore.MediaColumns.MIME_TYPE,
                                    "image/jpg"
                                )
                                // RELATIVE_PATH exists only from Android Q. Earlier versions store
                                // the row in the collection's default location.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                    put(
                                        MediaStore.MediaColumns.RELATIVE_PATH,
                                        Environment.DIRECTORY_PICTURES
                                    )
                                }
                            }
                            val imageUri: Uri? = nonNullResolver.insert(
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                contentValues
                            )

                            // fos stays null when the resolver or the inserted Uri is null.
                            // Nothing is then written, but the completion below still runs.
                            fos = imageUri?.let {
                                nonNullResolver.openOutputStream(
                                    it
                                )
                            }
                        }
                        // use closes the stream after compression at quality 100.
                        fos?.use {
                            bitmap.compress(
                                Bitmap.CompressFormat.JPEG,
                                100,
                                it
                            )
                        }
                        // The completion is captured before reset clears it.
                        val completionBlock = ScreenShotter.targetScreenCompletion
                        ScreenShotter.reset()
                        completionBlock?.let {
                            it.invoke()
                        }
                    }
                },
                Handler(
                    Looper.getMainLooper()
                )
            )
        } catch (e: IllegalArgumentException) {
        }
    }
}
