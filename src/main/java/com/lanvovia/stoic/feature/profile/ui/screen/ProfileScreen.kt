/*
 * Draws the profile screen from ProfileViewModel.ViewState: a header with the user name and email
 * that opens profile editing, a wrapping set of round action items, a column of settings buttons,
 * and a loading view driven by showProgressBar. Each tap is sent as an intent from ViewIntents to
 * the ProfileViewModel that createViewModel builds from scoped dependencies. The only view event,
 * LogoutConfirmation, is mapped in viewEventConfig to a Yes/No dialog whose confirm button sends
 * confirmLogout.
 */
package com.lanvovia.stoic.feature.profile.ui.screen

import androidx.compose.material.Colors
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import com.lanvovia.stoic.core.ui.R
import android.os.Bundle
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.lanvovia.stoic.auth.domain.AuthModel
import com.lanvovia.stoic.auth.domain.SessionRepository
import com.lanvovia.stoic.core.animation.FullscreenLoadingView
import com.lanvovia.stoic.core.basescreen.BaseScreen
import com.lanvovia.stoic.core.basescreen.BaseViewIntents
import com.lanvovia.stoic.core.basescreen.MutableUiIntentFactory
import com.lanvovia.stoic.core.basescreen.StoicNavController
import com.lanvovia.stoic.core.basescreen.ViewEventConfig
import com.lanvovia.stoic.core.basescreen.ViewEventPresentation
import com.lanvovia.stoic.core.button.StoicSecondaryButton
import com.lanvovia.stoic.core.uikit.TextHeader
import com.lanvovia.stoic.core.uikit.TextMicroText
import com.lanvovia.stoic.feature.finances.domain.FinancesRepository
import com.lanvovia.stoic.feature.profile.ui.viewmodel.ProfileActionType
import com.lanvovia.stoic.feature.profile.ui.viewmodel.ProfileViewModel
import com.lanvovia.stoic.feature.profile.ui.viewmodel.SettingsActionType
import com.lanvovia.stoic.feature.user.domain.UserModel
import com.google.accompanist.flowlayout.FlowCrossAxisAlignment
import com.google.accompanist.flowlayout.FlowRow
import com.google.accompanist.flowlayout.MainAxisAlignment
import org.koin.core.scope.Scope
import com.lanvovia.stoic.core.basescreen.invoke

/**
 * Card background for the round profile actions: gray 100 in the light theme and gray 900 in the
 * dark theme.
 */
internal val Colors.profileActionBackgroundColor: Color
    @Composable
    get() = if (isLight) {
        colorResource(R.color.neutral_gray_100)
    } else {
        colorResource(R.color.neutral_gray_900)
    }

/**
 * Profile action icon colour: primary blue 600 in the light theme and gray 900 in the dark theme.
 */
internal val Colors.profileActionIconColor: Color
    @Composable
    get() = if (isLight) {
        colorResource(R.color.primary_blue_600)
    } else {
        colorResource(R.color.neutral_gray_900)
    }

object ProfileScreen : BaseScreen<ProfileViewModel.ViewState,  ProfileScreen.ViewIntents, ProfileScreen.ViewEvents, ProfileViewModel>() {

    /**
     * The when has one branch for each ViewEvents subclass. Adding a subclass to the sealed class
     * means adding a branch here. Tapping Yes sends confirmLogout.
     */
    override val viewEventConfig: ViewEventConfig<ViewEvents> = baseViewEventConfig {
        when(it) {
            ViewEvents.LogoutConfirmation -> ViewEventPresentation.Dialog.Confirm(
                title = "Are you sure you want to logout?",
                "",
                confirmButtonText = "Yes",
                dismissButtonText = "No",
                onConfirm = intents.confirmLogout::invoke
            )
        }
    }

    /**
     * Gets the auth, user, session and finances dependencies from the Koin scope in constructor
     * order. The Bundle arguments are not used.
     */
    override fun createViewModel(
        scope: Scope,
        navController: StoicNavController,
        arguments: Bundle?
    ) = ProfileViewModel(
            navController,
            scope.get<AuthModel>(),
            scope.get<UserModel>(),
            scope.get<SessionRepository>(),
            scope.get<FinancesRepository>()
    )

    override val intents = ViewIntents()

