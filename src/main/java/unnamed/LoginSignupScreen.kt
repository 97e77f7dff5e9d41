/*
 * Renders an email login or sign-up screen, and the view model's screenType picks the title, the
 * button label and whether the sign-up-only controls appear. Data flows one way: viewState from
 * the view model drives the email field, the checkbox, whether the button is enabled, the loading
 * overlay and the dialog. User input goes back only through view model calls. Google sign-in runs
 * through an activity-result launcher: a click asks the view model for an intent, and the returned
 * data goes back to processSignInIntent. Dialog events are shown through a DialogHost and then
 * cleared with consumeDialog.
 */
package unnamed

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp

import com.lanvovia.stoic.core.animation.FullscreenLoadingView
import com.lanvovia.stoic.core.basescreen.DialogHost
import com.lanvovia.stoic.core.basescreen.DialogHostState
import com.lanvovia.stoic.core.basescreen.StoicDialog
import com.lanvovia.stoic.core.basescreen.ViewEventPresentation
import com.lanvovia.stoic.core.ui.R as CoreR
import com.lanvovia.stoic.core.uikit.Typography
import com.lanvovia.stoic.core.uikit.neutral_10
import com.lanvovia.stoic.core.uikit.neutral_30
import com.lanvovia.stoic.core.uikit.neutral_50
import com.lanvovia.stoic.core.uikit.neutral_80
import com.lanvovia.stoic.core.uikit.primary_40
import com.lanvovia.stoic.core.uikit.button.PrimaryButton
import com.lanvovia.stoic.core.uikit.button.SecondaryButton
import com.lanvovia.stoic.core.uikit.toolbar.Toolbar
import com.lanvovia.stoic.core.utils.TrackScreenAnalytic
import com.lanvovia.stoic.core.utils.softInputMode
import com.lanvovia.stoic.feature.auth.ui.R

import de.palm.composestateevents.EventEffect

