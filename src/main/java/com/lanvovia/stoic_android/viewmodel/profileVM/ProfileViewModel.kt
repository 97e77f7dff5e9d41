/*
 * Drives the profile screen: it loads or edits the current user through one request path and turns
 * menu taps into router navigation, the FAQ, or a logout prompt. Both on-appear loading and the
 * push-notification toggle go through loadData, which publishes each result on userUpdater as a
 * user/state pair. When a loader is requested, loadData also pushes a forced loading state to
 * dataUpdater. All navigation goes through the single ProfileRouter field. Two debug actions run
 * on the global main scope and change the stored auth tokens while showing progress on a given
 * view.
 */
package com.lanvovia.stoic_android.viewmodel.profileVM

import android.view.ViewGroup
import android.widget.Toast
import com.lanvovia.helpers.cndapp.CNDAppInstanceHolder
import com.lanvovia.helpers.getGlobalMainScope
import com.lanvovia.helpers.support.Support
import com.lanvovia.helpers.ui.Alert
import com.lanvovia.helpers.ui.handleProgressDataState
import com.lanvovia.helpers.utilities.DataState
import com.lanvovia.model.User
import com.lanvovia.model.UserConnectType
import com.lanvovia.model.getAccountConnectionType
import com.lanvovia.model.preferences.AuthPreferences
import com.lanvovia.network.ApiData
import com.lanvovia.network.Params
import com.lanvovia.network.PushSettingsParams
import com.lanvovia.stoic_android.R
import com.lanvovia.stoic_android.helpers.LS
import com.lanvovia.stoic_android.logic.UserStore
import com.lanvovia.stoic_android.router.ProfileRouter
import com.lanvovia.stoic_android.router.ProfileRouterAction
import com.lanvovia.stoic_android.ui.ScreenContext
import com.lanvovia.stoic_android.viewmodel.base.BaseViewModel
import com.lanvovia.stoic_android.viewmodel.base.LoadingsViewModel
import com.lanvovia.stoic_android.viewmodel.base.RefreshViewModel
import io.reactivex.rxjava3.subjects.PublishSubject
import kotlinx.coroutines.launch

class ProfileViewModel : BaseViewModel(), RefreshViewModel, LoadingsViewModel {
    var profileRouter: ProfileRouter = ProfileRouter()
    private val userInfoRequest = ApiData.userInfo.request
    private val editUserRequest = ApiData.editUser.request
    /**
     * Falls back to false when there is no current user, so a toggle without a user asks to enable
     * notifications.
     */
    private val isPushEnabled: Boolean
        get() = User.current?.is_notifications_enabled ?: false
    /**
     * Emits each request result as the returned User paired with its DataState; the User is null
     * when the outcome is not a User.
     */
    var userUpdater: PublishSubject<Pair<User?, DataState?>> = PublishSubject.create()


    override fun updateDataOnAppear() {
        loadData()
    }

    override fun pullToRefreshAction() {
        loadData(true)
    }

    /**
     * The request is chosen by params: any non-null params go to the edit-user request and null
     * params fetch user info, so the push toggle, which passes params, performs an edit.
     */
    private fun loadData(
        fromPullToRefresh: Boolean = false,
        showingLoader: Boolean = false,
        params: Params? = null
    ) {
        (params?.let { editUserRequest } ?: userInfoRequest).executeWith(User.current, params, fromPullToRefresh) { outcome, dataState ->
            if (showingLoader) {
                // Only callers that ask for a loader push the forced-loading variant to
                // dataUpdater; on-appear loading and pull-to-refresh skip it.
                dataUpdater.onNext(dataState.stateWithForceLoading)
            }
            userUpdater.onNext((outcome as? User) to dataState)
        }
    }

    fun editProfileAction() {
        profileRouter.routeTo(ProfileRouterAction.EditProfile)
    }

    fun supportAction() {
        Support.showFaq()
    }

