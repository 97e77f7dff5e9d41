/*
 * Builds the strategy-choosing screen in Compose: a column holding a toolbar above the filtered
 * strategy list, plus a fullscreen loading view emitted after that column. One
 * ChooseStrategyViewModel drives everything. The toolbar reads its actionType and backAction to
 * pick the trailing action and back handling, and it collects currentPlanLabel as state to render
 * a plan badge. Taps are forwarded back to handleCurrentPlan, handleSupport and handleBack.
 */
package com.lanvovia.stoic.feature.strategy.ui.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.lanvovia.stoic.core.animation.FullscreenLoadingView
import com.lanvovia.stoic.core.uikit.Typography
import com.lanvovia.stoic.core.uikit.blue_01
import com.lanvovia.stoic.core.uikit.blue_07
import com.lanvovia.stoic.core.uikit.grey_01
import com.lanvovia.stoic.core.uikit.grey_08
import com.lanvovia.stoic.core.uikit.yellow_02
import com.lanvovia.stoic.core.uikit.toolbar.ToolbarActionIcon
import com.lanvovia.stoic.core.uikit.toolbar.ToolbarCustomAction
import com.lanvovia.stoic.core.utils.TrackScreenAnalytic
import com.lanvovia.stoic.feature.strategy.ui.R
import com.lanvovia.stoic.feature.strategy.ui.viewmodel.ChooseStrategyViewModel

@Composable
fun ChooseStrategyScreen(
    viewModel: ChooseStrategyViewModel
) {
    TrackScreenAnalytic(viewModel)

    Column(
        modifier = Modifier.background(MaterialTheme.colors.grey_08),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Toolbar(viewModel = viewModel)
        ChooseStrategyWithFilter(viewModel = viewModel)
    }

    // Emitted outside the Column, so it is not stacked under the list; isScreenLoading is read
    // straight from the view model, not collected here.
    FullscreenLoadingView(viewModel.isScreenLoading)
}

@Composable
private fun ColumnScope.Toolbar(
    viewModel: ChooseStrategyViewModel,
) {
    // Kept as a lambda so the badge or support icon is only composed where ToolbarCustomAction
    // invokes it, and both back-action branches below share the same content.
    val actionContent: @Composable () -> Unit = {
        when (viewModel.actionType) {
            ChooseStrategyViewModel.ActionType.CurrentPlan -> {
                // Collection happens only inside the CurrentPlan branch, so a Support toolbar
                // never subscribes to the plan label.
                val planLabel by viewModel.currentPlanLabel.collectAsState()

                // A None label leaves the action slot empty, with no badge and no click target.
                if (planLabel != ChooseStrategyViewModel.PlanLabel.None) {
                    // CurrentPlan gets a blue_07 background with blue_01 content. Any other
                    // non-None label gets a yellow_02 background, with content in grey_01 in light
                    // theme or grey_08 in dark theme.
                    val textColor =
                        if (planLabel is ChooseStrategyViewModel.PlanLabel.CurrentPlan) MaterialTheme.colors.blue_07 else MaterialTheme.colors.yellow_02
                    val iconColor =
                        if (planLabel is ChooseStrategyViewModel.PlanLabel.CurrentPlan) MaterialTheme.colors.blue_01 else if (MaterialTheme.colors.isLight) MaterialTheme.colors.grey_01 else MaterialTheme.colors.grey_08

                    // One value serves as the corner radius, the inner padding and the icon's end
                    // gap, all 4 dp.
                    val paddingValue = 4
                    val interactionSource = remember { MutableInteractionSource() }
                    val indication = ripple(bounded = true)

                    // Modifier order matters here: the 12 dp end padding lies outside the coloured
                    // background and the click area, while the trailing 4 dp padding is inside
                    // both, so the whole rounded chip is tappable but the outer margin is not.
                    Row(
                        modifier = Modifier
                            .padding(end = 12.dp)
                            .background(
                                textColor,
                                RoundedCornerShape(paddingValue.dp)
                            )
                            .clickable(
                                interactionSource = interactionSource,
                                indication = indication,
                                role = Role.Button,
                                onClick = { viewModel.handleCurrentPlan() },
                            )
                            .padding(paddingValue.dp),
                        horizontalArrangement = Arrangement.spacedBy(6.dp),
                        verticalAlignment = Alignment.Top
                    ) {
                        // The safe cast yields a name only for CurrentPlan; any other label type
                        // gives null and falls through to the "Choose plan" text.
                        val planName = (planLabel as? ChooseStrategyViewModel.PlanLabel.CurrentPlan)?.name
                        if (planName != null) {
                            // The crown is decorative (null contentDescription), so accessibility
                            // announces only the text beside it.
                            Icon(
                                painter = painterResource(id = R.drawable.crown),
                                contentDescription = null,
                                modifier = Modifier
                                    .padding(end = paddingValue.dp)
                                    .size(16.dp),
                                tint = iconColor,
                            )

                            Text(
                                text = planName,
                                color = iconColor,
                                style = Typography.caption.copy(fontWeight = FontWeight.W500),
                            )
                        } else {
                            Text(
                                text = "Choose plan",
                                color = iconColor,
                                style = Typography.caption.copy(fontWeight = FontWeight.W500),
                            )
                        }
                    }
                }
            }

            ChooseStrategyViewModel.ActionType.Support -> {
                ToolbarActionIcon(
                    painterResource(id = com.lanvovia.stoic.core.ui.R.drawable.chat_icon),
                    onClick = viewModel::handleSupport
                )
            }
        }
    }

    // Both branches build the same toolbar and differ only in onBackClick: null for None,
    // handleBack for NavigateBack.
    when (viewModel.backAction) {
        ChooseStrategyViewModel.BackAction.None -> {
            ToolbarCustomAction(
                onBackClick = null,
                actionIconContent = actionContent,
                content = { ToolbarTitle() }
            )
        }

        ChooseStrategyViewModel.BackAction.NavigateBack -> {
            ToolbarCustomAction(
                onBackClick = viewModel::handleBack,
                actionIconContent = actionContent,
                content = { ToolbarTitle() }
            )
        }
    }
}

@Composable
private fun ToolbarTitle() {
    Text(
        text = "Strategies",
        color = MaterialTheme.colors.grey_01,
        style = Typography.bodySSemiBold
    )
}