@Composable
fun LoginSignupScreen(
    viewModel: LoginSignupViewModel
) {
    // Each new value emitted by viewState recomposes the screen, so every branch below reads the
    // latest state.
    val viewState by viewModel.viewState.collectAsState()

    TrackScreenAnalytic(viewModel = viewModel)

    val context = LocalContext.current
    val focusManager = LocalFocusManager.current

    BoxWithConstraints(modifier = Modifier.softInputMode()) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {

            // remember(viewModel) keeps the same function reference across recompositions, so
            // Toolbar does not see a new onAction on every frame.
            Toolbar(
                actionIcon = painterResource(CoreR.drawable.chat_icon),
                onAction = remember(viewModel) { viewModel::handleSupport },
            )

            val initialEmail = remember { viewState.email }
            // This instance must survive recomposition because the text field reports focus into
            // it, and collectIsFocusedAsState reads focus back from that same instance.
            val interactionSource = remember { MutableInteractionSource() }
            val isFocused = interactionSource.collectIsFocusedAsState().value
            // For example, a focused field holding "a@b" gives Focused, and an unfocused empty
            // field gives UnfocusedEmpty.
            val phase = if (isFocused) InputPhase.Focused
            else if (viewState.email.isEmpty()) InputPhase.UnfocusedEmpty
                else InputPhase.UnfocusedNotEmpty

            // A blank field that has no focus is drawn dimmed
            val disabledWait = phase == InputPhase.Focused
            // For example, an unfocused field holding "  " is blank, so it gets neutral_80, while
            // a focused field always gets neutral_30. The colour applies to both the text and the
            // cursor, but the border below stays neutral_80 either way.
            val colorInput = if (!disabledWait && viewState.email.isBlank())
                MaterialTheme.colors.neutral_80
            else
                MaterialTheme.colors.neutral_30

            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Spacer(modifier = Modifier.height(16.dp))

                // Login shows "WELCOME BACK" and every other screenType shows the uppercased
                // sign-up greeting.
                Text(
                    text =
                    (if (viewModel.screenType == LoginSignupViewModel.ScreenType.Login) "Welcome back"
                    else "Great to have you on board!").uppercase(),
                    modifier = Modifier.padding(vertical = 0.dp, horizontal = 20.dp),
                    color = MaterialTheme.colors.neutral_10,
                    style = Typography.header1,
                )

                Spacer(modifier = Modifier.height(24.dp))

                // The field displays viewState.email, so typed text appears only once
                // onEmailChanged feeds it back through viewState.
                BasicTextField(
                    value = viewState.email,
                    onValueChange = remember(viewModel) {
                        {
                            viewModel.onEmailChanged(it)
                        }
                    },
                    modifier = Modifier
                        .padding(horizontal = 20.dp)
                        .border(
                            width = 2.dp,
                            color = MaterialTheme.colors.neutral_80,
                            shape = RoundedCornerShape(6.dp)
                        )
                        .padding(16.dp)
                        .fillMaxWidth(),
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Email,
                        imeAction = ImeAction.Done
                    ),
                    keyboardActions = KeyboardActions(
                        onAny = remember<KeyboardActionScope.() -> Unit>(focusManager, viewModel, context) {
                            {
                                // onAny runs for any IME action, not only Done. Focus is cleared
                                // first so the keyboard closes before authentication starts.
                                focusManager.clearFocus(true)
                                viewModel.performEmailAuth(context)
                            }
                        }
                    ),
                    textStyle = Typography.bodyM.copy(color = colorInput),
                    interactionSource = interactionSource,
                    cursorBrush = SolidColor(colorInput),
                    decorationBox = @Composable { innerTextField ->
                        val email = viewState.email
                        // The label fades out once the email holds text, and animateTextVisibility
                        // keeps its space either way, so the field does not jump.
                        Text(
                            text = "Email address",
                            modifier = Modifier.padding(
                                top = 0.dp,
                                start = 0.dp,
                                end = 0.dp,
                                bottom = 2.dp
                            )
                                .animateTextVisibility(email.isNotEmpty()),
                            color = MaterialTheme.colors.neutral_50,
                            style = Typography.subtitle
                        )

                        innerTextField()
                    }
                )

                // This block is shown only on sign-up: the newsletter opt-in checkbox never
                // appears on Login.
                if (viewModel.screenType != LoginSignupViewModel.ScreenType.Login) {
                    Spacer(modifier = Modifier.height(16.dp))

                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 12.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The checkbox is driven by viewState, so a tap shows up only after
                        // setRecieveWeeklyChecked updates the state.
                        Checkbox(
                            checked = viewState.recieveWeekly,
                            onCheckedChange = remember(viewModel) {
                                {
                                    viewModel.setRecieveWeeklyChecked(it)
                                }
                            },
                            colors = CheckboxDefaults.colors(
                                checkedColor = MaterialTheme.colors.primary_40
                            )
                        )

                        Spacer(modifier = Modifier.width(12.dp))

                        Text(
                            text = "Receive Stoic weekly reports and assistance emails",
                            color = MaterialTheme.colors.neutral_10,
                            style = Typography.bodyXS,
                        )
                    }
                }

                Spacer(modifier = Modifier.height(32.dp))

                // The two dividers each get weight(1f), so they split the width left over after
                // "or" equally between its two sides.
                Row(
                    modifier = Modifier.padding(horizontal = 20.dp)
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
                        text = "or",
                        modifier = Modifier.padding(vertical = 0.dp, horizontal = 10.dp),
                        color = MaterialTheme.colors.neutral_50,
                        style = Typography.bodyXS,
                    )

                    Divider(
                        modifier = Modifier.weight(1f),
                        color = MaterialTheme.colors.neutral_80,
                        thickness = 1.dp
                    )
                }

                Spacer(modifier = Modifier.height(24.dp))

                // The launcher is registered during composition, and its callback passes
                // result.data to processSignInIntent whatever the result code is, so a cancelled
                // flow may pass null.
                val signInLauncher =
                    rememberLauncherForActivityResult(
                        ActivityResultContracts.StartActivityForResult(),
                        remember(viewModel) {
                            { result: ActivityResult ->
                                viewModel.processSignInIntent(result.data)
                            }
                        }
                    )

                GoogleSignInButton(
                    onClick = remember(signInLauncher, viewModel, context) {
                        {
                            // The intent is built at click time from the current context, not
                            // cached at composition.
                            signInLauncher.launch(
                                viewModel.getGoogleSignInIntent(context)
                            )
                        }
                    },
                )
                // This weighted spacer takes all free height in the column, which pushes the terms
                // text and the primary button to the bottom.
                Spacer(modifier = Modifier.weight(1f))

                if (viewModel.screenType != LoginSignupViewModel.ScreenType.Login) {
                    Spacer(modifier = Modifier.height(8.dp))

                    // Each link carries a "URL" annotation naming the document to open
                    val annotatedString = buildAnnotatedString {
                        // The non-breaking space keeps "with" and "our" on the same line when the
                        // text wraps.
                        append("By using Stoic, you agree with\u00a0our ")
                        // The annotation covers everything appended until the matching pop. Its
                        // value equals the visible link text and is matched literally in the click
                        // handler below.
                        pushStringAnnotation(tag = "URL", annotation = "User Agreement")
                        withStyle(style = SpanStyle(color = MaterialTheme.colors.primary_40)) {
                            append("User Agreement")
                        }
                        pop()
                        append(" and ")
                        pushStringAnnotation(tag = "URL", annotation = "Privacy Policy")
                        withStyle(style = SpanStyle(color = MaterialTheme.colors.primary_40)) {
                            append("Privacy Policy")
                        }
                        pop()
                    }

                    // On a tap, the character offset is looked up against the "URL" annotations. A
                    // tap on plain text finds none, firstOrNull yields null and nothing happens. A
                    // tap inside "Privacy Policy" yields that item and calls openPrivacyPolicy.
                    ClickableText(
                        text = annotatedString,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(16.dp),
                        style = Typography.bodyXS.copy(
                            color = MaterialTheme.colors.neutral_50,
                            textAlign = TextAlign.Center
                        ),
                        onClick = remember(annotatedString, viewModel, context) {
                            { offset: Int ->
                                annotatedString.getStringAnnotations(
                                    tag = "URL",
                                    start = offset,
                                    end = offset,
                                ).firstOrNull()?.let { annotation ->
                                    when {
                                        annotation.item == "User Agreement" -> {
                                            viewModel.openUserAgreement(context)
                                        }

                                        annotation.item == "Privacy Policy" -> {
                                            viewModel.openPrivacyPolicy(context)
                                        }
                                    }
                                }
                            }
                        },
                    )
                }

                // The primary button is enabled only while the view model reports the email as
                // valid.
                val isButtonEnabled = viewState.isEmailValid

                // The vertical padding is applied first and the horizontal 16dp inset second, so
                // the button gets 8dp above, 16dp below and 16dp on each side.
                PrimaryButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            top = 8.dp,
                            bottom = 16.dp
                        )
                        .padding(horizontal = 16.dp),
                    text = if (viewModel.screenType == LoginSignupViewModel.ScreenType.Login)
                        "Login"
                    else
                        "Sign up",
                    enabled = isButtonEnabled,
                    onClick = remember(focusManager, viewModel, context) {
                        {
                            // This runs the same sequence as the keyboard action: focus is
                            // cleared, then email authentication starts with the current context.
                            focusManager.clearFocus(true)
                            viewModel.performEmailAuth(context)
                        }
                    }
                )
            }
        }
    }

    // The overlay is shown while viewState.isScreenInProgress is true.
    FullscreenLoadingView(visible = viewState.isScreenInProgress)
    // The host state is remembered so a dialog being shown is not lost when the screen recomposes.
    val dialogHostState = remember {
        DialogHostState<LoginSignupViewModel.DialogEvent>()
    }
    DialogHost(dialogHostState) { dialogData ->
        StoicDialog(dialogData)
    }
    val dialogEvent = viewState.dialogEvent
    // EventEffect runs the action when dialogEvent carries an event and then calls consumeDialog.
    // Clearing the event in the view model stops the same dialog from being shown again on a later
    // recomposition.
    EventEffect(
        event = dialogEvent,
        onConsumed = remember(viewModel) { viewModel::consumeDialog },
        action = remember<suspend (LoginSignupViewModel.DialogEvent) -> Unit>(dialogHostState) {
            { loginDialogEvent ->
                val data =
                    ViewEventPresentation.Dialog.Info(
                        title = loginDialogEvent.title,
                        message = loginDialogEvent.message,
                        buttonText = "Ok",
                        onButtonClick = loginDialogEvent.onAction,
                    )
                // The dialog's single "Ok" button runs the event's onAction, and its title and
                // message come straight from the event.
                dialogHostState.showDialog(
                    event = loginDialogEvent,
                    configuration = data
                )
            }
        },
    )
}

/**
 * The default modifier supplies 20dp side padding and full width. A caller who passes its own
 * modifier replaces both of these.
 */
@Composable
fun GoogleSignInButton(
    modifier: Modifier = Modifier.padding(horizontal = 20.dp).fillMaxWidth(),
    onClick: () -> Unit
) {
    SecondaryButton(
        modifier = modifier,
        text = "Continue with Google",
        startIcon = painterResource(R.drawable.ic_google),
        iconColor = null,
        onClick = onClick
    )
}

/**
 * Fades out a placeholder drawn over the field's text once the field holds text (hidden), and back
 * in when it is emptied; it keeps its place either way.
 */
fun Modifier.animateTextVisibility(hidden: Boolean): Modifier = composed {
    // The target alpha is 0 when hidden and 1 otherwise. animateFloatAsState starts at the first
    // target without animating and then eases toward each new target.
    val alpha by animateFloatAsState(if (hidden) 0f else 1f, label = "textVisibility")
    alpha(alpha)
}
