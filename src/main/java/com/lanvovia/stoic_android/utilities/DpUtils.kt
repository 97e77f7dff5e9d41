/*
 * Converts between dp and px by multiplying or dividing by the display density, with the same four
 * conversions on Context, View and Resources.
 */
package com.lanvovia.stoic_android.utilities

import android.content.Context
import android.content.res.Resources
import android.view.View

fun Context.dpToPx(dp: Float): Float = dp * resources.displayMetrics.density

fun Context.pxToDp(px: Float): Float = px / resources.displayMetrics.density

/**
 * Int versions truncate toward zero: 3 dp at density 2.625 is 7.875, returned as 7.
 */
fun Context.dpToPx(dp: Int): Int = (dp * resources.displayMetrics.density).toInt()

/**
 * 10 px at density 3 is 3.33, returned as 3, so an Int round trip can lose pixels.
 */
fun Context.pxToDp(px: Int): Int = (px / resources.displayMetrics.density).toInt()

fun View.dpToPx(dp: Float): Float = dp * resources.displayMetrics.density

fun View.pxToDp(px: Float): Float = px / resources.displayMetrics.density

fun View.dpToPx(dp: Int): Int = (dp * resources.displayMetrics.density).toInt()

fun View.pxToDp(px: Int): Int = (px / resources.displayMetrics.density).toInt()

fun Resources.dpToPx(dp: Float): Float = dp * displayMetrics.density

fun Resources.pxToDp(px: Float): Float = px / displayMetrics.density

fun Resources.dpToPx(dp: Int): Int = (dp * displayMetrics.density).toInt()

fun Resources.pxToDp(px: Int): Int = (px / displayMetrics.density).toInt()
