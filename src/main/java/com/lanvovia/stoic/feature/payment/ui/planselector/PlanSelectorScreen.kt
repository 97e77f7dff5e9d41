/*
 * Builds the plan selector screen in Compose and the pieces it draws: a card-or-crypto bottom
 * sheet, an animated page indicator and a tier card with selectable terms. Screen gets
 * PlanSelectorViewModel from Koin and reads its plans LoadState. When that state is Content and
 * carries a sheetState, a LaunchedEffect passes it to syncSheetState together with a local sheet
 * holder and the Material sheet state. SheetLayoutContent draws from that local holder. While a
 * sheet is requested, a back callback calls closeBottomSheet on the view model. MainContent
 * renders the plans through LoadStateRenderer with a retry action.
 */
package com.lanvovia.stoic.feature.payment.ui.planselector

import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.res.painterResource
import androidx.lifecycle.SavedStateHandle
import com.lanvovia.stoic.core.basescreen.ComposableScreen
import com.lanvovia.stoic.core.basescreen.StoicNavController
import com.lanvovia.stoic.core.misc.LoadState
import com.lanvovia.stoic.core.misc.LoadStateRenderer
import com.lanvovia.stoic.core.ui.R as CoreR
import com.lanvovia.stoic.core.uikit.neutral_10
import com.lanvovia.stoic.core.uikit.neutral_20
import com.lanvovia.stoic.core.uikit.neutral_50
import com.lanvovia.stoic.core.uikit.neutral_70
import com.lanvovia.stoic.core.uikit.neutral_90
import com.lanvovia.stoic.core.uikit.primary_40
import com.lanvovia.stoic.core.uikit.toolbar.Toolbar
import com.lanvovia.stoic.core.utils.TrackScreenAnalytic
import com.lanvovia.stoic.feature.payment.ui.planselector.entity.PlanTermsState
import com.lanvovia.stoic.feature.payment.ui.planselector.entity.PlanUiModel
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf
import org.koin.core.scope.Scope

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.lanvovia.stoic.core.uikit.Typography
import com.lanvovia.stoic.core.uikit.grey_02
import com.lanvovia.stoic.core.uikit.button.PrimaryButton
import com.lanvovia.stoic.core.uikit.button.SecondaryButton

/**
 * Picks the sheet body for the requested state. A null state draws a 1dp spacer, so the sheet
 * content still has a measurable height when nothing is requested.
 */
@Composable
fun SheetContent(
    model: PlanSelectorViewModel,
    state: PlanSelectorSheetState?,
) {
    when (state) {
        is PlanSelectorSheetState.CardOrCrypto -> {
            BottomSheet(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                title = "Select a payment method",
                message = buildAnnotatedString {
                    // Only payAmount is bold. For a payAmount of "9.99" the text reads "Do you
                    // want to pay 9.99 for your subscription by card or cryptocurrency?" with just
                    // "9.99" in bold.
                    append("Do you want to pay ")
                    withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                        append(state.payAmount)
                    }
                    append(" for your subscription by card or cryptocurrency?")
                },
                primaryButtonText = "Pay by card",
                secondaryButtonText = "Pay by crypto",
                onPrimaryButtonClick = { model.handlePayByCard() },
                onSecondaryButtonClick = { model.handlePayByCrypto() },
                onLeave = { model.closeBottomSheet() },
            )
        }
        null -> Spacer(Modifier.height(1.dp))
    }
}

@Composable
fun PageIndicator(
    count: Int,
    modifier: Modifier = Modifier,
    selectedIndex: Int = 0,
    activeColor: Color = Color.Blue,
    inactiveColor: Color = Color.LightGray,
    dotSize: Dp = 20.dp,
    selectedWidth: Dp = 60.dp,
    spacing: Dp = 30.dp,
    durationMillis: Int = 300
) {
    // Draws one PageIndicatorView for each index from 0 to count-1, separated by spacing. A count
    // of zero or less draws nothing. A selectedIndex outside that range leaves every item
    // unselected.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(spacing),
        verticalAlignment = Alignment.CenterVertically
    ) {
        repeat(count) { index ->
            PageIndicatorView(
                selected = index == selectedIndex,
                activeColor = activeColor,
                inactiveColor = inactiveColor,
                dotSize = dotSize,
                selectedWidth = selectedWidth,
                durationMillis = durationMillis
            )
        }
    }
}

