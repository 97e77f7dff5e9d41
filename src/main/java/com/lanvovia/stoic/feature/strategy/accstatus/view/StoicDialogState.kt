/*
 * Holds the data for one dialog: an optional icon with an optional size cap, a title, a message,
 * an optional link, and a required primary plus an optional secondary button with their handlers.
 * The message is a composable lambda returning an AnnotatedString, with messageRaw beside it as
 * plain text.
 */
package com.lanvovia.stoic.feature.strategy.accstatus.view

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.Dp
import com.lanvovia.stoic.feature.strategy.accstatus.R

/**
 * messageRaw has no default and may be null here. As a data class, equality compares the lambdas
 * by reference, so two separately built states are usually unequal.
 */
data class StoicDialogState(
    @DrawableRes
    val iconRes: Int? = R.drawable.ic_dialog_warning,
    val title: String,
    val message: @Composable () -> AnnotatedString,
    val messageRaw: String?,
    val maxIconSize: Dp? = null,
    val link: String? = null,
    val linkOnClick: (() -> Unit)? = null,
    val primaryButtonText: String,
    val primaryOnClick: () -> Unit,
    val primaryIcon: Int? = null,
    val secondaryButtonText: String? = null,
    val secondaryOnClick: (() -> Unit)? = null
) {
    /**
     * Wraps the plain String in an unstyled AnnotatedString and copies it into messageRaw, so
     * messageRaw is never null on this path.
     */
    constructor(
        @DrawableRes
        iconRes: Int? = R.drawable.ic_dialog_warning,
        title: String,
        message: String,
        maxIconSize: Dp? = null,
        link: String? = null,
        linkOnClick: (() -> Unit)? = null,
        primaryButtonText: String,
        primaryOnClick: () -> Unit,
        primaryIcon: Int? = null,
        secondaryButtonText: String? = null,
        secondaryOnClick: (() -> Unit)? = null
    ) : this(
        iconRes = iconRes,
        title = title,
        message = { AnnotatedString(message) },
        messageRaw = message,
        maxIconSize = maxIconSize,
        link = link,
        linkOnClick = linkOnClick,
        primaryButtonText = primaryButtonText,
        primaryOnClick = primaryOnClick,
        primaryIcon = primaryIcon,
        secondaryButtonText = secondaryButtonText,
        secondaryOnClick = secondaryOnClick
    )
}
