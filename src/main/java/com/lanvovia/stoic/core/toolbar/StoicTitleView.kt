/*
 * Draws a full-width column with an optional upper-cased header-style title and an optional
 * body-style description beneath it. Both texts take their alignment and line caps from one
 * TitleState, and each appears only when its string is not blank, so an all-default state renders
 * an empty column.
 */
package com.lanvovia.stoic.core.toolbar

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.lanvovia.stoic.core.uikit.Typography
import com.lanvovia.stoic.core.uikit.neutral_10
import com.lanvovia.stoic.core.uikit.neutral_20

@Deprecated(message = "Используй отдельные компоненты, а не этот")
@Composable
fun StoicTitleView(titleState: TitleState) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // A whitespace-only title such as "  " counts as blank, so no Text and no horizontal
        // padding are emitted for it.
        if (titleState.title.isNotBlank()) {
            // maxLines comes straight from the state, and the default Int.MAX_VALUE leaves the
            // title unbounded.
            Text(
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .fillMaxWidth(),
                text = titleState.title.uppercase(),
                color = MaterialTheme.colors.neutral_10,
                style = Typography.header1,
                textAlign = titleState.textAlign,
                maxLines = titleState.titleLines,
            )
        }
        // This check is independent of the title, so a description shown under a blank title still
        // gets the 8dp spacer above it, leaving a gap at the top.
        if (titleState.description.isNotBlank()) {
            Spacer(modifier = Modifier.height(8.dp))
            Text(
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .fillMaxWidth(),
                text = titleState.description,
                color = MaterialTheme.colors.neutral_20,
                style = Typography.bodyM,
                textAlign = titleState.textAlign,
                maxLines = titleState.descriptionLines,
            )
        }
    }
}