@Composable
fun PageIndicatorView(
    selected: Boolean,
    activeColor: Color,
    inactiveColor: Color,
    dotSize: Dp,
    selectedWidth: Dp,
    durationMillis: Int,
    modifier: Modifier = Modifier
) {
    // Color and width share the same tween, so they change together. When an item becomes
    // selected, it widens from dotSize to selectedWidth over durationMillis while turning from
    // inactiveColor to activeColor.
    val color by animateColorAsState(
        targetValue = if (selected) activeColor else inactiveColor,
        animationSpec = tween(durationMillis = durationMillis),
        label = "",
    )

    val width by animateDpAsState(
        targetValue = if (selected) selectedWidth else dotSize,
        animationSpec = tween(durationMillis = durationMillis),
        label = "",
    )

    // The canvas follows the animated width, and the corner radius equals dotSize, at least half
    // the height, so both ends are semicircles. With the defaults, an unselected item is a 20dp
    // circle and a selected one is a 60 by 20dp pill.
    Canvas(
        modifier = modifier.size(width, dotSize)
    ) {
        drawRoundRect(
            color = color,
            size = Size(width.toPx(), dotSize.toPx()),
            cornerRadius = CornerRadius(dotSize.toPx(), dotSize.toPx())
        )
    }
}

/**
 * Wraps a plain message in an AnnotatedString with no styles and delegates to the AnnotatedString
 * overload.
 */
@Composable
fun BottomSheet(
    modifier: Modifier,
    title: String,
    message: String,
    primaryButtonText: String,
    secondaryButtonText: String,
    onPrimaryButtonClick: () -> Unit,
    onSecondaryButtonClick: () -> Unit,
    onLeave: () -> Unit
) = BottomSheet(modifier, title, AnnotatedString(message), primaryButtonText, secondaryButtonText, onPrimaryButtonClick, onSecondaryButtonClick, onLeave)


@Composable
fun BottomSheet(
    modifier: Modifier,
    title: String,
    message: AnnotatedString,
    primaryButtonText: String,
    secondaryButtonText: String,
    onPrimaryButtonClick: () -> Unit,
    onSecondaryButtonClick: () -> Unit,
    onLeave: () -> Unit
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // Title row: the title takes all space left by the close icon, which keeps the icon at the
        // end edge and lets a long title wrap before reaching it.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = title,
                color = MaterialTheme.colors.grey_02,
                modifier = Modifier
                    .weight(1f),
                style = Typography.header2,
            )
            // Tapping the close icon calls onLeave.
            IconButton(onLeave) {
                Icon(imageVector = Icons.Default.Close, contentDescription = null)
            }
        }
        Text(text = message, color = MaterialTheme.colors.grey_02, style = Typography.bodyM
)
        // The top padding adds to the column's 16dp spacing, leaving 32dp between the message and
        // the primary button. The secondary button follows at the plain 16dp.
        PrimaryButton(
            text = primaryButtonText,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp),
            onClick = onPrimaryButtonClick
        )
        SecondaryButton(
            text = secondaryButtonText,
            modifier = Modifier
                .fillMaxWidth(),
            onClick = onSecondaryButtonClick
        )
    }
}

/**
 * The plan selector: the tiers in a pager, the pay and "later" buttons, and the card-or-crypto
 * sheet that the view model requests through PlansState.sheetState.
 */
