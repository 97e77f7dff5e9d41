/*
 * Drives the profile screen by loading the current user and turning user and payment updates into
 * a ViewState, and maps screen intents to navigation, logout or debug token calls. onFirstAttach
 * starts the fetch and subscribes each flow in viewModelScope, so the state changes only after
 * that call. Profile actions come from combining the user stream with the payments stream. The
 * display name, email and settings actions come from the user stream alone. Logout takes two
 * steps: the settings click only sends a confirmation event, and the session is dropped when
 * confirmLogout arrives.
 */
package com.lanvovia.stoic.feature.profile.ui.viewmodel

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.lanvovia.stoic.auth.domain.AuthModel
import com.lanvovia.stoic.auth.domain.SessionRepository
import com.lanvovia.stoic.core.basescreen.BaseViewModel
import com.lanvovia.stoic.core.basescreen.StoicNavController
import com.lanvovia.stoic.core.domain.api.model.TaskState
import com.lanvovia.stoic.core.routing.StoicRoute
import com.lanvovia.stoic.core.ui.R as CoreR
import com.lanvovia.stoic.feature.avo.Avo
import com.lanvovia.stoic.feature.finances.domain.FinancesRepository
import com.lanvovia.stoic.feature.finances.domain.entity.PaymentsEntity
import com.lanvovia.stoic.feature.finances.domain.entity.SubscriptionStatus.Active
import com.lanvovia.stoic.feature.finances.domain.entity.SubscriptionStatus.Pending
import com.lanvovia.stoic.feature.finances.domain.entity.SubscriptionStatus.Terminated
import com.lanvovia.stoic.feature.multiaccount.domain.BinanceOAuthScopeCorrupter
import com.lanvovia.stoic.feature.profile.ui.R
import com.lanvovia.stoic.feature.profile.ui.screen.ProfileScreen
import com.lanvovia.stoic.feature.profile.ui.viewmodel.ProfileActionType.ChatWithUs
import com.lanvovia.stoic.feature.profile.ui.viewmodel.ProfileActionType.FinancesNotActive
import com.lanvovia.stoic.feature.profile.ui.viewmodel.ProfileActionType.FinancesPaid
import com.lanvovia.stoic.feature.profile.ui.viewmodel.ProfileActionType.FinancesUnpaid
import com.lanvovia.stoic.feature.profile.ui.viewmodel.SettingsActionType.CorruptBinanceOauthScope
import com.lanvovia.stoic.feature.profile.ui.viewmodel.SettingsActionType.ExpireAccessToken
import com.lanvovia.stoic.feature.profile.ui.viewmodel.SettingsActionType.Logout
import com.lanvovia.stoic.feature.profile.ui.viewmodel.SettingsActionType.MakeUsedAccessToken
import com.lanvovia.stoic.feature.profile.ui.viewmodel.SettingsActionType.PrivacyPolicy
import com.lanvovia.stoic.feature.user.domain.UserModel
import com.lanvovia.stoic.feature.user.domain.entity.User
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.core.context.GlobalContext

