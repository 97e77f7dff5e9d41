/*
 * Renders the detail page for one inbox entry with Jetpack Compose. Screen gets an
 * InboxStoryViewModel from Koin, passing it the scope, the navigation controller and the bundle's
 * "id" string, then records screen analytics and hands off to ScreenRoot. ScreenRoot collects the
 * model's state and lays out three parts: a toolbar showing the publish date, a scrollable body
 * built by InboxColumntItem, and an optional action button. While the card is the PlaceHolder
 * variant, the image and text are drawn with stoicContentPlaceholder. Button clicks go back to the
 * model together with the current Context.
 */
package com.lanvovia.stoic.feature.inbox.ui.screen

import android.os.Bundle
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.SavedStateHandle
import coil.compose.AsyncImage
import coil.decode.GifDecoder
import coil.request.ImageRequest
import com.lanvovia.stoic.core.animation.stoicContentPlaceholder
import com.lanvovia.stoic.core.basescreen.ComposableScreen
import com.lanvovia.stoic.core.basescreen.StoicNavController
import com.lanvovia.stoic.core.theme.textTitleColor
import com.lanvovia.stoic.core.ui.R
import com.lanvovia.stoic.core.uikit.IBM_PLEX
import com.lanvovia.stoic.core.uikit.Typography
import com.lanvovia.stoic.core.uikit.neutral_10
import com.lanvovia.stoic.core.uikit.neutral_50
import com.lanvovia.stoic.core.uikit.primary_40
import com.lanvovia.stoic.core.uikit.button.PrimaryButton
import com.lanvovia.stoic.core.uikit.toolbar.Toolbar
import com.lanvovia.stoic.core.utils.TrackScreenAnalytic
import com.lanvovia.stoic.feature.inbox.ui.viewmodel.InboxStoryViewModel
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf
import org.koin.core.scope.Scope

/**
 * Inbox story/details page
 */
object InboxStoryScreen : ComposableScreen {
    @Composable
    override fun Screen(
        route: String,
        scope: Scope,
        navController: StoicNavController,
        bundle: Bundle?,
        handle: SavedStateHandle?
    ) {
        // The "id" is null when the bundle is null or has no such key, and it is passed on
        // unchanged, so the view model receives null in that case.
        val model = koinViewModel<InboxStoryViewModel>(parameters = {
            parametersOf(
                scope,
                navController,
                bundle?.getString("id")
            )
        })
        TrackScreenAnalytic(model)
        ScreenRoot(model)
    }

    @Composable
    fun ScreenRoot(model: InboxStoryViewModel) {
        // collectAsState recomposes this function on each new state. Every field below is read
        // from state.value, so a replaced card updates all parts together.
        val state = model.state.collectAsState()
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Toolbar {
                // The toolbar shows the publish date, not the title. Its colour is a gray resource
                // on light themes and white on dark themes.
                Text(
                    text = state.value.inboxCard.publushedDt,
                    color = if (MaterialTheme.colors.isLight)
                        colorResource(id = R.color.neutral_gray_1000) else
                            Color.White,

                    fontWeight = FontWeight.SemiBold,
                    fontFamily = IBM_PLEX
                )
            }
            // weight(1f) gives the body all the height left after the toolbar and the button, so
            // the button stays fixed at the bottom while the body scrolls. The padding comes after
            // verticalScroll, so the 8dp bottom gap sits at the end of the scrolled content.
            // isLoading is true only for the PlaceHolder card.
            InboxColumntItem(
                modifier = Modifier
                    .weight(1f)
                    .verticalScroll(rememberScrollState())
                    .padding(bottom = 8.dp),
                title = state.value.inboxCard.title,
                content = state.value.inboxCard.content,
                imageUrl = state.value.inboxCard.imageUrl,
                publushedDt = state.value.inboxCard.publushedDt,
                isNew = state.value.inboxCard.isNew,
                isLoading = state.value.inboxCard is InboxStoryViewModel.InboxCard.PlaceHolder
            )

            // The Context is read here during composition because the onClick lambda runs outside
            // composition, where LocalContext cannot be read.
            val context = LocalContext.current
            // The button appears only when the card has an action. A card without one shows just
            // the toolbar and the body.
            state.value.inboxCard.action?.let { action ->
                PrimaryButton(
                    modifier = Modifier
                        .padding(horizontal = 16.dp, vertical = 8.dp)
                        .fillMaxWidth(),
                    text = action.text,
                    onClick = { model.onActionClick(action, context) }
                )
            }
        }

    }

    @Composable
    fun InboxColumntItem(
        modifier: Modifier,
        title: String,
        content: String,
        imageUrl: String,
        publushedDt: String,
        isNew: Boolean,
        isLoading: Boolean
    ) {
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The GIF decoder factory lets animated images decode as animations. The image always
            // takes the full width and 250dp of height. ContentScale.Fit keeps its aspect ratio,
            // so a wide image leaves empty bands above and below.
            AsyncImage(
                model = ImageRequest.Builder(LocalContext.current)
                    .data(imageUrl)
                    .decoderFactory(GifDecoder.Factory())
                    .build(),
                contentDescription = null,
                modifier = Modifier
                    .stoicContentPlaceholder(
                        isLoading
                    )
                    .fillMaxWidth()
                    .height(250.dp),
                contentScale = ContentScale.Fit
            )
            Spacer(modifier = Modifier.height(8.dp))

            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = publushedDt,
                    modifier = Modifier
                        .padding(horizontal = 8.dp)
                        .stoicContentPlaceholder(isLoading),
                    color = MaterialTheme.colors.neutral_50,
                    style = Typography.caption
                )
                // The spacer and the "New" label share the same isNew check, so the 4dp gap exists
                // only when the label is shown.
                if (isNew)
                    Spacer(modifier = Modifier.width(4.dp))


                // The "New" label has no placeholder modifier, so it stays plainly visible during
                // loading when isNew is true.
                if (isNew) Text(
                    text = "New",
                    color = MaterialTheme.colors.primary_40,
                    style = Typography.caption
                )

            }

            Spacer(modifier = Modifier.height(8.dp))

            Text(
                text = title,
                modifier = Modifier
                    .padding(horizontal = 8.dp)
                    .stoicContentPlaceholder(isLoading),
                color = MaterialTheme.colors.textTitleColor(),
                style = Typography.header2
            )
            Spacer(modifier = Modifier.height(16.dp))
            // Only the body text is wrapped for selection, so users can copy the content but not
            // the title or the date.
            SelectionContainer {
                Text(
                    text = content,
                    modifier = Modifier
                        .padding(horizontal = 8.dp)
                        .stoicContentPlaceholder(isLoading),
                    color = MaterialTheme.colors.neutral_10,
                    style = Typography.bodyS
                )
            }

        }
    }

}
