/*
 * Renders the account details screen in Jetpack Compose and builds its view model from a Koin
 * scope and the navigation arguments. The screen object supplies the view model factory, the root
 * layout, the typed intents the UI sends back, and the portfolio pager and asset list used inside
 * the content. Rendering reads from an AccountDetailsViewState. The one-shot account integration
 * event is shown through a dialog host, then reported back through the consumeAccIntegrationDialog
 * intent. Two internal composables outside the object draw a plan name label and a full-screen
 * integrating banner from an InformerState.
 */
package com.lanvovia.stoic.feature.accdetails.ui.screen

import android.os.Bundle
import androidx.compose.foundation.background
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
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.rememberAsyncImagePainter
import com.lanvovia.stoic.core.animation.stoicContentPlaceholder
import com.lanvovia.stoic.core.banners.InformerState
import com.lanvovia.stoic.core.banners.PortfolioBannerState
import com.lanvovia.stoic.core.basescreen.BaseScreen
import com.lanvovia.stoic.core.basescreen.BaseViewIntents
import com.lanvovia.stoic.core.basescreen.DialogHostState
import com.lanvovia.stoic.core.basescreen.StoicNavController
import com.lanvovia.stoic.core.theme.loaderColor
import com.lanvovia.stoic.core.theme.textTitleColor
import com.lanvovia.stoic.core.uikit.IBM_PLEX
import com.lanvovia.stoic.core.uikit.NEUE_MACHINA
import com.lanvovia.stoic.feature.accdetails.ui.viewmodel.AccountDetailsViewModel
import com.lanvovia.stoic.feature.accdetails.ui.viewmodel.AccountDetailsViewState
import com.lanvovia.stoic.feature.accdetails.ui.viewmodel.AccountDetailsViewState.AssetItem
import com.lanvovia.stoic.feature.accdetails.ui.viewmodel.AccountDetailsViewState.Portfolio
import com.lanvovia.stoic.feature.accdetails.ui.viewmodel.ActionButtonType
import com.lanvovia.stoic.feature.finances.domain.FinancesRepository
import com.lanvovia.stoic.feature.informers.domain.InformersRepository
import com.lanvovia.stoic.feature.multiaccount.domain.MultiaccountRepository
import com.lanvovia.stoic.feature.multiaccount.domain.UserAccountModel
import com.lanvovia.stoic.feature.strategy.accstatus.view.StoicDialogHost
import com.lanvovia.stoic.feature.strategy.accstatus.view.StoicDialogState
import com.lanvovia.stoic.core.basescreen.invoke
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.PagerState
import de.palm.composestateevents.EventEffect
import org.koin.core.parameter.parametersOf
import org.koin.core.scope.Scope
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ripple
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import com.lanvovia.stoic.core.uikit.Typography
import com.lanvovia.stoic.core.uikit.blue_01
import com.lanvovia.stoic.core.uikit.blue_07
import com.lanvovia.stoic.core.uikit.grey_01
import com.lanvovia.stoic.core.uikit.grey_02
import com.lanvovia.stoic.feature.strategy.ui.R

/**
 * Singleton screen bound to its state, intent, event and view model types through BaseScreen, so
 * one instance serves every navigation to this destination.
 */
