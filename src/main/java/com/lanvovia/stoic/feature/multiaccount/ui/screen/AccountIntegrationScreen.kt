/*
 * Renders the exchange-account connection screen and turns each user action into a named intent
 * for AccountIntegrationViewModel, whose State drives every branch of the UI. createViewModel
 * builds the view model from the navigation arguments. viewEventConfig maps one-off ViewEvents to
 * dialogs, a snackbar or a copy animation. ScreenRoot wraps MainContent in a modal bottom sheet,
 * and MainContent chooses a coming-soon notice, an exchange-specific fast-login view, a manual key
 * form or a switcher between them, based on the exchange and the allowed connection types. The
 * manual form keeps its field text in local state and hands it to the view model only after its
 * Connect button validates it.
 */
package com.lanvovia.stoic.feature.multiaccount.ui.screen

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.WindowManager
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import com.lanvovia.stoic.core.animation.stoicContentPlaceholder
import com.lanvovia.stoic.core.charts.negativeRed
import com.lanvovia.stoic.core.uikit.grey_05
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import com.lanvovia.stoic.feature.strategy.ui.view.CheckIfYouCanUseFutures
import com.lanvovia.stoic.feature.strategy.ui.view.OpenFutureAccount
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.SnackbarDuration
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.lanvovia.stoic.core.animation.FullscreenLoadingView
import com.lanvovia.stoic.core.basescreen.BaseScreen
import com.lanvovia.stoic.core.basescreen.BaseViewIntents
import com.lanvovia.stoic.core.basescreen.DialogHostState
import com.lanvovia.stoic.core.basescreen.StoicNavController
import com.lanvovia.stoic.core.basescreen.ViewEventConfig
import com.lanvovia.stoic.core.basescreen.ViewEventPresentation
import com.lanvovia.stoic.core.basescreen.invoke
import com.lanvovia.stoic.core.routing.StoicRoute
import com.lanvovia.stoic.core.toolbar.StoicTitleView
import com.lanvovia.stoic.core.toolbar.TitleState
import com.lanvovia.stoic.core.uikit.Typography
import com.lanvovia.stoic.core.uikit.blue_03
import com.lanvovia.stoic.core.uikit.grey_01
import com.lanvovia.stoic.core.uikit.grey_02
import com.lanvovia.stoic.core.uikit.grey_04
import com.lanvovia.stoic.core.uikit.grey_07
import com.lanvovia.stoic.core.uikit.grey_08
import com.lanvovia.stoic.core.uikit.neutral_20
import com.lanvovia.stoic.core.uikit.neutral_80
import com.lanvovia.stoic.core.uikit.primary_10
import com.lanvovia.stoic.core.uikit.button.PrimaryButton
import com.lanvovia.stoic.core.uikit.button.SecondaryButton
import com.lanvovia.stoic.core.uikit.toolbar.Toolbar
import com.lanvovia.stoic.core.utils.softInputMode
import com.lanvovia.stoic.core.utils.getActivity
import com.lanvovia.stoic.feature.multiaccount.domain.entity.Exchange
import com.lanvovia.stoic.feature.multiaccount.domain.entity.getExchangeName
import com.lanvovia.stoic.feature.multiaccount.ui.viewmodel.AccountIntegrationViewModel
import com.lanvovia.stoic.feature.multiaccount.ui.viewmodel.AccountIntegrationViewModel.ConnectionType
import com.lanvovia.stoic.feature.multiaccount.ui.viewmodel.ApiKeySecretPassphrase
import com.lanvovia.stoic.feature.strategy.accstatus.view.StoicDialogHost
import com.lanvovia.stoic.feature.strategy.accstatus.view.StoicDialogState
import com.lanvovia.stoic.lib.chrometabs.CustomTabsHelper
import com.lanvovia.stoic.core.ui.R
import com.lanvovia.stoic.feature.multiaccount.ui.R as MultiaccountR
import de.palm.composestateevents.EventEffect
import com.lanvovia.stoic.feature.intercom.api.IntercomArticle
import org.koin.core.parameter.parametersOf
import org.koin.core.scope.Scope

/**
 * A Kotlin object, so there is a single instance: its fields, including intents and
 * showCopiedAnim, are shared by every composition of this screen rather than created for each one.
 */
