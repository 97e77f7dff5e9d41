/*
 * Draws the finances screen: a balance summary, an optional subscription card, a payment-history
 * header showing the fee status, and a list of unpaid then paid payments, all inside
 * pull-to-refresh. FinancesViewState flows into ScreenRoot, and user actions leave only through
 * the ViewIntents fields, which FinancesViewModel receives. The view model is built from three
 * repositories taken from the Koin scope. Cancelling a subscription is a round trip: the state
 * carries confirmCancelEvent, EventEffect shows a confirm dialog through a shared DialogHostState,
 * and the answer goes back as doCancel or cancelCancel. Theme colours are Colors extension
 * properties that pick a resource by isLight.
 */
package com.lanvovia.stoic.feature.finances.ui.screen

import android.os.Bundle
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Colors
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.lanvovia.stoic.core.animation.FullscreenLoadingView
import com.lanvovia.stoic.core.animation.stoicContentPlaceholder
import com.lanvovia.stoic.core.basescreen.BaseScreen
import com.lanvovia.stoic.core.basescreen.BaseViewIntents
import com.lanvovia.stoic.core.basescreen.DialogHostState
import com.lanvovia.stoic.core.basescreen.DialogStatus
import com.lanvovia.stoic.core.basescreen.MutableUiIntentFactory
import com.lanvovia.stoic.core.basescreen.invoke
import com.lanvovia.stoic.core.basescreen.StoicNavController
import com.lanvovia.stoic.core.button.StoicHelpButton
import com.lanvovia.stoic.core.button.StoicPrimaryButton
import com.lanvovia.stoic.core.theme.textTitleColor
import com.lanvovia.stoic.core.ui.R
import com.lanvovia.stoic.core.uikit.bad_50
import com.lanvovia.stoic.core.uikit.IBM_PLEX
import com.lanvovia.stoic.core.uikit.neutral_10
import com.lanvovia.stoic.core.uikit.neutral_20
import com.lanvovia.stoic.core.uikit.neutral_50
import com.lanvovia.stoic.core.uikit.neutral_60
import com.lanvovia.stoic.core.uikit.primary_50
import com.lanvovia.stoic.core.uikit.TextSubHeader
import com.lanvovia.stoic.core.uikit.Typography
import com.lanvovia.stoic.feature.finances.domain.FinancesRepository
import com.lanvovia.stoic.feature.finances.ui.viewmodel.FinancesViewModel
import com.lanvovia.stoic.feature.finances.ui.viewmodel.FinancesViewState
import com.lanvovia.stoic.feature.payment.domain.PaymentRepository
import com.lanvovia.stoic.feature.user.domain.UserRepository
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import de.palm.composestateevents.EventEffect
import java.util.Locale
import org.koin.core.scope.Scope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.wrapContentHeight
import com.lanvovia.stoic.core.basescreen.DialogHost
import com.lanvovia.stoic.core.basescreen.StoicDialog
import com.lanvovia.stoic.core.uikit.button.PrimaryButton
import com.lanvovia.stoic.core.uikit.button.SecondaryButton
import com.lanvovia.stoic.core.uikit.neutral_30
import com.lanvovia.stoic.core.uikit.neutral_80
import com.lanvovia.stoic.feature.finances.ui.viewmodel.CancelSubscriptionConfirmEvent

/**
 * Single screen object whose type arguments bind the state, intents, events and view model types
 * together, so every composable below shares the one intents instance.
 */