    fun hedgingChangeAction() {
        profileRouter.routeTo(ProfileRouterAction.HedgingChange)
    }

    fun finishSetupAction() {
        // With no current user, or no connection type from it, the Payment type is assumed.
        val connectType = User.current?.getAccountConnectionType() ?: UserConnectType.Payment
        finishSettingUpAccountActionWithConnectType(connectType)
    }

    fun finishSettingUpAccountActionWithConnectType(userConnectType: UserConnectType) {
        val finishSetupRA = ScreenContext.getFinishSetupRouteAction(userConnectType)
        // When the screen context yields no route action for this type, nothing happens.
        finishSetupRA?.let {
            profileRouter.finishSettingUpRouteTo(it)
        }
    }

    fun depositsAndFeesAction() {
        profileRouter.routeTo(ProfileRouterAction.Finances)
    }

    fun changeApiKeyAction() {
        profileRouter.routeTo(ProfileRouterAction.ChangeApiKey)
    }

    fun addFundsAction() {
        profileRouter.routeTo(ProfileRouterAction.AddFunds)
    }


    fun referralAction() {
        profileRouter.routeTo(ProfileRouterAction.Referral)
    }

    fun logoutAction() {
        // Button order matters: index 0 is the "yes" label and is the only choice that logs out.
        // Without a current activity, both labels become empty strings.
        val buttons = listOf(
            CNDAppInstanceHolder.currentActivity?.LS(R.string.Alertlogout_promt_yes) ?: "",
            CNDAppInstanceHolder.currentActivity?.LS(R.string.Alertlogout_promt_no) ?: ""
        )

        Alert.show(
            CNDAppInstanceHolder.currentActivity?.LS(R.string.Alertlogout_promt_title),
            "", buttons,
            callback = { positionClicked ->
                if (positionClicked == 0) UserStore.logout()
            }
        )
    }

    fun pushNotificationsSettingsChangeAction() {
        // Sends the inverse of the current setting, so each call flips it, and asks for the loader
        // while the edit runs.
        loadData(false, true, PushSettingsParams(!isPushEnabled))
    }

    // Checks that fetching user info rotates the refresh token, then puts the old (already used) one back.
    fun debugMakeUsedRefreshToken(root: ViewGroup) {
        getGlobalMainScope().launch {
            handleProgressDataState(root, DataState.Loading)

            try {
                // Returns early when either token is missing; the finally block still clears the
                // progress state.
                val initialRefreshToken = AuthPreferences.refreshToken.get() ?: return@launch
                AuthPreferences.accessToken.get() ?: return@launch
                UserStore.expireToken().await()
                UserStore.fetchUserInfo().await()
                val refreshToken = AuthPreferences.refreshToken.get()

                // A changed refresh token means the fetch rotated it. The access token is then
                // expired again and the old refresh token is stored back, so the next refresh uses
                // a token that has already been spent.
                if (initialRefreshToken != refreshToken) {
                    UserStore.expireToken().await()
                    AuthPreferences.refreshToken.set(initialRefreshToken)
                    Toast.makeText(root.context, "OK", Toast.LENGTH_SHORT).show()
                } else {
                    Toast.makeText(root.context, "Failed", Toast.LENGTH_SHORT).show()
                }
            } finally {
                // Runs on every exit, including early returns and thrown errors, so the view is
                // not left in the Loading state.
                handleProgressDataState(root, DataState.Loaded)
            }
        }
    }

    fun debugExpireAccessToken(root: ViewGroup) {
        getGlobalMainScope().launch {
            handleProgressDataState(root, DataState.Loading)

            try {
                // Shows whatever the expiry call returns in a toast.
                val newToken = UserStore.expireToken().await()
                Toast.makeText(root.context, newToken, Toast.LENGTH_SHORT).show()
            } finally {
                handleProgressDataState(root, DataState.Loaded)
            }
        }
    }
}
