/*
 * Asks a returning user for an email and lets them continue only while the view model judges it
 * valid. Typed text is pushed into viewModel.email, the stream from viewModel.isValid() turns the
 * next button on and off, and both a button click and the keyboard Done action call
 * nextButtonPressed. Progress states from dataUpdater are drawn on the content view.
 */
package com.lanvovia.stoic_android.ui.activities.auth.welcome

import android.os.Bundle
import android.view.inputmethod.EditorInfo
import com.lanvovia.helpers.ui.handleProgressDataState
import com.lanvovia.stoic_android.databinding.WelcomeBackActivityBinding
import com.lanvovia.stoic_android.ui.activities.auth.AuthBaseActivity
import com.lanvovia.stoic_android.ui.activities.base.SignalBaseScreen
import com.lanvovia.stoic_android.ui.activities.base.Titles
import com.lanvovia.stoic_android.viewmodel.welcomeVM.WelcomeBackViewModel
import com.jakewharton.rxbinding4.view.clicks
import com.jakewharton.rxbinding4.widget.textChanges
import sh.avo.Avo

class WelcomeBackActivity : AuthBaseActivity(), SignalBaseScreen {

    override val viewModel = WelcomeBackViewModel()

    private lateinit var binding: WelcomeBackActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        binding = WelcomeBackActivityBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        configureViews()
    }

    override fun onResume() {
        super.onResume()
        Avo.welcomeBackShown()
    }

    private fun configureViews() {
        binding.titleView.configureWithTitle(Titles.WelcomeBack.content(this))
        // Done works only while the next button is enabled, so the keyboard path obeys the same
        // validity gate as the button. The listener returns true for every action, so the field
        // consumes all of them, not just Done.
        binding.emailTextField.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                if (binding.nextButton.isEnabled) {
                    viewModel.nextButtonPressed()
                }
            }
            true
        }

        configureNextButtonKeyboardAction(
                binding.nextButton,
                binding.emailTextField,
                binding.content,
                binding.content
        )
    }

    override fun configureSignals() {

        disposeBag.add(
                viewModel.dataUpdater.subscribe {
                    binding.content.handleProgressDataState(it)
                }
        )

        disposeBag.add(
                binding.emailTextField.textChanges().subscribe {
                    // textChanges emits the field's current text once on subscribe, so email gets
                    // a value before the user types anything.
                    viewModel.email.onNext(it.toString())
                }
        )

        disposeBag.add(
                viewModel.isValid().subscribe {
                    // A null result counts as invalid and disables the button.
                    binding.nextButton.isEnabled = it ?: false
                }
        )

        disposeBag.add(
                binding.nextButton.clicks().subscribe {
                    viewModel.nextButtonPressed()
                }
        )
    }
}