    @Composable
    override fun ScreenRoot(state: ProfileViewModel.ViewState) {
        Column(modifier = Modifier.fillMaxSize()) {
            // Tapping anywhere in the header row and tapping the edit IconButton send the same
            // editProfileClicked intent.
            Row(
                modifier = Modifier
                    .clickable(
                        onClick = intents.editProfileClicked::invoke
                    )
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp)
                    .padding(top = 24.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // weight(1f) gives the name and email column all the width left over, so the 16dp
                // spacer and the edit icon stay at the row's right end.
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    TextHeader(text = state.userName)
                    TextMicroText(text = state.userEmail)
                }

                Spacer(Modifier.width(16.dp))
                IconButton(onClick = intents.editProfileClicked::invoke) {
                    Icon(
                        Icons.Default.Edit,
                        contentDescription = "Edit"
                    )
                }
            }

            Spacer(Modifier.height(24.dp))
            // The 85dp circular items wrap onto new lines, centred, with 12dp gaps on both axes.
            // Each item sends profileActionClicked with its own type, and its 24 icon height
            // becomes 24.dp inside ProfileItem.
            FlowRow(
                modifier = Modifier.fillMaxWidth(),
                mainAxisAlignment = MainAxisAlignment.Center,
                mainAxisSpacing = 12.dp,
                crossAxisAlignment = FlowCrossAxisAlignment.Center,
                crossAxisSpacing = 12.dp,
            ) {
                state.profileActionStates.forEach { item ->
                    ProfileItem(
                        modifier = Modifier
                            .clip(CircleShape)
                            .size(85.dp),
                        title = item.titleRes,
                        iconHeight = 24,
                        icon = item.image,
                        onClick = { intents.profileActionClicked(item.type) }
                    )
                }
            }
            Spacer(Modifier.height(40.dp))
            // One secondary button per settings action, stacked 8dp apart. Each sends
            // settingsActionClicked with its action type.
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                state.settingActions.forEach { action ->
                    StoicSecondaryButton(
                        text = action.title,
                        modifier = Modifier.padding(horizontal = 16.dp),
                        onClick = { intents.settingsActionClicked(action.type) }
                    )
                }
            }
            Spacer(Modifier.height(40.dp))
        }
        // Emitted after the main column and driven only by showProgressBar.
        FullscreenLoadingView(state.showProgressBar)
    }

    /**
     * Builds a clickable circular Card; the onClick Card overload needs the
     * ExperimentalMaterialApi opt-in. Inside, the icon, the title and the optional description are
     * spread vertically with SpaceAround within 12dp padding. title and description are string
     * resource ids and icon is a drawable id. description defaults to null, which leaves just the
     * icon and title.
     */
    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    private fun ProfileItem(
        modifier: Modifier,
        title: Int,
        description: Int? = null,
        iconHeight: Int,
        icon: Int,
        onClick: () -> Unit,
    ) {
        Card(
            onClick = onClick,
            modifier = modifier,
            shape = CircleShape,
            backgroundColor = MaterialTheme.colors.profileActionBackgroundColor
        ) {
            Column(
                modifier = Modifier.fillMaxSize().padding(12.dp),
                verticalArrangement = Arrangement.SpaceAround,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Icon(
                    modifier = Modifier.height(iconHeight.dp),
                    painter = painterResource(id = icon), contentDescription = null
                )
                TextMicroText(text = stringResource(id = title))
                description?.let { TextMicroText(text = stringResource(id = it)) }
            }
        }
    }

    /**
     * Closed set of one-off events for this screen; viewEventConfig must cover each of them.
     */
    sealed class ViewEvents {
        object LogoutConfirmation : ViewEvents()
    }

    /**
     * Each intent is registered under its property name. The profile and settings intents carry
     * the tapped item's enum type, and the other two carry Unit.
     */
    class ViewIntents : BaseViewIntents() {
        val editProfileClicked: MutableUiIntentFactory<Unit> = intent<Unit>("editProfileClicked")
        val profileActionClicked: MutableUiIntentFactory<ProfileActionType> = intent<ProfileActionType>("profileActionClicked")
        val settingsActionClicked: MutableUiIntentFactory<SettingsActionType> = intent<SettingsActionType>("settingsActionClicked")
        val confirmLogout: MutableUiIntentFactory<Unit> = intent<Unit>("confirmLogout")
    }
}