class ProfileViewModel(
        private val navController: StoicNavController,
        private val authModel: AuthModel,
        private val userModel: UserModel,
        private val sessionRepository: SessionRepository,
        private val financesRepository: FinancesRepository
) : BaseViewModel<ProfileViewModel.ViewState, ProfileScreen.ViewIntents, ProfileScreen.ViewEvents>(
        ViewState()) {

    /**
     * Starts with empty strings and lists, so the screen shows blank fields and no actions until
     * the first non-null user arrives.
     */
    data class ViewState(
            val userName: String = "",
            val userEmail: String = "",
            val isScreenRefreshing: Boolean = false,
            val showProgressBar: Boolean = false,
            val profileActionStates: List<ProfileActionState> = emptyList(),
            val settingActions: List<SettingsActionState> = emptyList()
    )

    override fun onFirstAttach() {
        /**
         * skipCache = false lets the model answer from its cache, and the userChanges
         * subscriptions set up next receive whatever user it publishes.
         */
        fetchUser(skipCache = false)
        setupUserProfile()
        /**
         * Each of these three collectors sets showProgressBar from its own task's state, so the
         * latest emission from any one of them decides the value.
         */
        userModel.fetchTaskFlow
                .state
                .onEach { state ->
                    updateState { copy(showProgressBar = state == TaskState.Running) }
                }
                .launchIn(viewModelScope)
        authModel.expireAssessTokenTaskFlow
                .state
                .onEach { state ->
                    updateState { copy(showProgressBar = state == TaskState.Running) }
                }
                .launchIn(viewModelScope)
        authModel.expireAuthTokensTaskFlow
                .state
                .onEach { state ->
                    updateState { copy(showProgressBar = state == TaskState.Running) }
                }
                .launchIn(viewModelScope)

        // Results are collected without being handled
        authModel.expireAssessTokenTaskFlow.result.onEach { result ->

        }.launchIn(viewModelScope)
        authModel.expireAuthTokensTaskFlow.result.onEach { result ->

        }.launchIn(viewModelScope)
    }

    private fun fetchUser(skipCache: Boolean) {
        userModel.fetch(skipCache)
    }

    private fun setupUserProfile() {
        // Runs for every non-null user, repeats included, and recomputes the name, the email and
        // the settings entries; a null email shows as an empty string.
        userModel.userChanges
                .filterNotNull()
                .onEach { user ->
                    updateState {
                        copy(
                                userName = getFullName(user, defaultNameKey = "Trader №"),
                                userEmail = user.email ?: "",
                                settingActions = getSettignsActions(user)
                        )
                    }
                }.launchIn(viewModelScope)

        // Emits once both streams have a value and again whenever either changes;
        // distinctUntilChanged skips equal repeats, and payments may be null, which
        // getProfileActions accepts.
        userModel.userChanges.filterNotNull().distinctUntilChanged().combine(
                financesRepository.payments.distinctUntilChanged()) { user, entity ->
            updateState {
                copy(
                        profileActionStates = this@ProfileViewModel.getProfileActions(user, entity)
                )
            }
        }.launchIn(viewModelScope)

    }

    override fun BaseViewModel.IntentBinder<ProfileScreen.ViewIntents>.bindIntents() {
        bindIntent(ProfileScreen.ViewIntents::editProfileClicked) {
            Avo.profileEditClick()
            navController.navigate(StoicRoute.EditProfile.path)
        }

        bindIntent(ProfileScreen.ViewIntents::profileActionClicked) {
            // The when covers every action type, and all three finances states lead to the same
            // finances route.
            val path = when (it) {
                ChatWithUs -> StoicRoute.Intercom.Messenger.path
                FinancesPaid, FinancesUnpaid, FinancesNotActive -> StoicRoute.Finances.path
            }
            navController.navigate(path)

            // The two chat events are recorded after navigation, and only for ChatWithUs.
            if (it == ChatWithUs) {
                Avo.chatWithUsClick("Profile")
                Avo.supportShow()
            }
        }

        bindIntent(ProfileScreen.ViewIntents::settingsActionClicked) {
            when(it) {
                Logout-> {
                    // Nothing is dropped here; the screen must answer the event with confirmLogout
                    // before logout runs.
                    sendViewEvent(ProfileScreen.ViewEvents.LogoutConfirmation)
                }
                ExpireAccessToken -> {
                    debugExpireAccessToken()
                }
                MakeUsedAccessToken-> {
                    debugMakeUsedRefreshToken()
                }
                PrivacyPolicy -> {
                    val url = "https://vendor.example/privacy-policy"
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse(url)
                    // The Context comes from the Koin global container rather than from an
                    // Activity, and Android requires FLAG_ACTIVITY_NEW_TASK to start an activity
                    // from such a context.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    GlobalContext.get().get<Context>().startActivity(intent)
                }
                CorruptBinanceOauthScope -> {
                    // This only sets the shared shouldCorrupt flag on the scope corrupter object;
                    // any effect depends on code that reads that flag.
                    BinanceOAuthScopeCorrupter.shouldCorrupt = true
                }
            }
        }

        bindIntent(ProfileScreen.ViewIntents::confirmLogout) {
            logout()
        }
    }

    /**
     * Always returns exactly two entries: ChatWithUs first, then one finances entry chosen from
     * the payments.
     */
    fun getProfileActions(user: User, payments: PaymentsEntity?): List<ProfileActionState>  {
        val states = mutableListOf<ProfileActionType>()
        states.add(ChatWithUs)
        if (payments != null) {
            when (payments.subscriptionStatus) {
                // isAllPaid is checked only for these three statuses; for example, Active with
                // isAllPaid false gives FinancesUnpaid, and any other status gives
                // FinancesNotActive.
                Active, Pending, Terminated -> {
                    if (payments.isAllPaid) {
                        states.add(FinancesPaid)
                    } else {
                        states.add(FinancesUnpaid)
                    }
                }

                else -> {
                    states.add(FinancesNotActive)
                }
            }
        } else {
            // A null payments value, such as before payments have loaded, is shown the same way as
            // an inactive subscription.
            states.add(FinancesNotActive)
        }
        // Each type gets its string and icon resources. The paid and unpaid entries also set green
        // or red text and icon colours, and the other two keep the ProfileActionState defaults.
        return states.map { state ->
            when(state) {
                ChatWithUs -> {
                    ProfileActionState(
                        state,
                        CoreR.string.Profilesupport_button_title,
                        R.drawable.profile_support_icon
                    )
                }
                FinancesPaid -> {
                    ProfileActionState(state,
                            CoreR.string.Profilefinances_paid_title,
                            R.drawable.profile_finances_paid_icon,
                            textColor = CoreR.color.positiveGreen,
                            iconColor = CoreR.color.lightGreen)
                }
                FinancesNotActive -> {
                    ProfileActionState(
                            state,
                            CoreR.string.Profilefinances_title,
                            R.drawable.profile_finances_paid_icon
                    )
                }
                FinancesUnpaid -> {
                    ProfileActionState(state,
                            CoreR.string.Profilefinances_unpaid_title,
                            R.drawable.profile_finances_unpaid_icon,
                            textColor = CoreR.color.negativeRed,
                            iconColor = CoreR.color.negativeRedLight)
                }
            }
        }
    }

    private fun getDefaultName(user: User, defaultNameKey: String): String {
        // The result is the key, a space, then four characters taken from the user, e.g. "Trader №
        // a1b2" for id "a1b2c3".
        return "$defaultNameKey ${getIDFirstLetters(user)}"
    }

    private fun getFullName(user: User, defaultNameKey: String): String {
        // Joins the first, middle and last names with single spaces. A null first name starts the
        // result as "", so a user with only lastName "Doe" gets " Doe" with a leading space.
        var name = user.firstName ?: ""
        if (user.middleName != null) {
            name += " ${user.middleName}"
        }
        if (user.lastName != null) {
            name += " ${user.lastName}"
        }

        // The default name is used only when all three name parts are null or produce an empty
        // string.
        if (name.isEmpty()) {
            name = getDefaultName(user, defaultNameKey)
        }
        return name
    }

    private fun logout() {
        Avo.profileLogoutClick()
        viewModelScope.launch {
            // drop runs on Dispatchers.IO inside a launched coroutine, so logout returns before
            // the session has actually been dropped.
            withContext(Dispatchers.IO) {
                sessionRepository.drop()
            }
        }
    }

    private fun getIDFirstLetters(user: User): String {
        // The user's id is used when it has at least four characters. Otherwise the user's
        // hashCode, as decimal text, is used instead. The first four characters of that string are
        // returned.
        val id = if (user.id?.length == null || user.id!!.length < 4) {
            user.hashCode().toString()
        } else {
            user.id!!
        }
        return id.substring(0, 4)
    }

    private fun getSettignsActions(user: User): List<SettingsActionState> {
        // Builds entries only for PrivacyPolicy and Logout, in that order. The when must still
        // list every SettingsActionType because it is used as an exhaustive expression.
        return listOf(PrivacyPolicy, Logout).map { state ->
            when (state) {
                MakeUsedAccessToken -> {
                    SettingsActionState(state, "Debug: make used access token")
                }
                ExpireAccessToken -> {
                    SettingsActionState(state, "Debug: expire access token")
                }
                Logout -> {
                    SettingsActionState(state, "Logout")
                }
                PrivacyPolicy -> {
                    SettingsActionState(state, "Privacy Policy")
                }
                CorruptBinanceOauthScope -> {
                    SettingsActionState(state, "Debug: corrupt binance oauth scope")
                }
            }
        }
    }

    private fun debugMakeUsedRefreshToken() {
        // Reached through the MakeUsedAccessToken setting and calls expireAuthTokens. Its task
        // state drives showProgressBar through the collector set up in onFirstAttach.
        authModel.expireAuthTokens()
    }

    private fun debugExpireAccessToken() {
        // Reached through the ExpireAccessToken setting. Its progress is shown through the
        // expireAssessTokenTaskFlow collector.
        authModel.expireAssessToken()
    }
}
