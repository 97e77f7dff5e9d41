/*
 * A screen that shows a payment amount and an address, each of which can be copied to the
 * clipboard. It fills both fields from the view model's paymentUpdater stream. The next button
 * forwards to nextAction on the view model. Subscriptions go into disposeBag.
 */
package com.lanvovia.stoic_android.ui.activities.finances.payment

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle

import com.lanvovia.stoic_android.R
import com.lanvovia.stoic_android.databinding.FinancesPaymentActivityBinding
import com.lanvovia.stoic_android.ui.activities.base.CNDBaseActivity
import com.lanvovia.stoic_android.ui.activities.base.SignalBaseScreen
import com.lanvovia.stoic_android.ui.activities.base.Titles
import com.lanvovia.stoic_android.ui.views.paymentFieldView.PaymentFieldView
import com.lanvovia.stoic_android.viewmodel.finances.payment.FinancesPaymentViewModel
import com.jakewharton.rxbinding4.view.clicks

class FinancesPaymentActivity : CNDBaseActivity(), SignalBaseScreen {
    private lateinit var binding: FinancesPaymentActivityBinding
    override var viewModel: FinancesPaymentViewModel = FinancesPaymentViewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        // The binding is inflated before super.onCreate, so it is already set for any code that
        // runs inside that call.
        binding = FinancesPaymentActivityBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        configureViews()
    }

    private fun configureViews() {
        // The container is sized to hold exactly two payment fields stacked one above the other.
        binding.paymentTextsContainer.layoutParams.height = (PaymentFieldView.fieldHeight * 2).toInt()

        binding.titleView.configureWithTitle(Titles.FinancesPayment.content(this))
        // The callback receives the field's text and copies it as plain text labelled "amount". If
        // the clipboard service is not a ClipboardManager, nothing is copied.
        binding.amountPaymentField.configureWithTitle(resources.getString(R.string.FinancesPaymentamount_title)) {
            val clip = ClipData.newPlainText("amount", it)
            val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
            clipboard?.setPrimaryClip(clip)
        }

        binding.addressPaymentField.configureWithTitle(resources.getString(R.string.FinancesPaymentaddress_title)) {
            val clip = ClipData.newPlainText("address", it)
            val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
            clipboard?.setPrimaryClip(clip)
        }
    }

    override fun configureSignals() {
        // Each emission is a pair of payment info and state. Both fields always receive the state,
        // but their texts change only when the info is present and the state is a data state. A
        // null address is shown as an empty string.
        disposeBag.add(viewModel.paymentUpdater.subscribe {
            val payInfo = it.first
            val state = it.second
            binding.addressPaymentField.setState(state)
            binding.amountPaymentField.setState(state)

            if (payInfo != null && state.isDataState()) {
                binding.amountPaymentField.setText(payInfo.getAmountFullString())
                binding.addressPaymentField.setText(payInfo.address ?: "")
            }
        })

        // Every tap on the next button triggers one nextAction call.
        disposeBag.add(binding.nextButton.clicks().subscribe {
            viewModel.nextAction()
        })
    }
}
