/*
 * Draws a single-line, 48 dp tall row with a neutral_90 rounded background, the given text and a
 * trailing copy icon, and calls onCopy when any part of the row is tapped. What copying means is
 * up to the caller; this composable only reports the tap, and the text and icon share the
 * neutral_50 color.
 */
package com.lanvovia.stoic.core.button

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.lanvovia.stoic.core.ui.R
import com.lanvovia.stoic.core.uikit.TextButtonText
import com.lanvovia.stoic.core.uikit.neutral_50
import com.lanvovia.stoic.core.uikit.neutral_90

@Composable
fun CopyableText(
    modifier: Modifier = Modifier,
    text: String,
    onCopy: () -> Unit,
) {
    val neutral50 = MaterialTheme.colors.neutral_50
    val neutral90 = MaterialTheme.colors.neutral_90

    // clickable comes before padding, so the tap area covers the whole row, including its 16 dp
    // side padding.
    Row(
        modifier = modifier
            .height(48.dp)
            .clickable { onCopy() }
            .background(neutral90, RoundedCornerShape(2.dp))
            .padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives the text whatever width is left after the fixed 48 dp of spacer and
        // icon, so long text is cut with an ellipsis instead of pushing the icon out of the row.
        TextButtonText(
            modifier = Modifier.weight(1f),
            text = text,
            color = neutral50,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
        Spacer(modifier = Modifier.width(24.dp))
        Icon(
            modifier = Modifier
                .width(24.dp)
                .height(24.dp),
            painter = painterResource(R.drawable.ic_copy),
            contentDescription = "copy",
            tint = neutral50,
        )
    }
}