object FinancesScreen :
    BaseScreen<FinancesViewState, FinancesScreen.ViewIntents, FinancesScreen.ViewEvents, FinancesViewModel>() {

    /**
     * Each field is one user action, created by intent() with a string key; composables below send
     * it by calling invoke, mostly with Unit.
     */
    class ViewIntents : BaseViewIntents() {

        val refreshData: MutableUiIntentFactory<Unit> = intent("refreshData")

        val navigateBack: MutableUiIntentFactory<Unit> = intent("navigateBack")
        val navigateToSupport: MutableUiIntentFactory<Unit> = intent("navigateToSupport")

        /**
         * Carries the id of the unpaid payment whose Pay now button was tapped, so the view model
         * knows which invoice to pay.
         */
        val pay: MutableUiIntentFactory<Long> = intent("pay")
        val paymentReasoning: MutableUiIntentFactory<Unit> = intent("paymentReasoning")

        val chooseSusbcriptionClicked: MutableUiIntentFactory<Unit> = intent("chooseSusbcriptionClicked")
        val cancelSubscriptionClicked: MutableUiIntentFactory<Unit> = intent("cancelSubscriptionClicked")

        /**
         * Passed to EventEffect as onConsumed, so it is sent only after the confirm dialog has
         * returned its answer.
         */
        val consumeConfirmDeleteEvent: MutableUiIntentFactory<Unit> = intent("consumeConfirmDeleteEvent")
        /**
         * doCancel is sent for DialogStatus.POSITIVE and cancelCancel for NEGATIVE, both from the
         * EventEffect action in ScreenRoot.
         */
        val doCancel: MutableUiIntentFactory<Unit> = intent("doCancel")
        val cancelCancel: MutableUiIntentFactory<Unit> = intent("cancelCancel")
    }

    /**
     * No screen-level events are defined; this empty object only fills the events type argument.
     */
    object ViewEvents

    /**
     * Shared by every composable in this object, so an action sent from a nested item reaches the
     * same view model.
     */
    override val intents: ViewIntents = ViewIntents()

    /**
     * Koin's scope.get resolves each repository by type and throws if no definition is registered
     * in the scope, so all three must be declared before the screen opens.
     */
    override fun createViewModel(
        scope: Scope,
        navController: StoicNavController,
        arguments: Bundle?
    ): FinancesViewModel = FinancesViewModel(
        navController,
        scope.get<FinancesRepository>(),
        scope.get<UserRepository>(),
        scope.get<PaymentRepository>()
    )

    @Composable
    override fun ScreenRoot(state: FinancesViewState) {
        // The swipe state is remembered across recompositions; isRefreshing is set again on every
        // pass so the spinner follows state.isScreenRefreshing, including when the view model ends
        // a refresh on its own.
        val refreshState = rememberSwipeRefreshState(isRefreshing = state.isScreenRefreshing)
        refreshState.isRefreshing = state.isScreenRefreshing

        // Pulling down sends refreshData; the column scrolls vertically, so the pull gesture
        // starts only when the content is at its top.
        SwipeRefresh(
            state = refreshState,
            onRefresh = intents.refreshData::invoke,
            content = {
                Column(
                    modifier = Modifier.fillMaxSize()
                        .verticalScroll(rememberScrollState())
                        .padding(bottom = 24.dp)
                ) {
                    // The 20 dp top gap appears only for Paid and Terminated; for example, an
                    // Unpaid status gets no gap here.
                    when (state.feesStatus) {
                        FinancesViewState.FeesStatus.Paid, FinancesViewState.FeesStatus.Terminated -> {
                            Spacer(modifier = Modifier.height(20.dp))
                        }
                        null -> { /* Loading, no spacer */
                        }
                        else -> { /* Hide spacer as unpaid payment next to it has top padding */
                        }
                    }

                    // While the summary is a Placeholder, the balance text is still laid out but
                    // covered by the placeholder effect, so the row keeps its height during
                    // loading.
                    FinancesSummaryView(Modifier.padding(top = 16.dp, bottom = 24.dp), isLoading = state.summary is FinancesViewState.Summary.Placeholder, title = state.summary.totalBalance)

                    // The card and its 32 dp gap are added only when the state holds a
                    // subscription; a null subscription leaves no space.
                    state.subscription?.let { subscription ->
                        Spacer(modifier = Modifier.height(32.dp))
                        SubscriptionCard(Modifier.padding(horizontal = 20.dp), subscription)
                    }

                    // The header is drawn for every status; with a null status it shows only the
                    // title, without a status label.
                    PaymentsHistoryHeader(state.feesStatus)
                    // Both non-null branches draw the same list, so only the null loading status
                    // hides the payments.
                    when (state.feesStatus) {
                        null -> {
                            /* Loading fees status, no payments list */
                        }
                        FinancesViewState.FeesStatus.Terminated, FinancesViewState.FeesStatus.Paid -> {
                            PaymentsList(state.paidPayments, state.unpaidPayments)
                        }
                        else -> {
                            PaymentsList(state.paidPayments, state.unpaidPayments)
                        }
                    }
                }
            }
        )

        // Dialogs
        val confirmCancelDialogState = remember { DialogHostState<CancelSubscriptionConfirmEvent>() }
        // The host draws whatever dialog confirmCancelDialogState.show puts up; the state is
        // remembered so the open dialog survives recomposition.
        ConfirmCancelSubscriptionDialogHost(confirmCancelDialogState)

        // When confirmCancelEvent is triggered, the action waits for show to return a DialogStatus
        // and sends the matching intent; onConsumed then sends consumeConfirmDeleteEvent so the
        // same event does not open the dialog again.
        EventEffect(
            event = state.confirmCancelEvent,
            onConsumed = intents.consumeConfirmDeleteEvent::invoke,
            action = {
                confirmCancelDialogState.show(
                    title = "Are you sure you want to cancel subscription?",
                    negativeButton = "No, stay with Plus",
                    positiveButton = "Yes, cancel"
                ).let { status ->
                    when (status) {
                        DialogStatus.POSITIVE -> intents.doCancel()
                        DialogStatus.NEGATIVE -> intents.cancelCancel()
                    }
                }
            }
        )

        // Composed last, so the blocking loader is drawn above the list and any dialog host
        // content laid out before it.
        FullscreenLoadingView(visible = state.isSreenBlockedLoading)
    }

    /**
     * Shows the balance string at the start of a row and a fixed label at the end; isLoading only
     * toggles the placeholder look, the text itself is always passed in.
     */
    @Composable
    internal fun FinancesSummaryView(
        modifier: Modifier,
        isLoading: Boolean,
        title: String
    ) = Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 20.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                modifier = Modifier.stoicContentPlaceholder(isLoading),
                text = title,
                color = MaterialTheme.colors.textTitleColor(),
                fontSize = 40.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = IBM_PLEX
            )

            // The weighted spacer takes all free width, pushing the label to the right edge
            // whatever the balance length.
            Spacer(modifier = Modifier.weight(1f))

            Text(
                text = "Total balance",
                color = MaterialTheme.colors.summaryTextHelper,
                fontSize = 14.sp,
                fontFamily = IBM_PLEX
            )
        }
    }

    @Composable
    internal fun PaymentsHistoryHeader(status: FinancesViewState.FeesStatus?) {
        // background comes before padding in the chain, so the dark divider colour also fills the
        // 20 dp side and 15 dp bottom padding.
        Box(
            modifier = Modifier
                .background(MaterialTheme.colors.screenDarkDivider)
                .padding(horizontal = 20.dp)
                .padding(bottom = 15.dp)
                .fillMaxWidth(),
            contentAlignment = Alignment.TopStart,
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                TextSubHeader(
                    text = "Payment history".uppercase(Locale.ROOT),
                )

                Spacer(modifier = Modifier.weight(1f))

                // With a null status only the title shows; the label, icon and spacing are
                // skipped.
                if (status != null) {
                    // Unpaid is matched with is because it is a class, while the other statuses
                    // are single objects; Terminated maps to an empty label with an unspecified
                    // colour, so only the title is visible.
                    val statusText = when (status) {
                        FinancesViewState.FeesStatus.Paid -> "paid"
                        FinancesViewState.FeesStatus.Terminated -> ""
                        is FinancesViewState.FeesStatus.Unpaid, FinancesViewState.FeesStatus.UnpaidAndTradingStopped -> "unpaid fee"
                    }

                    val feesStatusTextColor = when (status) {
                        FinancesViewState.FeesStatus.Paid -> MaterialTheme.colors.statusText
                        FinancesViewState.FeesStatus.Terminated -> Color.Unspecified
                        is FinancesViewState.FeesStatus.Unpaid -> MaterialTheme.colors.unpaidFee
                        FinancesViewState.FeesStatus.UnpaidAndTradingStopped -> MaterialTheme.colors.unpaidFeeAndStoppedTradingStatus
                    }

                    // Warning icon is shown only for unpaid statuses
                    if (status is FinancesViewState.FeesStatus.Unpaid || status == FinancesViewState.FeesStatus.UnpaidAndTradingStopped) {
                        // The circle colour follows the status: Unpaid takes the blue circle,
                        // UnpaidAndTradingStopped the rose one.
                        val circleBackgroundColor = if (status is FinancesViewState.FeesStatus.Unpaid) {
                            MaterialTheme.colors.unpaidFeeIconCircleBackground
                        } else if (status == FinancesViewState.FeesStatus.UnpaidAndTradingStopped) {
                            MaterialTheme.colors.unpaidFeeAndStoppedTradingCircleBackground
                        } else {
                            MaterialTheme.colors.unpaidFeeIconCircleBackground
                        }

                        // Background is applied before size, so the circle is exactly the 20 dp
                        // box with the icon centred inside.
                        Box(
                            modifier = Modifier
                                .background(
                                    color = circleBackgroundColor,
                                    shape = CircleShape
                                )
                                .size(20.dp),
                            contentAlignment = Alignment.Center
                        ) {
                            // The icon tint matches the circle: blue for Unpaid, rose for
                            // UnpaidAndTradingStopped.
                            val iconColor = if (status is FinancesViewState.FeesStatus.Unpaid) {
                                MaterialTheme.colors.unpaidFeeIcon
                            } else if (status == FinancesViewState.FeesStatus.UnpaidAndTradingStopped) {
                                MaterialTheme.colors.unpaidFeeAndStoppedTradingIcon
                            } else {
                                MaterialTheme.colors.unpaidFeeIcon
                            }

                            // The null content description marks the warning icon as decorative;
                            // the status text next to it carries the meaning.
                            Image(
                                painter = painterResource(com.lanvovia.stoic.feature.finances.ui.R.drawable.ic_fees_warning),
                                contentDescription = null,
                                colorFilter = ColorFilter.tint(iconColor)
                            )
                        }

                        // Keeps 5 dp between the icon and the status text; it is added only when
                        // the icon is.
                        Spacer(modifier = Modifier.width(5.dp))
                    }

                    Text(
                        text = statusText,
                        color = feesStatusTextColor,
                        fontWeight = FontWeight.SemiBold,
                        fontFamily = IBM_PLEX
                    )
                }
            }
        }
    }

    /**
     * Emits a text and a divider into the caller's Column, so they stack under its spacing; the
     * divider sits below the message.
     */
    @Composable
    private fun UnpaidPaymentMessage(modifier: Modifier, string: AnnotatedString) {
        Text(
            modifier = modifier,
            text = string,
            color = MaterialTheme.colors.summaryTextHelper,
            fontSize = 14.sp,
            fontFamily = IBM_PLEX
        )

        // The divider gets an extra 20 dp side inset on top of the item's own padding, so it is
        // shorter than the message text.
        Divider(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp),
            color = MaterialTheme.colors.screenLightDivider
        )
    }

    /**
     * Unpaid items are always listed before paid ones, with 5 dp between items; two empty lists
     * give an empty column.
     */
    @Composable
    internal fun PaymentsList(
        paidPayments: List<FinancesViewState.PaidPaymentsItem>,
        unpaidPayments: List<FinancesViewState.UnpaidPaymentsItem>
    ) = Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.spacedBy(5.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // Each unpaid item gets its own id, so its Pay now button pays only that payment.
        unpaidPayments.forEach { payment ->
            UnpaidPaymentItem(
                id = payment.id,
                amount = payment.amount,
                date = payment.date,
                type = payment.type,
                daysTillStopTrading = payment.daysTillStopTrading
            )
        }

        // Paid items show amount, date and description only; they have no actions.
        paidPayments.forEach { payment ->
            PaidPaymentItem(payment.amount, payment.date, payment.description)
        }
    }

    /**
     * Builds a fee message from the payment type and days left, then shows the amount with an
     * optional date, a Reasoning button and a Pay now button.
     */
    @Composable
    private fun UnpaidPaymentItem(
        id: Long,
        amount: String,
        date: String?,
        type: FinancesViewState.PaymentType?,
        daysTillStopTrading: Int
    ) = Column(
        modifier = Modifier
            .background(MaterialTheme.colors.sectionBackground)
            .padding(horizontal = 20.dp, vertical = 20.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // A null type or any type not listed gets no message. For Monthly with daysTillStopTrading
        // 3 the text ends "3 days left before trading will stop." with "3 days" in bold; 0 or a
        // negative count switches to the overdue text.
        val daysTillStopTradingString: AnnotatedString? = when (type) {
            FinancesViewState.PaymentType.Yearly, FinancesViewState.PaymentType.Monthly -> {
                // Yearly and Monthly share one text, differing only in the period word.
                val period = if (type == FinancesViewState.PaymentType.Yearly) "yearly" else "monthly"

                // Only a positive count gets the countdown; 0 means the deadline is reached and is
                // treated as overdue.
                if (daysTillStopTrading > 0) {
                    buildAnnotatedString {
                        append("Your $period management fee invoice was created. Please pay it in order to keep trading. ")

                        withStyle(
                            style = SpanStyle(
                                fontWeight = FontWeight.Bold
                            )
                        ) {
                            append("$daysTillStopTrading days")
                        }

                        append(" left before trading will stop.")
                    }
                } else {
                    AnnotatedString("You overdue your $period payment. Please pay the management fee to continue trading")
                }
            }
            // Deposit payments use their own wording but the same positive-count rule and bold
            // span.
            FinancesViewState.PaymentType.Deposit -> {
                if (daysTillStopTrading > 0) {
                    buildAnnotatedString {
                        append("We detected a new deposit on your account. Please pay the management fees for it. ")

                        withStyle(
                            style = SpanStyle(
                                fontWeight = FontWeight.Bold
                            )
                        ) {
                            append("$daysTillStopTrading days")
                        }

                        append(" left before trading will stop.")
                    }
                } else {
                    AnnotatedString("You overdue your payment for a new deposit. Please pay the management fee to continue trading")
                }
            }
            else -> null
        }

        // Nothing is drawn for types without a message, so the amount row becomes the first child.
        if (daysTillStopTradingString != null) {
            UnpaidPaymentMessage(Modifier, daysTillStopTradingString)
        }

        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = amount,
                color = MaterialTheme.colors.textTitleColor(),
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = IBM_PLEX,
                maxLines = 1
            )

            // Without a date the spacer is skipped too, leaving the amount alone at the start of
            // the row.
            if (date != null) {
                Spacer(modifier = Modifier.weight(1f))
                Text(
                    text = date,
                    color = MaterialTheme.colors.unpaidDateText,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = IBM_PLEX,
                    maxLines = 1
                )
            }
        }

        // Sends paymentReasoning with no payment id, so every unpaid item triggers the same
        // action.
        StoicHelpButton(
            Modifier
                .height(34.dp)
                .fillMaxWidth(),
            text = "Reasoning",
            onClick = intents.paymentReasoning::invoke
        )

        // The lambda captures this item's id, so tapping Pay now sends pay for that payment only.
        StoicPrimaryButton(
            modifier = Modifier,
            text = "Pay now",
            onClick = { intents.pay.invoke(id) }
        )
    }

    /**
     * The outer 8 dp padding sits outside the rounded background and the 12/20 dp padding inside
     * it, so the card is inset from the screen edges.
     */
    @Composable
    private fun PaidPaymentItem(amount: String, date: String?, description: String?) = Row(
        modifier = Modifier
            .padding(horizontal = 8.dp)
            .background(
                color = MaterialTheme.colors.listItemBackground,
                shape = RoundedCornerShape(8.dp)
            )
            .padding(horizontal = 12.dp, vertical = 20.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = amount,
            color = MaterialTheme.colors.textTitleColor(),
            fontSize = 24.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = IBM_PLEX,
            maxLines = 1
        )

        // The spacer pushes the date and description column to the right edge.
        Spacer(modifier = Modifier.weight(1f))

        // Date and description are right-aligned and stacked; each line is left out when its value
        // is null.
        Column(verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.End) {
            if (date != null) {
                Text(
                    text = date,
                    color = MaterialTheme.colors.neutral_10,
                    maxLines = 1,
                    style = Typography.bodyXS
                )
            }
            if (description != null) {
                Text(
                    text = description,
                    color = MaterialTheme.colors.neutral_60,
                    maxLines = 1,
                    style = Typography.bodyXS
                )
            }
        }
    }

    /**
     * Two equal-weight columns: plan name, price and type on the left, status text and actions on
     * the right.
     */
    @Composable
    internal fun SubscriptionCard(
        modifier: Modifier,
        subscription: FinancesViewState.Subscription
    ) = Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(2.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Text(text = subscription.name, color = MaterialTheme.colors.neutral_60, maxLines = 1, style = Typography.overline)
            Text(text = subscription.price, modifier = Modifier.padding(top = 6.dp), color = MaterialTheme.colors.neutral_10, maxLines = 1, style = Typography.buttonSmall)
            Text(text = subscription.type, color = MaterialTheme.colors.neutral_20, maxLines = 1, style = Typography.bodyXS)
        }

        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.End
        ) {
            // Active shows the support link and, for non-crypto plans, a cancel action; Canceled
            // shows the validity date; any other status leaves the right column empty.
            when (subscription.status) {
                FinancesViewState.Subscription.Status.Active -> {
                    // The whole text is clickable, not just the coloured word, and a tap sends
                    // navigateToSupport.
                    Text(
                        modifier = Modifier.clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = ripple(bounded = true),
                            role = Role.Button,
                            onClick = intents.navigateToSupport::invoke
                        ),
                        text = buildAnnotatedString {
                            append("You can change your\nplan through ")
                            withStyle(SpanStyle(color = MaterialTheme.colors.primary_50)) {
                                append("support")
                            }
                        },
                        color = MaterialTheme.colors.neutral_50,
                        style = Typography.bodyXS,
                    )

                    // Crypto plans get no cancel action; for other plans the tap sends
                    // cancelSubscriptionClicked, which leads to the confirm dialog via
                    // confirmCancelEvent.
                    if (!subscription.isCryptoPlan) {
                        Text(
                            modifier = Modifier.clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = ripple(bounded = true),
                                role = Role.Button,
                                onClick = intents.cancelSubscriptionClicked::invoke
                            ),
                            text = "Cancel subscription",
                            color = MaterialTheme.colors.bad_50,
                            style = Typography.bodyXSSemiBold
                        )
                    }
                }
                is FinancesViewState.Subscription.Status.Canceled -> Text(
                    text = buildAnnotatedString {
                        append("Subscription is ")
                        withStyle(
                            style = SpanStyle(
                                color = MaterialTheme.colors.neutral_10
                            )
                        ) {
                            append("canceled")
                        }
                        // The cast reads validUntil from the status already matched as Canceled in
                        // this branch.
                        append(", but the plan is valid till ${(subscription.status as FinancesViewState.Subscription.Status.Canceled).validUntil}")
                    },
                    color = MaterialTheme.colors.neutral_50,
                    style = Typography.caption
                )
                else -> {}
            }
        }
    }

    /**
     * Each colour below picks one resource for light and one for dark theme through
     * Colors.isLight; this one is internal, the rest are private to the screen.
     */
    internal val Colors.screenDarkDivider: Color
        @Composable get() = colorResource(if (isLight) R.color.neutral_gray_100 else R.color.neutral_gray_1000)

    /**
     * Resolves to the same two resources as screenDarkDivider.
     */
    private val Colors.screenLightDivider: Color
        @Composable get() = colorResource(if (isLight) R.color.neutral_gray_100 else R.color.neutral_gray_1000)

    private val Colors.summaryTextHelper: Color
        @Composable get() = colorResource(if (isLight) R.color.neutral_gray_500 else R.color.neutral_gray_600)

    private val Colors.statusText: Color
        @Composable get() = colorResource(if (isLight) R.color.neutral_gray_600 else R.color.neutral_gray_500)

    private val Colors.unpaidFeeAndStoppedTradingStatus: Color
        @Composable get() = colorResource(if (isLight) R.color.negative_rose_600 else R.color.negative_rose_300)

    private val Colors.unpaidFee: Color
        @Composable get() = colorResource(if (isLight) R.color.primary_blue_600 else R.color.primary_blue_700)

    private val Colors.unpaidFeeAndStoppedTradingIcon: Color
        @Composable get() = colorResource(if (isLight) R.color.negative_rose_100 else R.color.negative_rose_800)

    private val Colors.unpaidFeeIcon: Color
        @Composable get() = colorResource(if (isLight) R.color.primary_blue_600 else R.color.primary_blue_100)

    private val Colors.unpaidFeeAndStoppedTradingCircleBackground: Color
        @Composable get() = colorResource(if (isLight) R.color.negative_rose_600 else R.color.negative_rose_300)

    private val Colors.unpaidFeeIconCircleBackground: Color
        @Composable get() = colorResource(if (isLight) R.color.primary_blue_100 else R.color.primary_blue_700)

    /**
     * In dark theme the section is gray at 4% alpha, so the surface beneath shows through almost
     * fully.
     */
    private val Colors.sectionBackground: Color
        @Composable get() = if (isLight) colorResource(R.color.white) else colorResource(R.color.neutral_gray_600).copy(alpha = 0.04f)

    /**
     * Same light/dark rule as sectionBackground, but the light variant is gray instead of white so
     * paid cards stand out from the page.
     */
    private val Colors.listItemBackground: Color
        @Composable get() = if (isLight) colorResource(R.color.neutral_gray_200) else colorResource(R.color.neutral_gray_600).copy(alpha = 0.04f)

    private val Colors.paidDateText: Color
        @Composable get() = colorResource(if (isLight) R.color.neutral_gray_1000 else R.color.neutral_gray_800)

    /**
     * Both themes resolve to the same gray, so the unpaid date colour does not change with the
     * theme.
     */
    private val Colors.unpaidDateText: Color
        @Composable get() = colorResource(if (isLight) R.color.neutral_gray_500 else R.color.neutral_gray_500)
}