object PlanSelectorScreen : ComposableScreen {
    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    override fun Screen(
        route: String,
        scope: Scope,
        navController: StoicNavController,
        arguments: Bundle?,
        savedStateHandle: SavedStateHandle?
    ) {
        // The view model receives the Koin scope and the nav controller as construction
        // parameters.
        val viewModel = koinViewModel<PlanSelectorViewModel>(parameters = { parametersOf(scope, navController) })
        TrackScreenAnalytic(viewModel)
        val sheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)
        // The sheet state that the sheet content reads. It is remembered across recompositions and
        // updated only through syncSheetState.
        val stoicSheetState = remember { mutableStateOf<PlanSelectorSheetState?>(null) }
        // Null whenever plans is not Content or the content requests no sheet.
        val requestedSheet = (viewModel.plans as? LoadState.Content)?.data?.sheetState
        // Keyed on requestedSheet, so each new request cancels the previous sync run and starts a
        // fresh one.
        LaunchedEffect(requestedSheet) { syncSheetState(stoicSheetState, requestedSheet, sheetState) }
        // Back closes a shown sheet first.
        val backDispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher
        // Keyed on requestedSheet, so the callback is rebuilt with enabled set to requestedSheet
        // != null. With no sheet requested, the callback is disabled and back presses go to the
        // other handlers. Each key change disposes the previous effect through
        // BackCallbackDisposable before a new callback is added.
        DisposableEffect(backDispatcher, requestedSheet) {
            val callback = object : OnBackPressedCallback(requestedSheet != null) {
                override fun handleOnBackPressed() = viewModel.closeBottomSheet()
            }
            // With no dispatcher owner in the composition, no callback is registered and back
            // press handling is left unchanged.
            backDispatcher?.addCallback(callback)
            BackCallbackDisposable(callback)
        }
        ModalBottomSheetLayout(
            sheetState = sheetState,
            sheetContent = { SheetLayoutContent(viewModel, stoicSheetState) },
        ) {
            Column {
                Toolbar(
                    actionIcon = painterResource(id = CoreR.drawable.chat_icon),
                    onAction = remember(viewModel) { HandleSupportAction(viewModel) },
                )
                MainContent(viewModel)
            }
        }
    }

    @Composable
    fun MainContent(viewModel: PlanSelectorViewModel) {
        // LoadStateRenderer gets a remembered retry action. Its content lambda receives the loaded
        // plans and passes them on with the view model's selectedPlanId.
        LoadStateRenderer(
            state = viewModel.plans,
            onRetry = remember(viewModel) { HandleRetryAction(viewModel) },
        ) { plans -> PlanSelectorMainContentColumn(plans, viewModel, viewModel.selectedPlanId) }
    }

    /**
     * Renders one pager page by delegating to PlanCardContent with the same arguments.
     */
    @Composable
    fun PlansPagerPage2(
        plan: PlanUiModel,
        selectedTerm: PlanTermsState?,
        onSelect: (PlanTermsState) -> Unit,
    ) = PlanCardContent(plan, selectedTerm, onSelect)

    /**
     * One tier: its name (as an icon when it has one), two tag lines, and a row per term; the
     * selected term is outlined.
     */
    @Composable
    fun NewPlanCard(
        modifier: Modifier,
        nameIconRes: Int?,
        name: String,
        priceLineTag1: String,
        priceLineTag2: String,
        monthly: PlanTermsState?,
        yearly: PlanTermsState?,
        selectedTerm: PlanTermsState?,
        onSelectedTerm: (PlanTermsState) -> Unit,
    ) {
        Column(
            modifier = modifier
                .background(MaterialTheme.colors.neutral_90, RoundedCornerShape(4.dp))
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // The icon is drawn above the name only when nameIconRes is non-null. The name text is
            // drawn either way, and it also serves as the icon's content description.
            nameIconRes?.let { Image(painterResource(it), contentDescription = name) }
            Text(text = name, color = MaterialTheme.colors.neutral_10, style = Typography.header2)
            Text(text = priceLineTag1, color = MaterialTheme.colors.neutral_20, style = Typography.bodyM)
            Text(text = priceLineTag2, color = MaterialTheme.colors.neutral_20, style = Typography.bodyM)
            // Yearly is listed before monthly, and null terms are skipped. If both are null, the
            // card has no term rows.
            listOfNotNull(yearly, monthly).forEach { term ->
                val selected = term == selectedTerm
                Column(
                    Modifier
                        .fillMaxWidth()
                        .border(
                            1.dp,
                            if (selected) MaterialTheme.colors.primary_40 else MaterialTheme.colors.neutral_70,
                            RoundedCornerShape(4.dp)
                        )
                        .clickable { onSelectedTerm(term) }
                        .padding(12.dp)
                ) {
                    Text(
                        text = listOfNotNull(term.termName, term.discount).joinToString(" "),
                        color = MaterialTheme.colors.neutral_10,
                        style = Typography.bodyM
                    )
                    Text(text = term.price, color = MaterialTheme.colors.primary_40, style = Typography.header2)
                    // Up to two secondary price lines follow the price, and each one that is null
                    // is skipped.
                    listOfNotNull(term.firstLinePrice, term.secondLinePrice).forEach {
                        Text(text = it, color = MaterialTheme.colors.neutral_50, style = Typography.bodyM)
                    }
                }
            }
        }
    }
}
