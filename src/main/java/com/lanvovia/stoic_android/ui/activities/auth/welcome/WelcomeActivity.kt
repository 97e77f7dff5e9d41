/*
 * Shows the first auth screen, a choice between signing up and logging in. Clicks on the two
 * buttons go straight to WelcomeViewModel, which decides what happens next, and each click
 * subscription is held in disposeBag alongside the base activity's other subscriptions.
 */
package com.lanvovia.stoic_android.ui.activities.auth.welcome

import android.os.Bundle
import com.lanvovia.stoic_android.databinding.WelcomeActivityBinding
import com.lanvovia.stoic_android.ui.activities.base.CNDBaseActivity
import com.lanvovia.stoic_android.ui.activities.base.SignalBaseScreen
import com.lanvovia.stoic_android.viewmodel.auth.welcomeVM.WelcomeViewModel
import com.jakewharton.rxbinding4.view.clicks
import sh.avo.Avo

class WelcomeActivity : CNDBaseActivity(), SignalBaseScreen {

    override val viewModel: WelcomeViewModel = WelcomeViewModel()

    private lateinit var binding: WelcomeActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        // binding is lateinit and configureSignals reads it, so it is assigned here, before
        // super.onCreate; any read before this assignment would throw.
        binding = WelcomeActivityBinding.inflate(layoutInflater)

        super.onCreate(savedInstanceState)
        setContentView(binding.root)
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so coming back to this screen logs the event again, not only
        // the first time it is shown.
        Avo.welcomeShown()
    }

    override fun configureSignals() {
        disposeBag.add(
                binding.signupButton.clicks().subscribe {
                    viewModel.signupAction()
                }
        )

        disposeBag.add(
                binding.loginButton.clicks().subscribe {
                    viewModel.loginAction()
                }
        )
    }
}
