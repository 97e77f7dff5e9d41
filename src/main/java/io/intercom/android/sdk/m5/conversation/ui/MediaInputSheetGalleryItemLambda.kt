/*
 * Holds a reusable composable lambda that shows the gallery option by passing its localized label
 * and icon to MediaInputSheetContentItem.
 */
package io.intercom.android.sdk.m5.conversation.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import io.intercom.android.sdk.R

val MediaInputSheetGalleryItemLambda: @Composable () -> Unit = {
    MediaInputSheetContentItem(
        stringResource(id = R.string.intercom_gallery),
        R.drawable.intercom_ic_gallery
    )
}
