/*
 * Holds three composable lambdas as fields of one object, so each is built once when the object
 * loads: a QR icon, a full-width text, and a small check icon.
 */
package com.lanvovia.stoic.feature.multiaccount.ui.screen

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.lanvovia.stoic.core.uikit.IBM_PLEX
import com.lanvovia.stoic.core.uikit.blue_03
import com.lanvovia.stoic.feature.multiaccount.ui.R

/** Shared, non-capturing composable lambdas used by the account integration screen. */
object `ComposableSingletons$AccountIntegrationScreenKt` {
    /**
     * The String parameter is ignored, so every call draws the same QR icon tinted with the
     * theme's blue_03; a null contentDescription leaves it unlabelled.
     */
    internal val `lambda$-1409850850`: @Composable (String) -> Unit = { _ ->
        Icon(
            painter = painterResource(id = R.drawable.connect_qr_icon),
            contentDescription = null,
            tint = MaterialTheme.colors.blue_03
        )
    }

    /**
     * As AnimatedVisibilityScope content, this text shows only while the enclosing
     * AnimatedVisibility is visible or animating.
     */
    internal val `lambda$1912795418`: @Composable AnimatedVisibilityScope.() -> Unit = {
        Text(
            text = stringResource(id = com.lanvovia.stoic.core.ui.R.string.FeePaymentcopied_title),
            modifier = Modifier.fillMaxWidth(),
            color = colorResource(id = com.lanvovia.stoic.core.ui.R.color.neutral_gray_600),
            fontSize = 17.sp,
            fontFamily = IBM_PLEX
        )
    }

    /**
     * The BoxScope receiver lets the caller place this 12 dp icon inside a Box; its tint comes
     * from a color resource, not MaterialTheme.
     */
    internal val `lambda$-457401496`: @Composable BoxScope.() -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.ic_baseline_done_24),
            contentDescription = null,
            modifier = Modifier.size(12.dp),
            tint = colorResource(id = com.lanvovia.stoic.core.ui.R.color.primary_blue_700),
        )
    }
}
