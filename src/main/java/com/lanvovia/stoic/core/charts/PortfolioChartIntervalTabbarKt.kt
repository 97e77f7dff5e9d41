/*
 * Draws a Material TabRow of interval titles on a transparent background, with a 2 dp underline
 * indicator and no divider. The selection lives in remembered local state seeded from
 * selectedIndex. A tap first updates that state, which recomposes the row to move the indicator
 * and highlight the tab, and then passes the tapped index to onTabSelected.
 */
package com.lanvovia.stoic.core.charts

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Tab
import androidx.compose.material.TabPosition
import androidx.compose.material.TabRow
import androidx.compose.material.TabRowDefaults
import androidx.compose.material.TabRowDefaults.tabIndicatorOffset
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.lanvovia.stoic.core.theme.buttonSecondaryTextColor
import com.lanvovia.stoic.core.uikit.IBM_PLEX

/**
 * Row of chart interval tabs. The selected tab is kept locally and reported through [onTabSelected].
 */
@Composable
internal fun PortfolioChartIntervalTabbar(
        tabTitles: List<String>,
        selectedIndex: Int,
        onTabSelected: (Int) -> Unit
) {
    // Because remember has no key, selectedIndex is read only on first composition, so a different
    // value passed in later leaves the shown selection unchanged until a tap sets it.
    var tabIndex: Int by remember { mutableStateOf(selectedIndex) }

    // TabRow passes the indicator one TabPosition per Tab, so tabIndex must be a valid index into
    // tabTitles; with an empty list or an out-of-range selectedIndex, the lookup throws.
    TabRow(
            selectedTabIndex = tabIndex,
            backgroundColor = Color.Transparent,
            indicator = { tabPositions: List<TabPosition> ->
                TabRowDefaults.Indicator(
                        Modifier.tabIndicatorOffset(tabPositions[tabIndex]),
                        2.dp,
                        MaterialTheme.colors.textFieldColor()
                )
            },
            divider = { },
    ) {
        // Each tab takes an equal share of the row's width and shows its title on one line, and
        // Visible overflow draws a longer title past its slot instead of cutting it off.
        tabTitles.forEachIndexed { index: Int, title: String ->
            Tab(
                    selected = tabIndex == index,
                    onClick = {
                        tabIndex = index
                        onTabSelected(index)
                    },
                    modifier = Modifier.fillMaxWidth(),
                    text = {
                        Text(
                                text = title,
                                modifier = Modifier
                                        .padding(vertical = 10.dp)
                                        .fillMaxWidth(),
                                color = MaterialTheme.colors.buttonSecondaryTextColor(),
                                fontSize = 14.sp,
                                fontWeight = FontWeight.SemiBold,
                                fontFamily = IBM_PLEX,
                                overflow = TextOverflow.Visible,
                                maxLines = 1,
                        )
                    },
            )
        }
    }
}
