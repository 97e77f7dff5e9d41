/*
 * Builds the welcome screen of an auth flow as Compose UI driven by LoginSignupViewModel. It shows
 * a logo, four cards that fade in one by one over a background image, email sign-up and login
 * buttons, a Google sign-in button and a line of terms links. User actions are forwarded to the
 * view model, and its viewState sends back the loading flag and one-shot dialog events. On the
 * Google path, the view model supplies an intent, an activity-result launcher starts it, and the
 * returned data goes back to the view model. WelcomeCard, WelcomeQuestionsText and AnnotatedText
 * are private helpers that draw the card frames and their text.
 */
package unnamed

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import com.lanvovia.stoic.core.animation.FullscreenLoadingView
import com.lanvovia.stoic.core.basescreen.DialogHost
import com.lanvovia.stoic.core.basescreen.DialogHostState
import com.lanvovia.stoic.core.basescreen.StoicDialog
import com.lanvovia.stoic.core.basescreen.ViewEventPresentation
import com.lanvovia.stoic.core.uikit.Typography
import com.lanvovia.stoic.core.uikit.neutral_10
import com.lanvovia.stoic.core.uikit.neutral_50
import com.lanvovia.stoic.core.uikit.neutral_80
import com.lanvovia.stoic.core.uikit.primary_10
import com.lanvovia.stoic.core.uikit.primary_40
import com.lanvovia.stoic.core.uikit.primary_90
import com.lanvovia.stoic.core.uikit.secondary_30
import com.lanvovia.stoic.core.uikit.button.PrimaryButton
import com.lanvovia.stoic.core.uikit.button.SecondaryButton
import com.lanvovia.stoic.core.utils.TrackScreenAnalytic
import com.lanvovia.stoic.feature.auth.ui.R
import de.palm.composestateevents.EventEffect
import kotlinx.coroutines.delay

/**
 * Holds no state of its own except the remembered card reveal index and dialog host state;
 * everything else is read from viewModel on each recomposition.
 */