object AccountDetailsScreen :
    BaseScreen<AccountDetailsViewState, AccountDetailsScreen.ViewIntents, AccountDetailsScreen.ViewEvent, AccountDetailsViewModel>() {

    /**
     * Shared by every use of the screen; ScreenRoot consumes the integration dialog through this
     * instance.
     */
    override val intents = ViewIntents()

    override fun createViewModel(
        scope: Scope,
        navController: StoicNavController,
        arguments: Bundle?
    ): AccountDetailsViewModel {
        // The "id" argument is mandatory: a null Bundle or a missing key makes checkNotNull throw
        // IllegalStateException before any repository is resolved.
        val accountId: String = checkNotNull(arguments?.getString("id"))
        return AccountDetailsViewModel(
            accountId = accountId,
            multiaccountRepository = scope.get<MultiaccountRepository>(),
            userAccountModel = scope.get<UserAccountModel> { parametersOf(arguments?.getString("id")) },
            informersRepository = scope.get<InformersRepository>(),
            financesRepository = scope.get<FinancesRepository>(),
            navController = navController
        )
    }

    @Composable
    override fun ScreenRoot(state: AccountDetailsViewState) {
        // Both slots come from the same ScreenRootContent(state): called with no arguments for the
        // top bar, and with the Scaffold's insets for the body so content can pad itself below the
        // bar.
        Scaffold(
            topBar = { ScreenRootContent(state)() },
            content = { paddingValues -> ScreenRootContent(state)(paddingValues) }
        )
        // remember keeps one dialog host across recompositions, so a dialog opened by the effect
        // below stays attached to the host rendered here.
        val dialogHostState = remember { DialogHostState<StoicDialogState>() }
        StoicDialogHost(dialogHostState)

        // Fires when accIntegrationEvent carries a payload, hands it to the presenter for this
        // host, and sends consumeAccIntegrationDialog so the view model can mark the event
        // consumed and not show it again.
        EventEffect(
            event = state.accIntegrationEvent,
            onConsumed = { intents.consumeAccIntegrationDialog() },
            action = { StoicDialogPresenter(dialogHostState)(it) }
        )
    }

    /**
     * Shows a header, the title of the page currently in view, and a horizontal pager with one
     * page per portfolio; selectedIndex drives the page from outside.
     */
    @Composable
    fun PortfolioPager(
        modifier: Modifier = Modifier,
        showPlaceholder: Boolean,
        portfolios: List<Portfolio>,
        selectedIndex: Int
    ) {
        Column(modifier, Arrangement.Top, Alignment.Start) {
            // The pager starts on the last portfolio; the effect below moves it to the selected one.
            val portfolioPagerState = remember(portfolios) {
                // Keyed on the list, so a new portfolios list builds a fresh pager state. The list
                // must be non-empty: for an empty list lastIndex is -1 and the title lookup below
                // throws.
                PagerState(portfolios.lastIndex)
            }
            val selectedTitle =
                remember(portfolioPagerState.currentPage) {
                    // Recomputed only when the visible page changes, so the subtitle follows
                    // swipes as well as programmatic scrolls.
                    portfolios[portfolioPagerState.currentPage].title
                }
            LaunchedEffect(selectedIndex) {
                // Jumps without animation and reruns only when selectedIndex changes. Example:
                // with three portfolios and selectedIndex 0, the pager starts on page 2, jumps to
                // page 0, and the title becomes portfolios[0].title.
                portfolioPagerState.scrollToPage(selectedIndex)
            }
            Text(
                modifier = Modifier
                    .padding(horizontal = 20.dp)
                    .stoicContentPlaceholder(showPlaceholder),
                text = "Portfolio Assets".uppercase(),
                color = MaterialTheme.colors.textTitleColor(),
                fontSize = 20.sp,
                fontFamily = NEUE_MACHINA
            )
            Text(
                modifier = Modifier
                    .padding(horizontal = 20.dp, vertical = 2.dp)
                    .stoicContentPlaceholder(showPlaceholder),
                text = selectedTitle,
                color = MaterialTheme.colors.loaderColor(),
                fontSize = 18.sp,
                fontFamily = IBM_PLEX
            )
            // The page count equals the list size, and each page is drawn with the pager scope and
            // its index.
            HorizontalPager(
                count = portfolios.size,
                state = portfolioPagerState
            ) { pageIndex ->
                PortfolioPage(portfolios, showPlaceholder)(this, pageIndex)
            }
        }
    }

    @Composable
    fun PortfolioAssetsList(
        modifier: Modifier = Modifier,
        showPlaceholder: Boolean,
        items: List<AssetItem>
    ) {
        Column(modifier.fillMaxWidth(), Arrangement.Top, Alignment.Start) {
            // A divider follows every item, the last included, and an empty list draws nothing.
            items.forEach { item ->
                PortfolioAssetItem(item, showPlaceholder)
                Divider(color = Color(0x144E495A), thickness = 1.dp)
            }
        }
    }

    @Composable
    private fun PortfolioAssetItem(
        item: AssetItem,
        showPlaceholder: Boolean
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(20.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Modifier order matters: the placeholder and the circular fill apply before the 32dp
            // size, so both take the same circle shape.
            Box(
                modifier =
                    Modifier
                        .stoicContentPlaceholder(showPlaceholder, CircleShape)
                        .background(item.color, CircleShape)
                        .size(32.dp),
                contentAlignment = Alignment.Center
            ) {
                // Coil loads iconUrl asynchronously. The image is tinted white whatever its own
                // colours, and the 3dp padding keeps it inside the coloured circle.
                Icon(
                    painter = rememberAsyncImagePainter(item.iconUrl),
                    contentDescription = item.name,
                    modifier = Modifier
                        .padding(3.dp)
                        .fillMaxSize(),
                    tint = Color.White
                )
            }
            Spacer(Modifier.width(12.dp))
            // weight(1f) gives the name and percent all leftover width, which pushes the amount
            // column to the row's end.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    modifier = Modifier.stoicContentPlaceholder(showPlaceholder),
                    text = item.name,
                    color = MaterialTheme.colors.textTitleColor(),
                    fontSize = 16.sp,
                    fontFamily = IBM_PLEX
                )
                Spacer(Modifier.height(2.dp))
                Text(
                    modifier = Modifier.stoicContentPlaceholder(showPlaceholder),
                    text = item.percent,
                    color = MaterialTheme.colors.textTitleColor(),
                    fontSize = 14.sp,
                    fontFamily = IBM_PLEX
                )
            }
            Spacer(Modifier.width(12.dp))
            // Unlike the name and percent, which stay in place under the placeholder modifier, the
            // amount is left out entirely while placeholders show.
            if (!showPlaceholder) {
                Column(
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.End
                ) {
                    Text(
                        text = item.amount,
                        color = MaterialTheme.colors.textTitleColor(),
                        fontSize = 16.sp,
                        fontFamily = IBM_PLEX
                    )
                }
            }
        }
    }

    sealed class ViewEvent

    /**
     * Each intent is created with a payload type and a string name; Unit marks intents that carry
     * no data.
     */
    class ViewIntents : BaseViewIntents() {
        val actionButtonClicked = intent<ActionButtonType>("actionButtonClicked")
        val chartIntervalTabClicked = intent<Int>("chartIntervalTabClicked")
        val informerClicked = intent<InformerState>("informerClicked")
        val bannerClicked = intent<PortfolioBannerState>("bannerClicked")
        val donutLeftClicked = intent<Unit>("donutLeftClicked")
        val donutRightClicked = intent<Unit>("donutRightClicked")
        val refreshData = intent<Unit>("refreshData")
        val goBack = intent<Unit>("goBack")
        /**
         * Sent from the EventEffect in ScreenRoot after the integration dialog event is handled.
         */
        val consumeAccIntegrationDialog = intent<Unit>("consumeAccIntegrationDialog")
    }
}