object AccountIntegrationScreen :
    BaseScreen<AccountIntegrationViewModel.State, AccountIntegrationScreen.ViewIntents, AccountIntegrationScreen.ViewEvents, AccountIntegrationViewModel>() {

    /**
     * The one ViewIntents instance used by every button, sheet callback and event handler below;
     * each intent inside it is registered under a fixed string name.
     */
    override val intents = ViewIntents()

    /**
     * Only the IpAddressesCopied event writes this flag in this screen. IpAddressesView receives
     * the MutableState itself, so it reads and can write the same value that the event mapping
     * raised.
     */
    private var showCopiedAnim = mutableStateOf(false)

    /**
     * Resolves every dependency from the Koin scope. The account model is looked up with the
     * optional "id" argument as its parameter, so a missing id is passed on as null.
     */
    override fun createViewModel(
        scope: Scope,
        navController: StoicNavController,
        arguments: Bundle?
    ): AccountIntegrationViewModel {
        Log.d("AccountIntegrationScreen", "createViewModel AccountIntegrationScreen")
        // The arguments must contain "flow_type": casting to the non-null ApiKeyFlowType throws
        // when either the bundle or the key is missing.
        return AccountIntegrationViewModel(
            userRepository = scope.get(),
            userAccountModel = scope.get { parametersOf(arguments?.getString("id")) },
            multiaccountRepository = scope.get(),
            binanceFastApiUseCase = scope.get(),
            context = scope.get(),
            financesRepository = scope.get(),
            flowType = arguments?.get("flow_type") as StoicRoute.AccountIntegration.ApiKeyFlowType,
            coinbaseOAuthUseCase = scope.get(),
            strategiesRepository = scope.get(),
            abPlatformRepository = scope.get(),
            navController = navController
        )
    }

    /**
     * [ViewEventConfig] describes view behavior in reaction to different [ViewEvents]
     * In general [ViewEvents] is used to notify UI about status of asynchronous or time-consuming intents.
     **/
    override val viewEventConfig: ViewEventConfig<ViewEvents> = baseViewEventConfig {
        // The when is used as the lambda's value and lists every ViewEvents subtype, so it must
        // stay exhaustive over the sealed class. Adding a subtype forces a new branch here.
        when (it) {
            // Both IP failures share one confirm dialog. The dismiss button, labelled Try again,
            // is the one that retries. No action is attached to the Ok button here.
            ViewEvents.FetchIpAddressesFailed,
            ViewEvents.ForwardIpAddressesFailed -> {
                ViewEventPresentation.Dialog.Confirm(
                    title = "Something went wrong",
                    message = "",
                    confirmButtonText = "Ok",
                    dismissButtonText = "Try again",
                    onDismiss = {
                        if (it == ViewEvents.FetchIpAddressesFailed) {
                            // Compares against the event that opened the dialog so that the retry
                            // reruns the request that failed: a failed fetch refreshes the list,
                            // and a failed forward sends it again.
                            intents.refreshIpAddresses.invoke(Unit)
                        } else if (it == ViewEvents.ForwardIpAddressesFailed) {
                            intents.forwardIpAddresses.invoke(Unit)
                        }
                    }
                )
            }

            // Shows nothing visible. The only effect is raising the shared flag that the IP
            // address view receives.
            ViewEvents.IpAddressesCopied -> {
                showCopiedAnim.value = true
                ViewEventPresentation.None
            }

            is ViewEvents.ShowEmailSentBanner -> {
                // The Indefinite duration keeps the banner up until the user taps Close. A null
                // email falls back to the generic wording, so the second line reads "Payment
                // details are sent to your email.".
                ViewEventPresentation.Snackbar(
                    message = "Check your email\n" + with(it) {
                        "Payment details are sent to ${userEmail ?: "your email."}" + "\n"
                    },
                    actionLabel = "Close",
                    duration = SnackbarDuration.Indefinite,
                )
            }
            // Both scan-related dialogs set QrCodeScanScreen.scanStoppedState back to false when
            // dismissed, which changes state owned by another screen object. NotValidKeys shows
            // the raw scanned text, or "Empty input" when that text is null.
            ViewEvents.HiddenSecret -> ViewEventPresentation.Dialog.Info(
                title = "Something went wrong",
                message = "Error reading qr code: secret key is hidden.\\n" +
                        "This key is available only one time after creation. You should " +
                        "create new api access, and check that secret key is available.",
                onDialogDismissed = {
                    QrCodeScanScreen
                        .scanStoppedState
                        .value = false
                },
                buttonText = "Ok"
            )

            is ViewEvents.NotValidKeys ->
                ViewEventPresentation.Dialog.Info(
                    title = "Something went wrong",
                    message = "Scanning error with input: ${it.text ?: "Empty input"}",
                    onDialogDismissed = {
                        QrCodeScanScreen
                            .scanStoppedState
                            .value = false
                    },
                    buttonText = "Ok"
                )
        }
    }

    /**
     * One-off notifications from the view model. The data objects cover fixed cases, and the data
     * classes carry the payload their presentation needs, such as the scanned text or the user's
     * email.
     */
    sealed class ViewEvents {
        data object FetchIpAddressesFailed : ViewEvents()
        data object ForwardIpAddressesFailed : ViewEvents()
        data object HiddenSecret : ViewEvents()
        data object IpAddressesCopied : ViewEvents()

        data class NotValidKeys(val text: String?) : ViewEvents()
        data class ShowEmailSentBanner(val userEmail: String?) : ViewEvents()
    }

    /**
     * Typed channels from the UI to the view model. The type parameter is the payload each caller
     * must pass: an Activity for both fast logins, a ConnectionType for the switcher, and the
     * entered credentials for the manual connect.
     */
    class ViewIntents : BaseViewIntents() {
        val refreshIpAddresses = intent<Unit>("refreshIpAddresses")
        val forwardIpAddresses = intent<Unit>("forwardIpAddresses")
        val copyIpAddress = intent<String>("copyIpAddress")
        val exitFlow = intent<Unit>("exitFlow")

        val openCamera = intent<Unit>("openCamera")

        // Fast APIs options
        val loginWithBinance = intent<Activity>("loginWithBinance")

        // Coinbase Fast Api
        val loginWithCoinbase = intent<Activity>("loginWithCoinbase")
        // Login with Api Key, Secret, Passphrase. Passphrase is optional

        val apiKeySecretPassphraseConnect = intent<ApiKeySecretPassphrase>("loginKuCoin")

        // Intercom guide
        val intercomeGuideClicked = intent<IntercomArticle>("intercomeGuideClicked")
        /**
         * Receives the guide link as a plain String from NeedHelpFunction, whereas
         * intercomeGuideClicked takes an article object.
         */
        val intercomeGuideClicked2 = intent<String>("intercomeGuideClicked2")
        val navigateBack = intent<Unit>("navigateBack")
        val navigateToSupport = intent<Unit>("navigateToSupport")

        val selectFlowType = intent<ConnectionType>("selectFlowType")

        /**
         * Fed by the activity-result launcher in MainContent with a Triple built from the result.
         */
        val handleIntent = intent<Triple<Int, Int, Intent?>>("handleIntent")

        /**
         * Sent by EventEffect after accIntegrationEvent has been handled, so the view model can
         * mark the event as consumed and a recomposition does not show it again.
         */
        val consumeAccIntegrationDialog = intent<Unit>("consumeAccIntegrationDialog")

        /**
         * These intents, together with handleSheetClosed and howToChangeCountry, are wired into
         * the two futures sheets drawn by SheetContent.
         */
        val checkCanUseFutures = intent<Unit>("checkCanUseFutures")
        val goToFuturesOnBinance = intent<Unit>("goToFuturesOnBinance")
        val howToOpenFuturesAccount = intent<Unit>("howToOpenFuturesAccount")
        val accountIsReady = intent<Unit>("accountIsReady")
        val featureIsRestricted = intent<Unit>("featureIsRestricted")
        val handleSheetClosed = intent<Unit>("handleSheetClosed")
        val howToChangeCountry = intent<Unit>("howToChangeCountry")
    }

    /**
     * Places MainContent under a modal bottom sheet. The sheet starts hidden and skips its
     * half-expanded stop. Its confirmValueChange rejects every proposed value, so swipes and scrim
     * taps cannot move it; it changes only when code animates sheetState.
     */
    @Composable
    override fun ScreenRoot(state: AccountIntegrationViewModel.State) {
        val sheetState = rememberModalBottomSheetState(
            initialValue = ModalBottomSheetValue.Hidden,
            skipHalfExpanded = true,
            confirmValueChange = { false }
        )
        // Remembered across recompositions and holds which sheet to draw. SheetContent reads it,
        // and syncSheetState receives it along with the view-model state and the sheet state.
        val dialog = remember { mutableStateOf<AccountIntegrationViewModel.SheetState?>(null) }
        // Keyed on both values, so the effect restarts whenever the requested sheet or the
        // integration event changes. Changes to other State fields do not rerun it.
        LaunchedEffect(state.sheetState, state.accIntegrationEvent) {
            syncSheetState(dialog, state, sheetState)
        }
        // ADJUST_PAN pans the window to keep the focused key field visible when the keyboard
        // opens, instead of resizing the layout. The scrim uses primary_10 at 40 % alpha.
        ModalBottomSheetLayout(
            sheetContent = { SheetContent(dialog, state) },
            modifier = Modifier
                .softInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN),
            sheetState = sheetState,
            sheetShape = RoundedCornerShape(
                topStart = 20.dp,
                topEnd = 20.dp,
                bottomStart = 0.dp,
                bottomEnd = 0.dp
            ),
            sheetBackgroundColor = MaterialTheme.colors.background,
            scrimColor = MaterialTheme.colors.primary_10.copy(alpha = 0.40f),
        ) {
            MainContent(state)
        }
    }

    /** Bottom sheet content, chosen by the sheet state that syncSheetState holds. */
    @Composable
    private fun SheetContent(
        dialog: androidx.compose.runtime.MutableState<AccountIntegrationViewModel.SheetState?>,
        state: AccountIntegrationViewModel.State,
    ) {
        // Shared by both sheets: full width, 80 % of the available height and a 16 dp inset.
        val modifier = Modifier.fillMaxWidth().fillMaxHeight(0.8f).padding(16.dp)
        // Any value other than the two futures sheets, null included, falls through to the else
        // branch.
        when (dialog.value) {
            // The Back button and the exit callback both send handleSheetClosed, so closing this
            // sheet is handled by the view model, not here.
            AccountIntegrationViewModel.SheetState.CheckIfYouCanUseFutures -> CheckIfYouCanUseFutures(
                modifier = modifier,
                strategyName = state.strategyName,
                primaryButtonText = "Back",
                onPrimaryButtonClicked = intents.handleSheetClosed::invoke,
                onHowToChangeCountry = intents.howToChangeCountry::invoke,
                howToOpenFuturesAccount = intents.howToOpenFuturesAccount::invoke,
                onFuturesRestricted = intents.featureIsRestricted::invoke,
                allowedCountries = state.futuresAllowedCountries,
                onExit = intents.handleSheetClosed::invoke,
            )

            AccountIntegrationViewModel.SheetState.OpenFutureAccount -> {
                // FastApi marks the account ready, while other types just close the sheet.
                val fastApi = state.apiConnection?.focusedConnectionType == ConnectionType.FastApi
                // Both futures sheets share the howToOpenFuturesAccount and featureIsRestricted
                // handlers, so either sheet reaches the same intents for those links. The check
                // icon painter is remembered from the Material icon set.
                OpenFutureAccount(
                    modifier = modifier,
                    strategyName = state.strategyName,
                    onCheckCanUseFutures = intents.checkCanUseFutures::invoke,
                    goToFuturesOnBinance = intents.goToFuturesOnBinance::invoke,
                    howToOpenFuturesAccount = intents.howToOpenFuturesAccount::invoke,
                    onFuturesAreRestricted = intents.featureIsRestricted::invoke,
                    primaryButtonText = if (fastApi) "Account is ready" else "Got it",
                    painter = rememberVectorPainter(Icons.Filled.Check),
                    onPrimaryClicked = { if (fastApi) intents.accountIsReady() else intents.handleSheetClosed() },
                    onExit = intents.handleSheetClosed::invoke,
                )
            }

            else -> Spacer(modifier = Modifier.height(1.dp))
        }
    }

    /**
     * Draws the toolbar and one content branch in a top-aligned column inside a Box. After that
     * Box it emits the loading overlay, an activity-result launcher and the integration dialog
     * host.
     */
    @Composable
    internal fun MainContent(state: AccountIntegrationViewModel.State) {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Back sends navigateBack, and the chat action sends navigateToSupport.
                Toolbar(
                    onBackClick = intents.navigateBack::invoke,
                    actionIcon = painterResource(R.drawable.chat_icon),
                    onAction = intents.navigateToSupport::invoke,
                )
                // The coming-soon state overrides everything else. The title from state, the
                // connection types and the forms are skipped; only the notice, an image and two
                // buttons are drawn.
                if (state.isComingSoon) {
                    // With a null exchange the notice title is skipped, but the image and buttons
                    // still appear.
                    if (state.exchange != null) {
                        // For an exchange named X, the title reads "Exciting news!", "X
                        // Integration" and "Coming Soon" on three lines, and the description
                        // repeats X twice.
                        val exchangeName = state.exchange.getExchangeName()
                        StoicTitleView(
                            titleState = TitleState(
                                title = "Exciting news!\n" +
                                        exchangeName +
                                        " Integration" +
                                        "\nComing Soon",
                                description = "We’re working on integrating " +
                                        exchangeName +
                                        " with Stoic AI. " +
                                        "Soon, you’ll be able to leverage " +
                                        "the powerful capabilities of Stoic AI on the " +
                                        exchangeName + " exchange." +
                                        "\n\nIf you want to be an early test user, " +
                                        "please fill out the form by the link below",
                                textAlign = TextAlign.Center,
                            )
                        )
                    }

                    // weight(1f) gives the image the height left after the title, which pushes the
                    // buttons to the bottom. Fit keeps the aspect ratio within 70 % of the width,
                    // and the 25 degree rotation is applied on top.
                    Image(
                        modifier = Modifier
                            .fillMaxWidth(0.7f)
                            .weight(1f)
                            .align(Alignment.CenterHorizontally)
                            .rotate(25f),
                        painter = painterResource(id = MultiaccountR.drawable.ic_coming_soon),
                        contentDescription = "Coming soon",
                        contentScale = ContentScale.Fit
                    )
                    // Read during composition because the click lambda below is not composable and
                    // cannot read composition locals.
                    val context = LocalContext.current
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        PrimaryButton(
                            text = "Become Test User",
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(bottom = 16.dp)
                                .padding(horizontal = 16.dp),
                        ) {
                            // Opens the external test-user form in a custom tab, using the context
                            // captured above.
                            CustomTabsHelper.openInChromeTabs(
                                "https://form.typeform.com/to/WYbAw3vE",
                                context
                            )
                        }
                        // Back here leaves the whole flow through exitFlow, not through
                        // navigateBack.
                        SecondaryButton(
                            text = "Back",
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(bottom = 16.dp)
                                .padding(horizontal = 16.dp),
                            onClick = intents.exitFlow::invoke
                        )
                    }
                } else {
                    // The title comes from the view model, so the copy above the form follows the
                    // current flow.
                    StoicTitleView(titleState = state.titleState)
                    // A null apiConnection leaves only the toolbar and title on screen.
                    if (state.apiConnection != null) {
                        // all returns true for an empty list, so an empty connectionTypes list
                        // takes this fast-API branch before the manual check is reached.
                        if (state.apiConnection.connectionTypes.all { it == ConnectionType.FastApi }) {
                            // Only two exchanges have their own fast-login views. Any other
                            // exchange, or a null one, falls back to the manual form, with its
                            // name or an empty string as the help title.
                            when (state.exchange) {
                                Exchange.Binance -> {
                                    BinanceFastApiConnection()
                                }

                                Exchange.Coinbase -> {
                                    CoinbaseFastApiConnection()
                                }

                                else -> {
                                    val exchangeName = state.exchange?.getExchangeName() ?: ""
                                    ApiKeySecretPassphraseConnection(
                                        exchangeName = exchangeName,
                                        apiKeySecretPassphrase = state.apiConnection
                                    )
                                }
                            }
                        } else if (state.apiConnection.connectionTypes.all { it == ConnectionType.Manual }) {
                            // Manual-only exchanges go straight to the key form. With a null
                            // exchange the help title is empty.
                            val exchangeName = state.exchange?.getExchangeName() ?: ""
                            ApiKeySecretPassphraseConnection(
                                exchangeName = exchangeName,
                                apiKeySecretPassphrase = state.apiConnection
                            )
                        } else {
                            // Mixed connection types: the switcher shows every option, and
                            // focusedConnectionType decides which view follows it, with the same
                            // exchange fallback as the fast-only branch.
                            Spacer(modifier = Modifier.height(32.dp))
                            FastApiFlowSwitcher(
                                modifier = Modifier.padding(horizontal = 16.dp),
                                passphrase = state.apiConnection
                            )
                            // This when has no else branch, so the compiler requires it to cover
                            // every ConnectionType value. Adding a value to that enum means adding
                            // a branch here.
                            when (state.apiConnection.focusedConnectionType) {
                                ConnectionType.Manual -> {
                                    val exchangeName = state.exchange?.getExchangeName() ?: ""
                                    ApiKeySecretPassphraseConnection(
                                        exchangeName = exchangeName,
                                        apiKeySecretPassphrase = state.apiConnection
                                    )
                                }

                                ConnectionType.FastApi -> {
                                    when (state.exchange) {
                                        Exchange.Binance -> {
                                            BinanceFastApiConnection()
                                        }

                                        Exchange.Coinbase -> {
                                            CoinbaseFastApiConnection()
                                        }

                                        else -> {
                                            val exchangeName =
                                                state.exchange?.getExchangeName() ?: ""
                                            ApiKeySecretPassphraseConnection(
                                                exchangeName = exchangeName,
                                                apiKeySecretPassphrase = state.apiConnection
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Visibility depends only on isScreenInProgress. It is emitted after the Box and outside
        // it.
        FullscreenLoadingView(visible = state.isScreenInProgress)


        // Registers an activity-result callback that wraps each result's code and data Intent in a
        // Triple for handleIntent.
        rememberLauncherForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            intents.handleIntent.invoke(
                Triple(
                    result.resultCode,
                    result.resultCode,
                    result.data
                )
            )
        }
        // Remembered so that queued dialogs survive recomposition. StoicDialogHost renders
        // whatever showStoicDialog puts into it.
        val dialogHostState = remember { DialogHostState<StoicDialogState>() }
        StoicDialogHost(dialogHostState)
        // The block runs once for each triggered accIntegrationEvent, and then onConsumed sends
        // consumeAccIntegrationDialog so that the same event is not shown again.
        EventEffect(
            event = state.accIntegrationEvent,
            onConsumed = intents.consumeAccIntegrationDialog::invoke,
        ) {
            showStoicDialog(dialogHostState, it)
        }
    }

    /**
     * The ColumnScope receiver gives access to weight. The illustration column fills the space
     * left in MainContent's column, and the buttons stay pinned below it.
     */
    @Composable
    private fun ColumnScope.CoinbaseFastApiConnection(
        modifier: Modifier = Modifier
    ) {
        Column(
            modifier = modifier
                .fillMaxSize()
                .weight(1f),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                painter = painterResource(id = MultiaccountR.drawable.ic_coinbase_oauth_connect),
                contentDescription = "Stoic and Coinbase conection"
            )
            Spacer(modifier = Modifier.height(24.dp))
            Text(
                modifier = Modifier.padding(horizontal = 24.dp),
                text = "Log in with your Coinbase account and confirm access to Stoic",
                style = Typography.bodyM,
                textAlign = TextAlign.Center,
                color = MaterialTheme.colors.neutral_20
            )
        }

        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            val context = LocalContext.current
            // The composition context must unwrap to an Activity, or the !! throws during
            // composition. The Activity captured here is the one passed to the login intent on
            // click.
            val activity = context.getActivity()!!
            PrimaryButton(
                text = "Connect",
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 16.dp)
                    .padding(horizontal = 16.dp),
            ) {
                intents.loginWithCoinbase.invoke(activity)
            }

            // The later button uses the same exitFlow intent as the coming-soon Back button.
            SecondaryButton(
                text = "I'll do it later",
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 16.dp)
                    .padding(horizontal = 16.dp),
                onClick = intents.exitFlow::invoke
            )
        }
    }

    /**
     * Manual connection form: an IP section, a key section and a help block in a scrolling,
     * weighted column, with Connect and later buttons pinned underneath. Field text lives in local
     * state seeded from the view model, and reaches the view model only through Connect.
     */
    @Composable
    private fun ColumnScope.ApiKeySecretPassphraseConnection(
        exchangeName: String,
        apiKeySecretPassphrase: AccountIntegrationViewModel.ApiKeySecretPassphrase,
        modifier: Modifier = Modifier,
    ) {
        val keyboardController = LocalSoftwareKeyboardController.current
        val focusRequesterField = remember { FocusRequester() }
        // Keyed on the view-model value. Typing changes only the local state, but when apiKeyValue
        // changes the state is recreated and the field shows the new value, discarding local
        // edits. A null value shows as an empty field.
        val apiKey = remember(apiKeySecretPassphrase.apiKeyValue) {
             mutableStateOf(
                TextFieldValue(
                    apiKeySecretPassphrase.apiKeyValue
                        .orEmpty()
                )
            )
        }
        // Same seeding and reset rule as the API key, keyed on apiSecretValue.
        val apiSecret = remember(apiKeySecretPassphrase.apiSecretValue) {
            mutableStateOf(
                TextFieldValue(
                    apiKeySecretPassphrase.apiSecretValue
                        .orEmpty()
                )
            )
        }
        // Same rule for the passphrase. It is seeded even when hasPassphrase is false and its
        // field is not drawn.
        val passphrase = remember(apiKeySecretPassphrase.passphraseValue) {
            mutableStateOf(
                TextFieldValue(
                    apiKeySecretPassphrase.passphraseValue
                        .orEmpty()
                )
            )
        }
        // Keyed on each field's text, so any edit recreates the flag as false. A red hint shown
        // after Connect clears as soon as the user types in that field. The flag only colours the
        // hint, and the hint is drawn only while the field is empty.
        val apiKeyHasError = remember(apiKey.value.text) { mutableStateOf(false) }
        val apiSecretHasError = remember(apiSecret.value.text) { mutableStateOf(false) }
        val passphraseHasError = remember(passphrase.value.text) { mutableStateOf(false) }


        // 24 dp gap between the title above and the form.
        Spacer(modifier = Modifier.height(24.dp))

        // weight(1f) is applied before verticalScroll, which gives the column a bounded height.
        // The sections scroll while the button column below stays on screen.
        Column(
            modifier = modifier
                .fillMaxSize()
                .padding(horizontal = 16.dp)
                .padding(top = 8.dp, bottom = 12.dp)
                .weight(1f)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // Section 1 never offers QR scanning. Its title and hint come from the view model.
            ApiKeySecretPassphraseConnectionSection(
                number = 1,
                title = apiKeySecretPassphrase.ipAddressesSection.title,
                hint = apiKeySecretPassphrase.ipAddressesSection.hint,
                ableToScanQRCode = false
            ) {
                ApiKeySecretPassphraseStep(modifier = Modifier, sectionTitle = "Trusted IP adresses") {
                    // The placeholder modifier covers the view while the addresses load. Copy
                    // sends the current addresses, or an empty string when they are null;
                    // forwarding sends no payload.
                    IpAddressesView(
                        modifier = Modifier.stoicContentPlaceholder(apiKeySecretPassphrase.isIpAddressesLoading),
                        ipAddresses = apiKeySecretPassphrase.ipAddresses,
                        showCopiedAnim = showCopiedAnim,
                        onCopyIpAddress = { intents.copyIpAddress(apiKeySecretPassphrase.ipAddresses ?: "") },
                        onForwardIpAddress = { intents.forwardIpAddresses(Unit) },
                        backgroundColor = Color.Transparent,
                    )
                }
            }
            // QR scanning is offered only when the view model allows it. In that case the section
            // title gains the scan link, and clicking it opens the camera.
            ApiKeySecretPassphraseConnectionSection(
                number = 2,
                title = apiKeySecretPassphrase.apiKeysSection.title,
                hint = apiKeySecretPassphrase.apiKeysSection.hint,
                ableToScanQRCode = apiKeySecretPassphrase.ableToScanQRCode,
            ) {
                // Steps in a fixed order: key, secret, then the passphrase for exchanges that need one.
                ApiKeySecretPassphraseStep(modifier = Modifier, sectionTitle = "API key") {
                    // The hint turns red while apiKeyHasError is set. Edits go only to the local
                    // state.
                    ApiKeySecretPassphraseStepInputField(
                        hint = "Enter your API key",
                        hintColor = if (apiKeyHasError.value) MaterialTheme.colors.negativeRed() else MaterialTheme.colors.grey_05,
                        value = apiKey.value,
                        onValueChange = { apiKey.value = it },
                    )
                }
                ApiKeySecretPassphraseStep(modifier = Modifier, sectionTitle = "Secret Key") {
                    ApiKeySecretPassphraseStepInputField(
                        hint = "Enter your Secret Key",
                        hintColor = if (apiSecretHasError.value) MaterialTheme.colors.negativeRed() else MaterialTheme.colors.grey_05,
                        value = apiSecret.value,
                        onValueChange = { apiSecret.value = it },
                    )
                }
                // The passphrase step appears only for exchanges flagged with hasPassphrase.
                if (apiKeySecretPassphrase.hasPassphrase) {
                    ApiKeySecretPassphraseStep(modifier = Modifier, sectionTitle = "API Passphrase") {
                        ApiKeySecretPassphraseStepInputField(
                            hint = "Enter your API Passphrase",
                            hintColor = if (passphraseHasError.value) MaterialTheme.colors.negativeRed() else MaterialTheme.colors.grey_05,
                            value = passphrase.value,
                            onValueChange = { passphrase.value = it },
                        )
                    }
                }
            }
            // The exchange name titles the help block. The guide link goes out as a String through
            // intercomeGuideClicked2, and the help action goes through navigateToSupport.
            NeedHelpFunction(
                title = exchangeName,
                link = apiKeySecretPassphrase.intercomLink,
                onLinkClick = intents.intercomeGuideClicked2::invoke,
                onHelpClick = intents.navigateToSupport::invoke
            )
            // Bottom spacing so the help block does not touch the edge of the scroll area.
            Spacer(modifier = Modifier.height(8.dp))
        }

        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            PrimaryButton(
                text = "Connect",
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 16.dp)
                    .padding(horizontal = 16.dp),
            ) {
                // Hides the keyboard before validating the fields.
                keyboardController?.hide()
                // Every field is checked instead of stopping at the first blank one, so all
                // missing fields turn red together. isBlank treats whitespace as empty, so a key
                // of three spaces fails.
                var canPass = true
                if (apiKey.value.text.isBlank()) {
                    apiKeyHasError.value = true
                    canPass = false
                }
                if (apiSecret.value.text.isBlank()) {
                    apiSecretHasError.value = true
                    canPass = false
                }
                // The passphrase counts only when hasPassphrase is true. For example, key abc,
                // secret xyz, hasPassphrase false and an empty passphrase pass validation.
                if (apiKeySecretPassphrase.hasPassphrase && passphrase.value.text.isBlank()) {
                    passphraseHasError.value = true
                    canPass = false
                }
                // Clears all error flags before sending. The passphrase goes out as whatever its
                // field holds, which is an empty string when it was never filled.
                if (canPass) {
                    apiKeyHasError.value = false
                    apiSecretHasError.value = false
                    passphraseHasError.value = false
                    val parameters = ApiKeySecretPassphrase(
                        apiKey = apiKey.value.text,
                        secretKey = apiSecret.value.text,
                        passphrase = passphrase.value.text,
                    )
                    intents.apiKeySecretPassphraseConnect.invoke(parameters)
                }
            }

            // Leaves the flow through exitFlow without sending anything.
            SecondaryButton(
                text = "I’ll do it later",
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 16.dp)
                    .padding(horizontal = 16.dp),
                onClick = intents.exitFlow::invoke
            )
        }
    }

    /**
     * Same layout and precondition as the other fast-login view: an illustration in the weighted
     * column, then a Connect button that passes the host Activity to loginWithBinance, and a later
     * button.
     */
    @Composable
    private fun ColumnScope.BinanceFastApiConnection(
        modifier: Modifier = Modifier
    ) {
        Column(
            modifier = modifier
                .fillMaxSize()
                .weight(1f),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                painter = painterResource(id = MultiaccountR.drawable.ic_fast_api_connect),
                contentDescription = "Stoic and Binance Fast Api conection"
            )
            Spacer(modifier = Modifier.height(24.dp))
            Text(
                modifier = Modifier.padding(horizontal = 24.dp),
                text = "Log in with your Binance account and confirm access to Stoic",
                style = Typography.bodyM,
                textAlign = TextAlign.Center,
                color = MaterialTheme.colors.neutral_20
            )
        }
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            val context = LocalContext.current
            // Throws during composition if the context does not unwrap to an Activity.
            val activity = context.getActivity()!!
            PrimaryButton(
                text = "Connect",
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 16.dp)
                    .padding(horizontal = 16.dp),
            ) {
                intents.loginWithBinance.invoke(activity)
            }

            SecondaryButton(
                text = "I’ll do it later",
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 16.dp)
                    .padding(horizontal = 16.dp),
                onClick = intents.exitFlow::invoke
            )
        }
    }

    /**
     * Segmented control built from every ConnectionType entry in declaration order.
     * focusedConnectionType marks the selected segment, and a tap sends that entry to
     * selectFlowType, so the highlight moves only after new state arrives from the view model.
     */
    @Composable
    private fun FastApiFlowSwitcher(
        modifier: Modifier = Modifier,
        passphrase: AccountIntegrationViewModel.ApiKeySecretPassphrase,
    ) {
        val connectionTypes = ConnectionType.entries.toTypedArray()
        val shape = RoundedCornerShape(4.dp)
        val border = BorderStroke(
            width = 1.dp,
            color = MaterialTheme.colors.neutral_80
        )
        Surface(
            modifier = modifier.fillMaxWidth(),
            shape = shape,
            border = border
        ) {
            Row(modifier = Modifier
                .fillMaxWidth()
                .padding(4.dp),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.CenterVertically
            ) {
                for (item in connectionTypes) {
                    val innerShape = RoundedCornerShape(4.dp)
                    val selected = item == passphrase.focusedConnectionType
                    val background = if (selected) {
                        MaterialTheme.colors.grey_07
                    } else {
                        Color.Unspecified
                    }
                    // Each segment gets weight(1f), so all segments share the width equally. clip
                    // comes before background and clickable, so both the fill and the ripple
                    // follow the rounded corners. Unselected segments are drawn at 60 % alpha.
                    Box(
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxHeight()
                            .clip(innerShape)
                            .background(background)
                            .clickable {
                                intents.selectFlowType.invoke(item)
                            }
                            .alpha(if (selected) 1f else 0.6f)
                    ) {
                        // Only the selected segment supplies a concrete content colour, grey_01,
                        // for its texts.
                        val contentColor = if (selected) {
                            MaterialTheme.colors.grey_01
                        } else {
                            Color.Unspecified
                        }
                        CompositionLocalProvider(
                            LocalContentColor provides contentColor,
                        ) {
                            Row(
                                modifier = Modifier
                                    .padding(8.dp),
                                verticalAlignment = Alignment.CenterVertically,
                                horizontalArrangement = Arrangement.spacedBy(4.dp)
                            ) {
                                // The label is built from the enum name, so the FastApi entry
                                // shows "FastApi API". Renaming a ConnectionType constant changes
                                // this visible text.
                                Text(
                                    text = "${item.name} API",
                                    style = Typography.bodySMedium
                                )
                                Box(
                                    modifier = Modifier
                                        .clip(RoundedCornerShape(6.dp))
                                        .background(
                                            MaterialTheme.colors.grey_08
                                        )
                                        .padding(horizontal = 4.dp, vertical = 2.dp)
                                ) {
                                    // FastApi gets the "Fast & Secure" badge, and every other
                                    // entry gets "Long".
                                    val text = if (item == ConnectionType.FastApi) {
                                        "Fast & Secure"
                                    } else {
                                        "Long"
                                    }
                                    Text(
                                        text = text,
                                        style = Typography.bodySMedium
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Numbered section: a 20 dp circle with the step number, next to a column holding the title,
     * an optional hint and the caller's content, spaced 8 dp apart.
     */
    @Composable
    private fun ApiKeySecretPassphraseConnectionSection(
        number: Int,
        title: String,
        hint: String?,
        ableToScanQRCode: Boolean,
        item: @Composable ColumnScope.() -> Unit,
    ) {
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The 3 dp offset lines the badge up with the first line of the title.
                Spacer(modifier = Modifier.height(3.dp))
                Box(
                    modifier = Modifier
                        .size(20.dp)
                        .background(
                            MaterialTheme.colors.grey_07,
                            CircleShape
                        ),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = number.toString(),
                        color = MaterialTheme.colors.grey_02,
                        style = Typography.bodyMSemiBold,
                        fontSize = 13.sp
                    )
                }
            }
            Spacer(modifier = Modifier.width(6.dp))
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    buildAnnotatedString {
                        append(title)
                        // When scanning is allowed, the title gains a blue "or Scan QR" suffix and
                        // an inline icon. The id passed to appendInlineContent must match the
                        // "icon" key in inlineContent for the icon to be drawn.
                        if (ableToScanQRCode) {
                            append(" or ")
                            withStyle(
                                Typography.bodyMSemiBold
                                    .copy(color = MaterialTheme.colors.blue_03)
                                    .toSpanStyle()
                            ) {
                                append("Scan QR ")
                            }
                            appendInlineContent("icon", "[icon]")
                        }
                    },
                    inlineContent = mapOf(
                        "icon" to InlineTextContent(Placeholder(24.sp, 24.sp, PlaceholderVerticalAlign.Center)) {
                            // The 24 sp placeholder reserves the slot in the text, and the icon is
                            // drawn at 16 dp inside it.
                            Icon(
                                painter = painterResource(id = R.drawable.ic_qrcode),
                                contentDescription = "qr code",
                                modifier = Modifier
                                    .size(16.dp),
                                tint = MaterialTheme.colors.grey_01
                            )
                        }
                    ),
                    color = MaterialTheme.colors.grey_01,
                    style = Typography.bodyMSemiBold,
                    modifier = Modifier
                        .clickable {
                            // The whole title is clickable, but the click opens the camera only
                            // when scanning is allowed.
                            if (ableToScanQRCode) {
                                intents.openCamera.invoke()
                            }
                        }
                )
                // A null hint adds no Text, so there is no empty gap under the title.
                if (hint != null) {
                    Text(
                        text = hint,
                        color = MaterialTheme.colors.grey_02,
                        style = Typography.bodyM,
                    )
                }
                item()
            }
        }
    }

    /**
     * Puts a label above a step's content with 8 dp spacing. Used for the IP view and for each key
     * input.
     */
    @Composable
    private fun ApiKeySecretPassphraseStep(
        modifier: Modifier,
        sectionTitle: String,
        item: @Composable ColumnScope.() -> Unit,
    ) {
        Column(
            modifier
                .fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = sectionTitle,
                color = MaterialTheme.colors.grey_01,
                style = Typography.bodyB3_14_Medium,
            )
            item()
        }
    }

    /**
     * Bare text field styled as a bordered box. The hint sits inside its decoration and is shown
     * only while the text is empty, in the colour the caller picks to flag errors.
     */
    @Composable
    private fun ApiKeySecretPassphraseStepInputField(
        hint: String,
        hintColor: Color,
        value: TextFieldValue,
        onValueChange: (TextFieldValue) -> Unit,
    ) {
        // ImeAction.Next lets the keyboard move focus to the next field. With maxLines set to 10,
        // long pasted keys wrap instead of staying on one line.
        BasicTextField(
            value = value,
            onValueChange = { onValueChange(it) },
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    MaterialTheme.colors.grey_08,
                    RoundedCornerShape(4.dp)
                )
                .border(
                    BorderStroke(1.dp, MaterialTheme.colors.grey_07),
                    RoundedCornerShape(4.dp)
                )
                .padding(16.dp),
            textStyle = Typography.bodyM.copy(color = MaterialTheme.colors.grey_04),
            keyboardOptions = KeyboardOptions.Default.copy(
                imeAction = ImeAction.Next
            ),
            keyboardActions = KeyboardActions(
                onDone = {}
            ),
            maxLines = 10,
            cursorBrush = SolidColor(MaterialTheme.colors.grey_04),
            decorationBox = { innerTextField ->
                if (value.text.isEmpty()) {
                    // Drawn before innerTextField in the same box, so the hint sits under the
                    // cursor.
                    Text(
                        text = hint,
                        style = Typography.bodySMedium,
                        color = hintColor
                    )
                }
                innerTextField()
            }
        )
    }
}
