/*
 * Renders the finances screen as one scrolling column whose sections are picked from the given
 * FinancesViewState; nothing is stored here. A dark header with toolbar and title always comes
 * first. The subscription status then picks what follows: a plan-choice banner for no plan or a
 * Terminated one, a balance summary for Active, and a plan card with a notice for any live
 * non-crypto plan. Payment history follows when payments exist. Taps are forwarded to intents
 * callbacks.
 */
package com.lanvovia.stoic.feature.finances.ui.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.lanvovia.stoic.core.banners.PortfolioBanner
import com.lanvovia.stoic.core.banners.PortfolioBannerVariant
import com.lanvovia.stoic.core.basescreen.invoke
import com.lanvovia.stoic.core.toolbar.StoicTitleView
import com.lanvovia.stoic.core.uikit.Typography
import com.lanvovia.stoic.core.uikit.neutral_50
import com.lanvovia.stoic.core.uikit.toolbar.Toolbar
import com.lanvovia.stoic.core.ui.R
import com.lanvovia.stoic.feature.finances.ui.viewmodel.FinancesViewState

@Composable
internal fun ScreenRootContent(state: FinancesViewState) = with(FinancesScreen) {
    // The whole screen scrolls as one block, so the sections stack in exactly the order written
    // below.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
            .verticalScroll(rememberScrollState())
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
                .background(MaterialTheme.colors.screenDarkDivider)
        ) {
            // Back and chat-icon taps only forward to the navigateBack and navigateToSupport
            // intents.
            Toolbar(
                onBackClick = intents.navigateBack::invoke,
                actionIcon = painterResource(R.drawable.chat_icon),
                onAction = intents.navigateToSupport::invoke
            )

            StoicTitleView(state.titleState)

            Spacer(Modifier.height(24.dp))
        }

        // This covers the two cases where the card branch further down stays hidden, so the user
        // sees either this banner or the card, never both.
        if (state.subscription == null || state.subscription.status == FinancesViewState.Subscription.Status.Terminated) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                modifier = Modifier
                    .background(MaterialTheme.colors.screenDarkDivider)
                    .fillMaxWidth()
            ) {
                Spacer(Modifier.height(12.dp))

                // Tapping the banner fires the chooseSusbcriptionClicked intent.
                PortfolioBanner(
                    Modifier
                        .padding(horizontal = 20.dp),
                    title = "Choose your subscription plan",
                    message = "Monthly and annual options for portfolios of different sizes",
                    variant = PortfolioBannerVariant.Basic,
                    onClick = intents.chooseSusbcriptionClicked::invoke
                )

                Spacer(Modifier.height(24.dp))

                Text(
                    text = "If the amount of your account top-ups exceeds the amount available on your plan, you will be billed for the fee",
                    color = MaterialTheme.colors.neutral_50,
                    style = Typography.bodyXS,
                    modifier = Modifier.padding(horizontal = 20.dp)
                        .padding(bottom = 20.dp),
                )

                Spacer(Modifier.height(24.dp))
            }
        }

        // An Active non-crypto plan also meets the card condition below, so it shows this summary
        // and then the card. Canceled skips the summary but can still show the card.
        if (state.subscription?.status == FinancesViewState.Subscription.Status.Active) {
            // isLoading is true while summary is the Placeholder variant. title still reads
            // totalBalance in that case, so every Summary variant has to supply it.
            FinancesSummaryView(
                Modifier.padding(horizontal = 20.dp)
                    .padding(bottom = 20.dp),
                isLoading = state.summary is FinancesViewState.Summary.Placeholder,
                title = state.summary.totalBalance,
            )
            Divider(
                color = MaterialTheme.colors.screenDarkDivider,
                thickness = 24.dp
            )
        }


        // The card needs a plan that is non-null, not Terminated and not a crypto plan. An Active
        // crypto plan therefore shows only the summary above.
        if (state.subscription != null && state.subscription.status != FinancesViewState.Subscription.Status.Terminated && !state.subscription.isCryptoPlan
) {
            SubscriptionCard(
                Modifier
                    .padding(horizontal = 40.dp)
                    .padding(vertical = 12.dp),
                state.subscription
            )

            Divider(
                color = MaterialTheme.colors.screenDarkDivider,
                thickness = 24.dp
            )

            // Canceled is matched with !is, so any Canceled instance gets the no-further-fee
            // notice. Every other status gets the top-up fee notice.
            if (state.subscription.status !is FinancesViewState.Subscription.Status.Canceled) {
                // The fee notice disappears once any unpaid payment exists, leaving the two
                // dividers next to each other.
                if (state.unpaidPayments.isEmpty()) {
                    Text(
                        text = "If the amount of your account top-ups exceeds the amount available on your plan, you will be billed for the fee",
                        color = MaterialTheme.colors.neutral_50,
                        style = Typography.bodyXS,
                        modifier = Modifier
                            .background(MaterialTheme.colors.screenDarkDivider)
                            .padding(horizontal = 20.dp),
                    )
                }
            } else {
                Text(
                    text = "Your plan is still active, but management fee for next period won’t be charged. You still can top up you account, trading is active.",
                    color = MaterialTheme.colors.neutral_50,
                    style = Typography.bodyXS,
                    modifier = Modifier
                        .background(MaterialTheme.colors.screenDarkDivider)
                        .padding(horizontal = 20.dp),
                )
            }
            Divider(
                color = MaterialTheme.colors.screenDarkDivider,
                thickness = 40.dp
            )
        }

        // Either list being non-empty is enough to show the section. For example, zero paid and
        // two unpaid payments still render the header and both lists.
        if (state.paidPayments.isNotEmpty() || state.unpaidPayments.isNotEmpty()) {
            PaymentsHistoryHeader(state.feesStatus)
            PaymentsList(state.paidPayments, state.unpaidPayments)
        }

        // A fixed 90dp of space ends the scrolling content.
        Spacer(Modifier.height(90.dp))
    }
}
