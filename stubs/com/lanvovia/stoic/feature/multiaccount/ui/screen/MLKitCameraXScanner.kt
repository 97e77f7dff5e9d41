// Stand-in for the app's camera QR scanner (CameraX preview + ML Kit barcode analysis), which the
// tree lacks: the camera is a device. It shows a plain camera area; nothing is scanned, so the
// callback is never called here.
package com.lanvovia.stoic.feature.multiaccount.ui.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

@Composable
fun MLKitCameraXScanner(onQrCodeScanned: (QrCodeScanResult) -> Unit) {
    Box(Modifier.fillMaxSize().background(Color.DarkGray), contentAlignment = Alignment.Center) {
        Text("Camera", color = Color.White)
    }
}