/**
 * hostState is the same instance that ScreenRoot's EventEffect calls show on; this host only draws
 * the dialog that show puts up.
 */
@Composable
fun ConfirmCancelSubscriptionDialogHost(hostState: DialogHostState<CancelSubscriptionConfirmEvent>) {

    // The confirm dialog that DialogHostState.show puts up carries no event; it is drawn from its
    // configuration.
    DialogHost(hostState) { StoicDialog(it) }
}

/**
 * A dialog-style card: title, scrollable message, then a button row with the negative action on
 * the left and the positive on the right.
 */
@Composable
fun AccountIntegrationStatus(
    title: String,
    message: AnnotatedString,
    positiveButtonText: String,
    positiveOnClick: () -> Unit,
    negativeButtonText: String,
    negativeButtonClick: () -> Unit
) {
    // The outer box fills the width and 90% of the available height and centres the card inside
    // it.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight(0.9f),
        contentAlignment = Alignment.Center
    ) {
        // wrapContentHeight lets the card be only as tall as its content within the 90% box.
        Column(
            Modifier
                .background(
                    color = MaterialTheme.colors.surface,
                    shape = RoundedCornerShape(6.dp)
                )
                .fillMaxWidth()
                .wrapContentHeight(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = title,
                modifier = Modifier
                    .padding(horizontal = 24.dp)
                    .padding(top = 24.dp),
                style = Typography.header2.copy(MaterialTheme.colors.neutral_10),
            )
            Spacer(modifier = Modifier.height(16.dp))
            // weight(1f, false) lets a short message take only its own height, while a long one is
            // limited to the space left and scrolls, keeping the buttons visible.
            Text(
                text = message,
                modifier = Modifier
                    .padding(horizontal = 24.dp)
                    .weight(1f, false)
                    .verticalScroll(state = rememberScrollState()),
                style = Typography.bodyS.copy(MaterialTheme.colors.neutral_30),
            )
            Spacer(modifier = Modifier.height(24.dp))
            // The button row has its own darker background and padding, set apart from the message
            // above.
            Row(
                modifier = Modifier
                    .background(MaterialTheme.colors.neutral_80)
                    .padding(
                        horizontal = 24.dp,
                        vertical = 20.dp
                    ),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Equal weights give both buttons the same width, split by a 16 dp gap.
                SecondaryButton(
                    Modifier.weight(1f),
                    text = negativeButtonText,
                    onClick = negativeButtonClick
                )
                Spacer(modifier = Modifier.width(16.dp))
                PrimaryButton(
                    Modifier.weight(1f),
                    text = positiveButtonText,
                    onClick = positiveOnClick
                )
            }
        }
    }
}