@Composable
fun WelcomeScreen(viewModel: LoginSignupViewModel) {
    // collectAsState subscribes to the view model's state, so each new emission recomposes the
    // screen and refreshes isScreenInProgress and dialogEvent below.
    val state by viewModel.viewState.collectAsState()
    TrackScreenAnalytic(viewModel)

    // Read here in composable scope because the Google button and the terms links use the Context
    // inside click lambdas, where LocalContext cannot be read.
    val context = LocalContext.current
    val focusManager = LocalFocusManager.current
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(Modifier.height(16.dp))

        Image(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .alpha(0.8f),
            painter = painterResource(R.drawable.stoic_logo_text),
            contentDescription = null,
            colorFilter = ColorFilter.tint(MaterialTheme.colors.primary_10)
        )
        Spacer(Modifier.height(24.dp))

        // Holds the index of the last card allowed to show. At -1 all four cards are hidden, and
        // card n becomes visible once the value is at least n, so raising it never hides an
        // earlier card. The value is kept with remember, not rememberSaveable, so the reveal
        // replays whenever this composable enters composition again.
        val animVisibleIndex = remember { mutableStateOf(-1) }
        // weight(1f) gives the card area whatever height the logo, spacers and buttons leave, so
        // on a short screen this region shrinks while each card keeps its fixed 130 dp height.
        Box(modifier = Modifier.weight(1f)) {

            // FillBounds stretches the background drawing to the box in both directions, ignoring
            // its aspect ratio.
            Image(
                modifier = Modifier.fillMaxSize(),
                painter = painterResource(R.drawable.welcome_line),
                contentDescription = null,
                contentScale = ContentScale.FillBounds,
            )

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp)
                    .padding(top = 32.dp),
                verticalArrangement = Arrangement.Absolute.spacedBy(10.dp),
            ) {
                // Each card has its own alpha, which moves linearly from 0 to 1 over 300 ms once
                // animVisibleIndex reaches that card's threshold; this first card's threshold is
                // 0.
                val visibleVal1 by animateFloatAsState(
                    if (animVisibleIndex.value >= 0) 1f else 0f,
                    animationSpec = tween(durationMillis = 300, easing = LinearEasing)
                )
                Row(
                    horizontalArrangement = Arrangement.Absolute.spacedBy(10.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    // Only this card is weighted, so Row measures the unweighted second card at
                    // its own width first and gives this one all the remaining width.
                    WelcomeCard(
                        modifier = Modifier
                            .weight(1f)
                            .alpha(visibleVal1),
                        content = {
                            Text(
                                text = "Stoic is a gaming community platform with atmosphere of empathy and supportiveness.",
                                style = Typography.bodyL,
                                color = MaterialTheme.colors.neutral_10
                            )
                        }
                    )
                    val visibleVal2 by animateFloatAsState(
                        if (animVisibleIndex.value >= 1) 1f else 0f,
                        animationSpec = tween(durationMillis = 300, easing = LinearEasing)
                    )
                    // This card has no weight, so it is as wide as its text plus the 16 dp side
                    // padding inside WelcomeCard.
                    WelcomeCard(
                        modifier = Modifier.alpha(visibleVal2),
                        content = {
                            WelcomeQuestionsText()
                        }
                    )
                }
                val visibleVal3 by animateFloatAsState(
                    if (animVisibleIndex.value >= 2) 1f else 0f,
                    animationSpec = tween(durationMillis = 300, easing = LinearEasing)
                )
                Row(
                    horizontalArrangement = Arrangement.Absolute.spacedBy(10.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    // Weights 0.4 and 0.6 split the width left after the 10 dp gap in a 40 to 60
                    // ratio.
                    WelcomeCard(
                        modifier = Modifier
                            .weight(0.4f)
                            .alpha(visibleVal3),
                        content = {
                            Column(
                                verticalArrangement = Arrangement.spacedBy(2.dp),
                            ) {
                                Text(
                                    text = "Elden\nRing",
                                    style = Typography.bodyL,
                                    color = MaterialTheme.colors.neutral_10
                                )
                                // weight with fill = false caps the image at the height left under
                                // the text inside the card. If less than 60 dp remains, the size
                                // is clamped instead of overflowing.
                                Image(
                                    modifier = Modifier
                                        .weight(1f, fill = false)
                                        .size(60.dp),
                                    painter = painterResource(R.drawable.stoic_logo_text),
                                    contentDescription = null,
                                    colorFilter = ColorFilter.tint(MaterialTheme.colors.secondary_30)
                                )
                            }
                        }
                    )
                    val visibleVal4 by animateFloatAsState(
                        if (animVisibleIndex.value >= 3) 1f else 0f,
                        animationSpec = tween(durationMillis = 300, easing = LinearEasing)
                    )
                    WelcomeCard(
                        modifier = Modifier
                            .weight(0.6f)
                            .alpha(visibleVal4),
                        content = {
                            AnnotatedText(rawText = "If someone in the community feels *lower* or uµ any way, chll² them - help $ with something simple\n")
                        }
                    )
                }
            }
        }


        // Reveal the cards one after another
        LaunchedEffect(Unit) {
            // With these delays the cards start fading in at 300, 800, 1300 and 1800 ms after
            // first composition. Each fade lasts 300 ms, so the fourth card is fully opaque at
            // 2100 ms. LaunchedEffect(Unit) runs this once per entry into composition, and leaving
            // composition cancels it partway.
            delay(300)
            animVisibleIndex.value = 0
            delay(500)
            animVisibleIndex.value = 1
            delay(500)
            animVisibleIndex.value = 2
            delay(500)
            animVisibleIndex.value = 3
        }
        Spacer(Modifier.height(42.dp))
        // The method references pass the view model's flow starters straight through; this screen
        // performs no navigation itself.
        PrimaryButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            text = "Sign up with email",
            onClick = viewModel::signUpFlow
        )
        Spacer(Modifier.height(10.dp))
        SecondaryButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            text = "Login by email",
            onClick = viewModel::loginFlow
        )
        Spacer(Modifier.height(22.dp))
        // Two weighted dividers share the space left beside the label equally, which centres the
        // label between two lines.
        Row(
            modifier = Modifier
                .padding(horizontal = 20.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Divider(
                modifier = Modifier.weight(1f),
                color = MaterialTheme.colors.neutral_80,
                thickness = 1.dp
            )
            Text(
                modifier = Modifier.padding(horizontal = 10.dp),
                text = "or continue with",
                color = MaterialTheme.colors.neutral_50,
                style = Typography.bodyXS
            )
            Divider(
                modifier = Modifier.weight(1f),
                color = MaterialTheme.colors.neutral_80,
                thickness = 1.dp
            )
        }
        Spacer(Modifier.height(22.dp))

        // The launcher is registered and remembered during composition, so it exists before any
        // click calls launch. result.data is passed on as is and can be null, for example when the
        // started activity returns no intent.
        val launcher =
            rememberLauncherForActivityResult(contract = ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
                viewModel.processSignInIntent(result.data)
            }

        // The sign-in intent is built at click time with the captured context and started through
        // the launcher above; its result arrives in processSignInIntent.
        GoogleSignInButton(
            onClick = {
                val signInIntent = viewModel.getGoogleSignInIntent(context)
                launcher.launch(signInIntent)
            }
        )

        Spacer(Modifier.height(8.dp))

        // Each link is a string annotation tagged URL whose item is the link label. The click
        // handler below matches on that item, so the annotation strings and the when branches must
        // stay identical.
        val annotatedLinkString: AnnotatedString = buildAnnotatedString {
            // The non-breaking space keeps "with" and "our" on one line when the centred text
            // wraps.
            append("By using Stoic, you agree with\u00A0our ")
            // The annotation covers exactly the characters appended before the matching pop; here
            // that is the label at offsets 35 through 48.
            pushStringAnnotation(
                tag = "URL",
                annotation = "User Agreement"
            )
            // withStyle pushes and pops the colour span by itself, independently of the annotation
            // push.
            withStyle(style = SpanStyle(color = MaterialTheme.colors.primary_40)) {
                append("User Agreement")
            }
            // Closes the annotation range. Without it the range would stay open over the following
            // text.
            pop()
            append(" and ")
            // Follows the same pattern; after the five characters of " and ", this range covers
            // offsets 54 through 67.
            pushStringAnnotation(
                tag = "URL",
                annotation = "Privacy Policy"
            )
            withStyle(style = SpanStyle(color = MaterialTheme.colors.primary_40)) {
                append("Privacy Policy")
            }
            pop()
        }
        // copy keeps the bodyXS font settings and only replaces the colour and alignment.
        val textStyle = Typography.bodyXS.copy(
            color = MaterialTheme.colors.neutral_50,
            textAlign = TextAlign.Center
        )
        // getStringAnnotations with start and end both set to the tapped offset returns the
        // annotations whose range contains that offset. A tap at offset 40 finds User Agreement. A
        // tap on plain text, such as offset 10, finds none, so firstOrNull yields null and the tap
        // is ignored.
        ClickableText(
            text = annotatedLinkString,
            style = textStyle,
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            onClick = { offset ->
                annotatedLinkString.getStringAnnotations(tag = "URL", start = offset, end = offset).firstOrNull()?.let { stringAnnotation ->
                    when (stringAnnotation.item) {
                        "User Agreement" -> viewModel.openUserAgreement(context)
                        "Privacy Policy" -> viewModel.openPrivacyPolicy(context)
                    }
                }
            }
        )
    }

    // Driven only by the isScreenInProgress flag in the current view state, so the view model
    // alone decides when the loading view shows.
    FullscreenLoadingView(state.isScreenInProgress)

    // Remembered so the same host state is used across recompositions; its type parameter ties it
    // to the view model's DialogEvent.
    val dialogState = remember { DialogHostState<LoginSignupViewModel.DialogEvent>() }
    DialogHost(dialogState) { StoicDialog(it) }
    // EventEffect runs the block when dialogEvent is triggered and then calls consumeDialog, so
    // the view model can reset the event and the same dialog is not shown again on a later
    // recomposition.
    EventEffect(state.dialogEvent, onConsumed = viewModel::consumeDialog) {
        // Each event becomes an info dialog with a single Ok button whose click runs the event's
        // own onAction; the title and message come from the event unchanged.
        dialogState.showDialog(
            event = it,
            configuration = ViewEventPresentation.Dialog.Info(
                title = it.title,
                message = it.message,
                buttonText = "Ok",
                onButtonClick = it.onAction
            )
        )
    }
}

