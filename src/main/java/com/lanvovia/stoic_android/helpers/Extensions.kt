/*
 * Extension helpers that inflate a layout into a ViewGroup, read plain or plural string resources
 * from a Context or Fragment, and choose a red or green colour resource from a state flag.
 */
package com.lanvovia.stoic_android.helpers

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.lanvovia.stoic_android.R

/**
 * The ViewGroup is passed as parent so the layout's params resolve against it, and by default the
 * view is returned unattached.
 */
fun ViewGroup.inflate(layoutRes: Int, attachToRoot: Boolean = false): View {
    return LayoutInflater.from(context).inflate(layoutRes, this, attachToRoot)
}

fun Context.LS(id: Int): String {
    return resources.getString(id)
}

fun Context.PLUR(id: Int, count: Int): String {
    return resources.getQuantityString(id, count)
}

fun Fragment.LS(id: Int): String {
    return resources.getString(id)
}

/**
 * Only an explicit false gives negativeRed, so both null and true give positiveGreen.
 */
fun getColorForPositiveState(isPositive: Boolean?): Int = if (isPositive == false) R.color.negativeRed else R.color.positiveGreen
