/*
 * Shows a generic payment-result screen with a fixed finances title. Its next button passes clicks
 * to the view model through an RxBinding click stream. As in the other result screen, the binding
 * is inflated before super.onCreate and the content is set right after.
 */
package com.lanvovia.stoic_android.ui.activities.finances.result

import android.annotation.SuppressLint
import android.os.Bundle
import com.lanvovia.stoic_android.databinding.PaymentResultScreenBinding
import com.lanvovia.stoic_android.ui.activities.base.CNDBaseActivity
import com.lanvovia.stoic_android.ui.activities.base.SignalBaseScreen
import com.lanvovia.stoic_android.ui.activities.base.Titles
import com.lanvovia.stoic_android.viewmodel.finances.result.FinancesPaymentResultViewModel
import com.jakewharton.rxbinding4.view.RxView

class FinancesPaymentResultActivity : CNDBaseActivity(), SignalBaseScreen {
    private lateinit var binding: PaymentResultScreenBinding
    /**
     * The view model is created with the activity, and its nextAction is the only call this screen
     * makes into it.
     */
    override var viewModel = FinancesPaymentResultViewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        binding = PaymentResultScreenBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        configureViews()
    }

    private fun configureViews() {
        binding.titleView.configureWithTitle(Titles.FinancesPaymentResult.content(this))
    }

    /**
     * The Disposable returned by subscribe is not stored, which is the return value the
     * CheckResult lint check would flag.
     */
    @SuppressLint("CheckResult")
    override fun configureSignals() {
        RxView.clicks(binding.nextButton).subscribe { viewModel.nextAction() }
    }
}
