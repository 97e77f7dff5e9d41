/*
 * Holds an editable email in a state flow, derives its validity for the view, and on save sends a
 * change-email request while showing progress. A successful reply is shown as an info message
 * whose action routes back. Validity stays null until an email is set.
 */
package com.lanvovia.stoic_android.viewmodel.editProfile

import com.lanvovia.helpers.StoicHelpers
import com.lanvovia.helpers.launchSingle
import com.lanvovia.model.Message
import com.lanvovia.stoic_android.logic.GenericStoreResult
import com.lanvovia.stoic_android.logic.UserStore
import com.lanvovia.stoic_android.router.ProfileRouter
import com.lanvovia.stoic_android.router.ProfileRouterAction
import com.lanvovia.stoic_android.viewmodel.base.BaseViewModel
import com.lanvovia.stoic_android.viewmodel.base.Info
import com.lanvovia.stoic_android.viewmodel.base.ObserverViewModel
import com.lanvovia.stoic_android.viewmodel.runWithProgress
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

class EditEmailViewModel : BaseViewModel(),
    ObserverViewModel {

    var profileRouter = ProfileRouter()

    /**
     * Output
     */
    val email = MutableStateFlow<String?>(null)
    /**
     * Maps each email value to its validity, passing null through, so the view can tell "nothing
     * entered yet" apart from "invalid".
     */
    val isValid: Flow<Boolean?> = email.map {
        it?.let {
            StoicHelpers.isValidEmail(it)
        }
    }

    /**
     * Input
     */

    fun saveButtonPressed() {
        // A null email means nothing has been entered yet, so the save is skipped and no request
        // is sent.
        val email = this.email.value ?: return

        scope.launchSingle("changeEmailRequest") {
            val response = runWithProgress(dataUpdater) {
                UserStore.changeEmailRequest(email).await()
            }
            // Only a success result produces feedback here; other results get no handling in this
            // method.
            if (response is GenericStoreResult.Success) {
                withContext(Dispatchers.Main) {
                    // The info carries the server's message, and its action calls backAction, so
                    // the screen closes only after the message is shown.
                    infoUpdater.tryEmit(
                        Info(Message().apply { msg = response.value.msg }) {
                            backAction()
                        }
                    )
                }
            }
        }
    }

    fun backAction() {
        profileRouter.routeTo(ProfileRouterAction.Back)
    }

    /**
     * Internal events
     */
    override fun configureObservers() {
    }
}
