/*
 * Renders a segmented switch with one equally wide label per connection type, laid out left to
 * right in the order of the states array. The label equal to the state's focused connection type
 * gets neutral_20 text on a neutral_90 background, and the others get neutral_50 text on the theme
 * background. Tapping a label sends its type to the screen's selectFlowType intent, and the
 * highlight follows the state passed in on the next composition.
 */
package com.lanvovia.stoic.feature.multiaccount.ui.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.lanvovia.stoic.core.uikit.Typography
import com.lanvovia.stoic.core.uikit.neutral_20
import com.lanvovia.stoic.core.uikit.neutral_50
import com.lanvovia.stoic.core.uikit.neutral_90
import com.lanvovia.stoic.feature.multiaccount.ui.viewmodel.AccountIntegrationViewModel

class FastApiFlowSwitcherContent(
    private val states: Array<AccountIntegrationViewModel.ConnectionType>,
    private val state: AccountIntegrationViewModel.ApiKeySecretPassphrase,
) {
    @Composable
    fun Content() {
        Row(
            modifier = Modifier
                .clip(RoundedCornerShape(4.dp)),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            states.forEach { type ->
                val text = when (type) {
                    AccountIntegrationViewModel.ConnectionType.FastApi -> "Auto-Connect"
                    AccountIntegrationViewModel.ConnectionType.Manual -> "API Key"
                }
                // The focused connection type is highlighted
                val selected = type == state.focusedConnectionType
                val textColor =
                    if (selected) MaterialTheme.colors.neutral_20 else MaterialTheme.colors.neutral_50
                // Keyed on type, so each label's click lambda is created once and reused across
                // recompositions instead of being rebuilt every time.
                val onClick = remember(type) {
                    {
                        AccountIntegrationScreen.intents.selectFlowType(type)
                    }
                }

                val backgroundColor =
                    if (selected) MaterialTheme.colors.neutral_90 else MaterialTheme.colors.background
                // Modifier order matters: the outer padding spaces the segments, and clip comes
                // before clickable and background so the ripple and fill stay inside the rounded
                // corners. Weight 1f splits the row evenly, so with two types each label takes
                // half the width.
                Text(
                    text = text,
                    modifier = Modifier
                        .weight(1f)
                        .padding(4.dp)
                        .clip(RoundedCornerShape(4.dp))
                        .clickable(onClick = onClick)
                        .background(backgroundColor)
                        .padding(horizontal = 16.dp, vertical = 12.dp),
                    color = textColor,
                    textAlign = TextAlign.Center,
                    style = Typography.bodyXSSemiBold
                )
            }
        }
    }
}
