/*
 * Backs the edit-profile screen by copying the shared user model into an editable form holder and
 * passing fetch state to the screen's data stream. The subscriptions in init keep the form in step
 * with each user change, while screen appearance and pull-to-refresh start fetches. Save, account
 * deletion and data export each run a store request under a progress indicator. Deletion and
 * export also turn a successful message reply into an info event.
 */
package com.lanvovia.stoic_android.viewmodel.editProfile

import com.lanvovia.helpers.launchSingle
import com.lanvovia.helpers.di.StoicKoin
import com.lanvovia.model.Message
import com.lanvovia.network.MessageResponse
import com.lanvovia.stoic.core.domain.api.appScope
import com.lanvovia.stoic.feature.avo.Avo
import com.lanvovia.stoic.feature.user.domain.UserModel
import com.lanvovia.stoic.feature.user.domain.entity.User
import com.lanvovia.stoic_android.logic.GenericStoreResult
import com.lanvovia.stoic_android.logic.UserStore
import com.lanvovia.stoic_android.router.ProfileRouter
import com.lanvovia.stoic_android.router.ProfileRouterAction
import com.lanvovia.stoic_android.viewmodel.runWithProgress
import com.lanvovia.stoic_android.viewmodel.toUiModel
import com.lanvovia.stoic_android.viewmodel.base.BaseViewModel
import com.lanvovia.stoic_android.viewmodel.base.Info
import com.lanvovia.stoic_android.viewmodel.base.LoadingsViewModel
import com.lanvovia.stoic_android.viewmodel.base.RefreshViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class EditProfileViewModel : BaseViewModel(), LoadingsViewModel, RefreshViewModel {

    /**
     * Resolved from the app-wide Koin scope on first access, which is in init, with no
     * synchronization.
     */
    private val userModel: UserModel by lazy(LazyThreadSafetyMode.NONE) {
        StoicKoin.koin.appScope().get<UserModel>()
    }

    val dataChanger = EditProfileChanger()

    init {
        // Each fetch state is converted to a UI model and offered with the non-suspending tryEmit.
        userModel.fetchTaskFlow.state.onEach { fetchState ->
            dataUpdater.tryEmit(fetchState.toUiModel())
        }.launchIn(scope)

        // A null user passes null for all four form defaults.
        userModel.userChanges.onEach { userParams ->
            refreshChanger(userParams)
        }.launchIn(scope)
    }

    override fun updateDataOnAppear() {
        // Skip the refetch once when returning from a screen opened from here
        if (!isForwardTransition) {
            userModel.fetch()
        }
        // Reset on both branches, so only the first appearance after changeEmailAction skips the
        // fetch.
        isForwardTransition = false
    }

    override fun pullToRefreshAction() {
        userModel.fetch(true)
    }

    private fun saveUser() {

        scope.launch {

            // The form values are snapshotted before the analytics call and the request.
            val params = dataChanger.toParams()

            "${params.firstName} ${params.middleName} ${params.lastName}".let {
                Avo.editProfileSubmit(it)
            }

            // join keeps the progress indicator up until the store job ends. The save result is
            // not inspected here.
            runWithProgress(dataUpdater) {
                UserStore.changeUserParams(params).join()
            }
        }
    }

    private fun refreshChanger(user: User?) {
        dataChanger.configureWith(
            defaultFirstName = user?.firstName,
            defaultMiddleName = user?.middleName,
            defaultLastName = user?.lastName,
            defaultEmail = user?.email
        )
    }

    fun saveButtonPressed() {
        saveUser()
    }

    fun changeEmailAction() {
        Avo.editProfileChangeEmailClick()
        isForwardTransition = true
        profileRouter.routeTo(ProfileRouterAction.EditEmail)
    }

    fun deleteAccountPressed() {
        Avo.editProfileDeleteAccountClick()

        scope.launchSingle("deleteAccountPressed") {
            val response = runWithProgress(dataUpdater) {
                UserStore.deleteAccountRequest().await()
            }
            handleInfoResult(response)
        }
    }

    fun exportDataPressed() {
        scope.launchSingle("exportDataPressed") {
            val response = runWithProgress(dataUpdater) {
                UserStore.exportDataRequest().await()
            }
            handleInfoResult(response)
        }
    }

    /**
     * Only a Success emits an info event, on the Main dispatcher. Any other result is ignored
     * here.
     */
    private suspend fun handleInfoResult(result: GenericStoreResult<MessageResponse, out Throwable>) {
        if (result is GenericStoreResult.Success) {
            withContext(Dispatchers.Main) {
                infoUpdater.tryEmit(
                    Info(
                        message = Message().apply { msg = result.value.msg }
                    )
                )
            }
        }
    }

    /**
     * Although declared after init, this is only read in changeEmailAction, which runs after
     * construction.
     */
    private val profileRouter = ProfileRouter()
}
