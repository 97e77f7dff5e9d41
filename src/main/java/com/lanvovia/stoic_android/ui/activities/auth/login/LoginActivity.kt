/*
 * Runs the login screen. It inflates the binding, sets the title and reports an analytics event on
 * each resume. configureSignals sends each view model data state to the content view's progress
 * handling and wires the two email buttons.
 */
package com.lanvovia.stoic_android.ui.activities.auth.login

import android.os.Bundle
import com.lanvovia.stoic.core.logger.api.logd
import com.lanvovia.helpers.ui.handleProgressDataState
import com.lanvovia.stoic.feature.avo.Avo
import com.lanvovia.stoic_android.databinding.LoginActivityBinding
import com.lanvovia.stoic_android.ui.activities.base.CNDBaseActivity
import com.lanvovia.stoic_android.ui.activities.base.SignalBaseScreen
import com.lanvovia.stoic_android.ui.activities.base.Titles
import com.lanvovia.stoic_android.viewmodel.auth.loginVM.LoginViewModel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class LoginActivity : CNDBaseActivity(), SignalBaseScreen {
    /**
     * Built by the property initializer, so each new activity instance gets a fresh view model.
     */
    override val viewModel = LoginViewModel()

    lateinit var binding: LoginActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        // binding is set before super.onCreate, so any use of it during the base class's onCreate
        // finds the lateinit property already set.
        binding = LoginActivityBinding.inflate(layoutInflater); super.onCreate(savedInstanceState); setContentView(binding.root)
        configureViews()
        configureTextFieldsActions()
    }

    override fun onResume() {
        super.onResume()
        Avo.checkEmailShow()
    }

    private fun configureViews() {
        binding.titleView.configureWithTitle(Titles.Login.content(this))
    }

    private fun configureTextFieldsActions() {
    }

    private fun pasteFromClipboard() {
    }

    override fun configureSignals() {
        // Collected in scope; each state is logged under LOGIN_DEBUG and then applied to the
        // content view.
        viewModel.dataUpdater.onEach { state ->
            logd("LOGIN_DEBUG") { "HANDLE LOGIN PROGRESS $state" }
            binding.content.handleProgressDataState(state)
        }.launchIn(scope)

        binding.emailNotReceivedButton.onClick {
            viewModel.emailNotReceivedAction()
        }

        binding.openEmailAppButton.onClick {
            Avo.checkEmailOpenEmailAppClick()
            // The extension in the email action file shows the app chooser dialog.
            openEmailAppAction()
        }

    }

    private fun checkValidation() {
    }

}