/**
 * Frames any content as a rounded 130 dp tall card with a theme-dependent fill and a translucent
 * border. The caller's modifier is applied first, so an alpha passed in fades the fill, border and
 * content together, and a weight sets the card's width in its Row.
 */
@Composable
private fun WelcomeCard(
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit
) {
    Box(
        modifier = modifier
            .background(
                color = run {
                    val colors = MaterialTheme.colors
                    // Light themes get primary_90 at 20% alpha; dark themes get a fixed colour at
                    // 95% alpha.
                    if (colors.isLight) {
                        MaterialTheme.colors.primary_90.copy(alpha = 0.2f)
                    } else {
                        // Color(Int) reads the value as ARGB, so this six-digit literal has a zero
                        // alpha byte. copy replaces that alpha with 0.95, which is what makes the
                        // fill visible; the border colour below works the same way.
                        Color(0x282F3E).copy(alpha = 0.95f)
                    }
                },
                shape = RoundedCornerShape(10.dp)
            )
            .border(
                width = 2.dp,
                color = Color(0xE5EDFF).copy(alpha = 0.3f),
                shape = RoundedCornerShape(10.dp)
            )
            .height(130.dp),
        contentAlignment = Alignment.Center
    ) {
        // The outer box centres this one vertically in the card. The padding is horizontal only,
        // so tall content can reach the card's top and bottom edges.
        Box(
            modifier = Modifier.padding(horizontal = 16.dp),
            contentAlignment = Alignment.TopStart
        ) {
            content()
        }
    }
}

/**
 * Draws a single line in the primary colour, used as the content of the second card.
 */
@Composable
private fun WelcomeQuestionsText() {
    Text(
        text = "Questions?",
        style = Typography.bodyL,
        color = MaterialTheme.colors.primary_40
    )
}

/** Shows rawText with each part between asterisks emphasised (bold, in the primary colour). */
@Composable
private fun AnnotatedText(rawText: String) {
    // Rebuilt from the current theme on each composition, so the emphasis colour follows light and
    // dark themes.
    val emphasis = SpanStyle(fontWeight = FontWeight.Bold, color = MaterialTheme.colors.primary_40)
    Text(
        text = buildAnnotatedString {
            // Splitting on the asterisk drops the asterisks and alternates plain and emphasised
            // parts. For example, "a *b* c" gives "a ", "b", " c", and only index 1 is bold. An
            // unmatched asterisk leaves everything after it emphasised, and a text starting with
            // one yields an empty first part.
            rawText.split('*').forEachIndexed { i, part ->
                if (i % 2 == 1) withStyle(emphasis) { append(part) } else append(part)
            }
        },
        style = Typography.bodyL,
        color = MaterialTheme.colors.neutral_10
    )
}
