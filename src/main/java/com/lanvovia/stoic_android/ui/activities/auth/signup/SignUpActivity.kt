/*
 * Runs the sign-up screen, where the user enters an email, toggles email notifications and can
 * open the terms. Text changes flow into viewModel.email, and the validity stream enables the next
 * button. Both the button and the keyboard's Done action call nextButtonPressed. The signup-shown
 * analytics event fires on every resume, not only the first.
 */
package com.lanvovia.stoic_android.ui.activities.auth.signup

import android.os.Bundle
import android.view.inputmethod.EditorInfo
import androidx.core.content.res.ResourcesCompat
import com.lanvovia.helpers.ui.handleProgressDataState
import com.lanvovia.stoic_android.R
import com.lanvovia.stoic_android.databinding.SignupActivityBinding
import com.lanvovia.stoic_android.ui.activities.auth.AuthBaseActivity
import com.lanvovia.stoic_android.ui.activities.base.SignalBaseScreen
import com.lanvovia.stoic_android.ui.activities.base.Titles
import com.lanvovia.stoic_android.viewmodel.auth.signup.SignUpViewModel
import com.lanvovia.stoic_android.viewmodel.base.ProgressBarPage
import com.jakewharton.rxbinding4.view.clicks
import com.jakewharton.rxbinding4.widget.textChanges
import sh.avo.Avo

class SignUpActivity:AuthBaseActivity(), SignalBaseScreen {

    private lateinit var binding: SignupActivityBinding

    override val viewModel: SignUpViewModel = SignUpViewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        // The binding is set before super.onCreate because configureSignals reads it.
        binding = SignupActivityBinding.inflate(layoutInflater)

        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        configureViews()
    }
    override fun onResume() {
        super.onResume()
        Avo.signupShown()
    }

    private fun configureViews() {
        binding.titleView.configureWithTitle(Titles.Signup.content(this))
        configureProgressBarWith(viewModel.getPageMetadata(ProgressBarPage.signUp), binding.progressBar)
        // The listener returns true for every action, so each one is consumed. Done submits only
        // while the button is enabled, so invalid input is not sent this way.
        binding.emailTextField.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                if(binding.nextButton.isEnabled)
                    viewModel.nextButtonPressed()
            }
            true
        }

        // binding.content serves both as the bottom anchor and as the view watched for keyboard
        // changes.
        configureNextButtonKeyboardAction(binding.nextButton, binding.agreementContainer, binding.content, binding.content)
    }

    override fun configureSignals() {
        disposeBag.add(
                viewModel.dataUpdater.subscribe {
                    // Each data state emitted by the view model is passed to
                    // handleProgressDataState along with the content view.
                    handleProgressDataState(binding.content, it)
                }
        )
        disposeBag.add(
                binding.emailTextField.textChanges().subscribe {
                    viewModel.email.onNext(it.toString())
                }
        )
        disposeBag.add(
                viewModel.isValid().subscribe {
                    // A null validity value leaves the button disabled.
                    binding.nextButton.isEnabled = it ?: false
                }
        )
        disposeBag.add(
                viewModel.emailNotifications.subscribe {
                   // Only an explicit true shows the "on" check mark; false or null shows the
                   // "off" one.
                   val img = if (it==true) R.drawable.check_mark_on else R.drawable.check_mark_off
                   binding.emailNotificationsImage.background = ResourcesCompat.getDrawable(resources, img, null)
                }
        )
        disposeBag.add(
            binding.nextButton.clicks().subscribe {
                viewModel.nextButtonPressed()
            }
        )
        disposeBag.add(
                binding.emailNotificationsButton.clicks().subscribe {
                    viewModel.switchEmailNotifications()
                }
        )
        disposeBag.add(
                binding.termsButton.clicks().subscribe {
                    viewModel.termsPressed()
                }
        )
    }
}
