@file:JvmName("b")

package com.binance.android.opensdk.c

import android.util.Log

/**
 * Logs [msg] at error level under the SDK's log tag.
 */
fun a(msg: String) {
    // Fixed tag, so every SDK message filters under one name.
    Log.e("BinanceOpenSDK", msg)
}
