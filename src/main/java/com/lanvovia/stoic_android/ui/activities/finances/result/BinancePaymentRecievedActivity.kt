/*
 * Shows a confirmation screen after fees are paid through Binance Pay. It records an analytics
 * event when the screen opens and reads an optional paid amount from the launching intent. That
 * amount goes into the title and into a subtitle that is hidden when no amount was passed. The
 * next button hands control to the view model.
 */
package com.lanvovia.stoic_android.ui.activities.finances.result

import adambl4.issisttalkback.gone
import adambl4.issisttalkback.visible
import android.os.Bundle
import com.lanvovia.stoic_android.R
import com.lanvovia.stoic_android.databinding.PaymentResultScreenBinding
import com.lanvovia.stoic_android.helpers.LS
import com.lanvovia.stoic_android.ui.activities.base.CNDBaseActivity
import com.lanvovia.stoic_android.ui.activities.base.SignalBaseScreen
import com.lanvovia.stoic_android.ui.activities.base.Titles
import com.lanvovia.stoic_android.viewmodel.finances.result.BinancePaymentRecievedViewModel
import sh.avo.Avo

class BinancePaymentRecievedActivity : CNDBaseActivity(), SignalBaseScreen {
    /**
     * The view model is created with the activity, and the next button's click handler calls it.
     */
    override var viewModel = BinancePaymentRecievedViewModel()
    private lateinit var binding: PaymentResultScreenBinding
    private var payedAmout: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // The binding is assigned before super.onCreate, so it is already set if the base class
        // calls configureSignals during its own onCreate. Reading a lateinit before it is assigned
        // throws.
        binding = PaymentResultScreenBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        Avo.binancePayFeesPayedShown()

        val bundle = intent.extras
        // The amount is read only when the "extra" key exists. getStringExtra also gives null when
        // the value is not a String, so payedAmout can stay null.
        if (bundle != null && bundle.containsKey("extra")) {
            payedAmout = intent.getStringExtra("extra")
        }
        configureViews()
    }

    private fun configureViews() {
        // A missing amount becomes an empty string for the title, so the title is never built from
        // null.
        binding.titleView.configureWithTitle(Titles.FeesArePayed.content(this, amount = payedAmout ?: ""))
        binding.tvFeesPayedSubtitle.apply {
            visible()
            if (payedAmout != null) {
                visible()
                // For example, an amount of "25 USDT" is shown as "25 USDT" followed by the
                // localized "received" text.
                text = "$payedAmout ${this@BinancePaymentRecievedActivity.LS(R.string.FeeFlowBinancePayResultreceived_title)}"
            } else {
                this.gone()
            }
        }
    }

    override fun configureSignals() {
        binding.nextButton.onClick { viewModel.nextAction() }
    }
}
