/*
 * Models a QR scan outcome: nothing yet, or the raw scanned text.
 */
package com.lanvovia.stoic.feature.multiaccount.ui.screen

sealed class QrCodeScanResult {
    data object NotScanned : QrCodeScanResult()
    data class Scanned(val raw: String): QrCodeScanResult()
}