/**
 * Draws a rounded badge with a crown icon and the plan name, both in the same blue.
 */
@Composable
internal fun PlanNameLabel(
    planName: String
) {
    // Background comes before clickable, and the inner padding comes after, so the bounded ripple
    // fills the whole tinted badge.
    Row(
        modifier = Modifier
            .padding(end = 12.dp)
            .background(
                color = MaterialTheme.colors.blue_07,
                shape = RoundedCornerShape(4.dp)
            )
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = ripple(bounded = true),
                role = Role.Button
            ) {}
            .padding(4.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.Top
    ) {
        // Decorative icon with no content description; screen readers read only the plan name. The
        // drawable comes from the imported feature.strategy.ui R class.
        Icon(
            modifier = Modifier
                .padding(end = 4.dp)
                .size(16.dp),
            painter = painterResource(id = R.drawable.crown),
            contentDescription = null,
            tint = MaterialTheme.colors.blue_01
        )
        Text(
            text = planName,
            color = MaterialTheme.colors.blue_01,
            style = Typography.caption.copy(fontWeight = FontWeight.W500)
        )
    }
}

/**
 * Full-screen panel with an image, the upper-cased informer title and its message, all centred
 * text on the theme background.
 */
@Composable
internal fun IntegratingBanner(state: InformerState) {

    // The empty click handler makes taps on the banner land on it and do nothing, so they don't
    // reach content drawn beneath it.
    Column(
        Modifier
            .fillMaxSize()
            .background(MaterialTheme.colors.background)
            .clickable {}
        ,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // Fully qualified because the imported R class belongs to a different module; the title
        // doubles as the image's content description.
        Image(
            painter = painterResource(id = com.lanvovia.stoic.feature.accdetails.ui.R.drawable.ded_integrating),
            contentDescription = state.title, modifier = Modifier.fillMaxWidth())

        Text(
            state.title.uppercase(),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            color = MaterialTheme.colors.grey_01,
            textAlign = TextAlign.Center,
            style = Typography.header1
        )
        // Fixed gap between the title and the message; neither text limits its line count.
        Spacer(Modifier.height(8.dp))
        Text(
            state.message,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            color = MaterialTheme.colors.grey_02,
            textAlign = TextAlign.Center,
            style = Typography.bodyM
        )

    }
}
