/*
 * Shows where to send funds for a ticker and network read from the launching intent. `onCreate`
 * stores both values in the view model before `configureViews` uses them in the titles.
 * `configureSignals` connects the view model's streams and the button clicks, and adds each
 * subscription to `disposeBag`. The payment stream sends a payment paired with a load state. The
 * address field always takes the state, but it gets text only when the state is a data state. The
 * address field's copy callback puts the text on the system clipboard.
 */
package com.lanvovia.stoic_android.ui.activities.addFunds.payment

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import com.lanvovia.helpers.ui.handleProgressDataState
import com.lanvovia.stoic_android.R
import com.lanvovia.stoic_android.databinding.AddFundsPaymentActivityBinding
import com.lanvovia.stoic_android.helpers.LS
import com.lanvovia.stoic_android.ui.activities.base.CNDBaseActivity
import com.lanvovia.stoic_android.ui.activities.base.SignalBaseScreen
import com.lanvovia.stoic_android.ui.activities.base.Titles
import com.lanvovia.stoic_android.ui.activities.base.showEmailDetailsBannerWithMessage
import com.lanvovia.stoic_android.ui.views.paymentFieldView.PaymentFieldView
import com.lanvovia.stoic_android.viewmodel.addFundsVM.payment.AddFundsPaymentViewModel
import com.lanvovia.stoic_android.viewmodel.base.ProgressBarPage
import com.jakewharton.rxbinding4.view.clicks

class AddFundsPaymentActivity : CNDBaseActivity(), SignalBaseScreen {
    private lateinit var binding: AddFundsPaymentActivityBinding
    override var viewModel = AddFundsPaymentViewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        binding = AddFundsPaymentActivityBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        intent.extras?.let {
            if (it.containsKey("extra")) {
                // The extra is expected as "<ticker>_<network>"
                val extras = intent.getStringExtra("extra")?.split("_")
                // For example, "BTC_ERC20" splits into the ticker "BTC" and the network "ERC20".
                viewModel.ticker = extras?.get(0) ?: ""
                viewModel.network = extras?.get(1) ?: ""
            }
        }

        configureViews()
        configureProgressBarWith(viewModel.getPageMetadata(ProgressBarPage.addFunds), binding.progressBar)
    }

    private fun configureViews() {
        // The container's height is set to the fixed height of a payment field.
        binding.paymentTextsContainer.layoutParams.height = PaymentFieldView.fieldHeight.toInt()
        // This runs after the extras are read, so "{{value}}" is replaced with the parsed ticker,
        // or with "" when no extra was given.
        val title = this.LS(R.string.AddFundsPaymenttitle).replace("{{value}}", viewModel.ticker)
        val description = this.LS(R.string.AddFundsPaymentdescription).replace("{{value}}", viewModel.ticker)
        binding.titleView.configureWithTitle(Titles.AddFundsPayment.content(this, title, description))
        val addressTitle = this.LS(R.string.AddFundsPaymentaddress_title).replace("{{value}}", viewModel.network)
        // The lambda gets the field's text; if the clipboard service is not a `ClipboardManager`,
        // the copy silently does nothing.
        binding.addressPaymentField.configureWithTitle(addressTitle) {
            val clip = ClipData.newPlainText("address", it)
            (getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager)?.setPrimaryClip(clip)
        }
    }

    override fun configureSignals() {
        disposeBag.add(viewModel.dataUpdater.subscribe {
            handleProgressDataState(binding.content, it)
        })

        disposeBag.add(viewModel.paymentUpdater.subscribe {
            val payment = it.first
            val state = it.second

            // The state is applied even when the payment is null, so loading or error states still
            // show.
            binding.addressPaymentField.setState(state)

            payment?.let { paymentValue ->
                if (state.isDataState()) {
                    // A missing address is shown as empty text.
                    binding.addressPaymentField.setText(paymentValue.address ?: "")
                }
            }
        })

        disposeBag.add(viewModel.messageUpdater.subscribe {
            showEmailDetailsBannerWithMessage(it)
        })

        // Clicks are only passed on to the view model, which decides what happens and reports back
        // through `messageUpdater`.
        disposeBag.add(binding.emailPaymentDetailsButton.clicks().subscribe {
            viewModel.emailDetailsAction()
        })

        disposeBag.add(binding.nextButton.clicks().subscribe {
            viewModel.resultsAction()
        })
    }
}
