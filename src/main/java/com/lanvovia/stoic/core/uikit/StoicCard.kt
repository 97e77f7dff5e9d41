/*
 * Wraps a Material Card whose default background and border come from the selected and enabled
 * flags, and pads the content inside a top-start Box. A click handler is attached only when one is
 * given.
 */
package com.lanvovia.stoic.core.uikit

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.lanvovia.stoic.core.theme.StoicTheme

/**
 * The background default checks selected before enabled, so a card that is both selected and
 * disabled gets neutral_100. The border checks enabled first, so that same card gets a 1.dp
 * neutral_70 border. Passing backgroundColor or border directly skips this logic.
 */
@Composable
fun StoicCard(
	modifier: Modifier = Modifier,
	elevation: Dp = 2.dp,
	selected: Boolean = false, // when the item within the list is selected
	enabled: Boolean = true, // false when the item within the list is disabled
	backgroundColor: Color =
		if (selected) MaterialTheme.colors.neutral_100
		else if (!enabled) MaterialTheme.colors.neutral_90
		else MaterialTheme.colors.background_base,
	border: BorderStroke? =
		BorderStroke(
			if (!enabled) 1.dp else if (selected) 2.dp else 1.dp,
			if (!enabled) MaterialTheme.colors.neutral_70
			else if (selected) MaterialTheme.colors.primary_70 else MaterialTheme.colors.neutral_80),
	shape: Shape = RoundedCornerShape(4.dp),
	contentPadding: PaddingValues = PaddingValues(16.dp),
	onClick: (() -> Unit)? = null,
	content: @Composable() () -> Unit = {},
) {
	
	// Without onClick no clickable modifier is added at all. With one, enabled=false stops the
	// card from responding to clicks.
	val modifiers = if (onClick != null) {
		modifier
			.clickable(
				enabled = enabled,
				onClick = onClick
			)
	} else modifier
	
	androidx.compose.material.Card(
		modifier = modifiers,
		shape = shape,
		backgroundColor = backgroundColor,
		border = border,
		elevation = elevation,
		content = {
			Box(
				modifier = Modifier.padding(contentPadding),
				contentAlignment = Alignment.TopStart,
			) {
				// The padding is applied inside the card's shape and border, not on the outer
				// modifier.
				content()
			}
		}
	)
}

@Preview
@Composable
fun PreviewStoicCard(){
    StoicTheme {

    }
}

@Preview
@Composable
fun PreviewStoicCardSelected(){
    StoicTheme {

    }
}
