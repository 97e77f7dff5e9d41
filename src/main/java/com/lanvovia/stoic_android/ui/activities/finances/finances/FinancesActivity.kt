/*
 * Shows a finances screen with balance, deposits, withdrawals and returns labels, a fee
 * description, and a list of payment cells. When configureSignals runs, it subscribes to
 * viewModel.depositsAndFeesUpdater, which emits a summary paired with a DataState. A Loading state
 * shows placeholder labels and two skeleton cells. A loaded summary fills the labels and rebuilds
 * the fee text and cells. Cells are tracked in paymentCells so each rebuild first removes the
 * previous ones from feesHistoryContainer. Pull-to-refresh and the three buttons forward to view
 * model actions.
 */
package com.lanvovia.stoic_android.ui.activities.finances.finances

import adambl4.issisttalkback.openInChromeTabs
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.TypefaceSpan
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import com.lanvovia.helpers.getPossibleBoldBlock
import com.lanvovia.helpers.clearBoldBlock
import com.lanvovia.helpers.getPx
import com.lanvovia.helpers.getScreenHeight
import com.lanvovia.helpers.ui.handleLabelChangesDataState
import com.lanvovia.helpers.ui.LoadingLabelTextSize
import com.lanvovia.helpers.ui.setMargins
import com.lanvovia.helpers.utilities.DataState
import com.lanvovia.helpers.utilities.Settings
import com.lanvovia.model.DepositAndFeesFeeStatus
import com.lanvovia.model.DepositAndFeesSummary
import com.lanvovia.model.User
import com.lanvovia.model.UserTradingStatus
import com.lanvovia.model.getTradingStatus
import com.lanvovia.stoic_android.R
import com.lanvovia.stoic_android.databinding.FinancesActivityBinding
import com.lanvovia.stoic_android.helpers.LS
import com.lanvovia.stoic_android.helpers.PLUR
import com.lanvovia.stoic_android.helpers.getColorForPositiveState
import com.lanvovia.stoic_android.ui.RefreshActivity
import com.lanvovia.stoic_android.ui.addPullToRefreshView
import com.lanvovia.stoic_android.ui.endRefreshing
import com.lanvovia.stoic_android.ui.activities.base.SignalBaseScreen
import com.lanvovia.stoic_android.ui.activities.base.Titles
import com.lanvovia.stoic_android.utilities.StoicBannerHelper
import com.lanvovia.stoic_android.viewmodel.finances.finances.FinancesViewModel
import com.jakewharton.rxbinding4.view.clicks
import sh.avo.Avo

class FinancesActivity : RefreshActivity(), SignalBaseScreen {

    /**
     * Assigned before super.onCreate, so any use of binding reached from the superclass's onCreate
     * finds it initialized.
     */
    private lateinit var binding: FinancesActivityBinding

    /**
     * Created eagerly with the activity and overrides the viewModel required by SignalBaseScreen.
     */
    override var viewModel: FinancesViewModel = FinancesViewModel()

    /**
     * Holds the cells currently attached to feesHistoryContainer, because
     * addPaymentCellsWithContent needs them to remove the old cells before adding new ones.
     */
    private var paymentCells: MutableList<FinancesPaymentCell> = mutableListOf()


    override fun onCreate(savedInstanceState: Bundle?) {
        binding = FinancesActivityBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // The refresh gesture only asks the view model to reload. The spinner is stopped later,
        // when an emitted DataState reports isEndRefreshing.
        this.addPullToRefreshView(binding.swipeContainer, { viewModel.pullToRefreshAction() })

        configureViews()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not just on creation, so returning to the screen logs the event
        // again.
        Avo.financesOpened()
    }

    private fun configureViews() {
        // Heights are fractions of the screen height. For a 2000 px screen, the base container
        // gets 600 px and the balance container gets 120 px (20% of the base).
        val viewHeight = (getScreenHeight() * 0.3)
        binding.baseInfoContainer.layoutParams.height = (viewHeight).toInt()
        binding.balanceContainer.layoutParams.height = (viewHeight * 0.2).toInt()

        binding.titleView.configureWithTitle(Titles.Finances.content(this))

        bindStoicTokenBanner()
    }

    private fun bindStoicTokenBanner() {
        // A missing user or an unparsable token_amount counts as 0, which selects the less-than-70
        // description.
        val tokenAmount = User.current?.token_amount?.toFloatOrNull() ?: 0f
        binding.tvStoicTokenAmount.text = StoicBannerHelper.formatStoicTokenAmount(tokenAmount)
        // The comparison is strict, so an amount of exactly 70 uses the general description.
        binding.tvStoicTokenDescription.setText(
            if (tokenAmount < 70f) R.string.Financestoken_description_less_than_70
            else R.string.Financestoken_description
        )
        // Logs the analytics event before opening the whitepaper page in a custom tab.
        binding.mcvOpenWhitepaper.onClick {
            Avo.stoicTokenReadWhitepaperClick()
            openInChromeTabs("https://token-whitepaper.example/?utm_source=android")
        }
    }

    override fun configureSignals() {
        // A data state with a null summary changes nothing. The end-of-refresh check is separate
        // from the first two branches, so it can stop the spinner together with either of them.
        disposeBag.add(viewModel.depositsAndFeesUpdater.subscribe { (summary, dataState) ->

            if (dataState == DataState.Loading) {
                this.setLoadingState()
            } else if (dataState.isDataState() && summary != null) {
                this.updateUIWithSummary(summary)
            }

            if (dataState.isEndRefreshing()) {
                this.endRefreshing()
            }
        })

        disposeBag.add(binding.feesHelpButton.clicks().subscribe {
            viewModel.financesHelpAction()
        })

        disposeBag.add(binding.addFundsButton.clicks().subscribe {
            viewModel.addFundsAction()
        })
    }

    private fun setLoadingState() {
        binding.balanceValue.handleLabelChangesDataState(DataState.Loading, LoadingLabelTextSize.ExtraBig)
        binding.depositValue.handleLabelChangesDataState(DataState.Loading, LoadingLabelTextSize.Big)
        binding.withdrawalValue.handleLabelChangesDataState(DataState.Loading, LoadingLabelTextSize.Small)
        binding.returnsValue.handleLabelChangesDataState(DataState.Loading, LoadingLabelTextSize.Medium)

        // Replaces any existing cells with two placeholders whose first flag is set and whose text
        // values are null.
        this.addPaymentCellsWithContent(listOf(PaymentCellContent(true, false, false, null, null),
            PaymentCellContent(true, false, false, null, null)))
    }

    private fun updateUIWithSummary(summary: DepositAndFeesSummary) {
        this.updateTopInfoContentWith(summary)
        this.updateFeesContentWith(summary)
    }

    private fun updateTopInfoContentWith(summary: DepositAndFeesSummary) {
        // Switching each label to Loaded clears its loading look and sets its colour before the
        // text is assigned below.
        binding.balanceValue.handleLabelChangesDataState(DataState.Loaded, null, R.color.textColorTitle)
        binding.depositValue.handleLabelChangesDataState(DataState.Loaded, null, R.color.textColorDescription)
        binding.withdrawalValue.handleLabelChangesDataState(DataState.Loaded, null, R.color.textColorDescription)

        // One colour is chosen from the sign of the return and applied to both the returns value
        // and its title.
        val infoColor = getColorForPositiveState(summary.isPositiveReturn)

        binding.returnsValue.handleLabelChangesDataState(DataState.Loaded, null, infoColor)
        binding.returnsTitle.setTextColor(resources.getColor(infoColor, null))

        binding.balanceValue.text = summary.formattedTotalBalance()
        binding.depositValue.text = summary.formattedDeposits()
        binding.withdrawalValue.text = summary.formattedWithdrawals()
        binding.returnsValue.text = summary.formattedTotalReturn()
    }

    private fun updateFeesContentWith(summary: DepositAndFeesSummary) {
        // Defaults to 0 when there is no current user, giving text such as "0 days".
        val daysTillStopTrading = User.current?.days_till_stop_trading ?: 0

        var feeDescriptionBlock = ""
        var shouldHaveHelpButton = false
        val shouldShowPaymentCell: Boolean

        // Credit shows the uncovered deposit and deadline with no help button or pay cell.
        // PaymentNeeded shows days left with both. Any other status leaves the description empty,
        // which later hides the text view and the help button.
        when (summary.feeStatus) {
            DepositAndFeesFeeStatus.Credit -> {
                feeDescriptionBlock = LS(R.string.Financesfee_description_credit)
                    .replace("{{value}}", summary.formattedUncoveredDeposits())
                    .replace("{{date}}", summary.formattedDeadline())
                shouldHaveHelpButton = false
                shouldShowPaymentCell = false
            }

            DepositAndFeesFeeStatus.PaymentNeeded -> {
                val descriptionResource =
                    if (User.current?.getTradingStatus() == UserTradingStatus.Stopped)
                        R.string.Financesfee_description_pay_without_trading
                    else R.string.Financesfee_description_pay_with_trading

                // The days value is rendered with the plural form, so 3 becomes "3" followed by
                // the plural string for three days.
                feeDescriptionBlock = LS(descriptionResource)
                    .replace("{{value}}", "$daysTillStopTrading ${PLUR(R.plurals.Generaldays, daysTillStopTrading)}")

                shouldHaveHelpButton = true
                shouldShowPaymentCell = true
            }

            else -> {
                shouldShowPaymentCell = false
            }
        }

        // A null user also gives a status other than Trading, so the warning icon is shown when
        // nobody is signed in.
        binding.feesWarningIcon.visibility = if (User.current?.getTradingStatus() != UserTradingStatus.Trading) View.VISIBLE else View.GONE

        // The bold part is extracted before the markers are cleared, because clearing first would
        // lose the information needed to find it.
        val feeDescriptionBoldBlock = feeDescriptionBlock.getPossibleBoldBlock()
        feeDescriptionBlock = feeDescriptionBlock.clearBoldBlock()

        val typefaceSemiBold = Typeface.create(ResourcesCompat.getFont(this, R.font.ibm_plex_sans_semi_bold), Typeface.NORMAL)
        val typefaceRegular = Typeface.create(ResourcesCompat.getFont(this, R.font.ibm_plex_sans_regular), Typeface.NORMAL)

        val description = SpannableString(feeDescriptionBlock)

        // The typefaceSpan works from Pie, so for now will be having the issue of the correct font
        // not being applied.
        if (Build.VERSION.SDK_INT >= 28 && feeDescriptionBoldBlock != null) {
            // Regular is applied to the whole text first, then semibold overlays the first
            // occurrence of the bold block in the cleared string.
            description.setSpan(
                TypefaceSpan(typefaceRegular),
                0,
                feeDescriptionBlock.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            description.setSpan(
                TypefaceSpan(typefaceSemiBold),
                feeDescriptionBlock.indexOf(feeDescriptionBoldBlock),
                feeDescriptionBlock.indexOf(feeDescriptionBoldBlock) + feeDescriptionBoldBlock.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        binding.feesDescriptionTextView.text = description

        // Visibility is based on the cleared text, so a description made only of markers still
        // hides the view.
        binding.feesDescriptionTextView.visibility = if (feeDescriptionBlock.isEmpty()) View.GONE else View.VISIBLE
        binding.feesHelpButton.visibility = if (shouldHaveHelpButton) View.VISIBLE else View.GONE

        // Exactly one end constraint is active. When the help button is visible, the text ends at
        // the button's start. Otherwise it ends at the container's end, and the other constraint
        // is UNSET.
        binding.feesDescriptionTextView.layoutParams = (binding.feesDescriptionTextView.layoutParams as ConstraintLayout.LayoutParams).apply {
            endToEnd = if (shouldHaveHelpButton) ConstraintLayout.LayoutParams.UNSET else binding.feeBaseContainer.id
            endToStart = if (shouldHaveHelpButton) binding.feesHelpButton.id else ConstraintLayout.LayoutParams.UNSET
        }

        var paymentCellsArray = mutableListOf<PaymentCellContent>()

        // The pending-deposit-fee setting chooses which of the second and third flags is set on
        // the pay cell. Both variants carry the same fee amount.
        if (shouldShowPaymentCell) {
            val feeToPay = summary.formattedFeeToPay()
            paymentCellsArray.add(
                if (Settings.hasPendingDepositFee) PaymentCellContent(false, false, true, feeToPay, null)
                else PaymentCellContent(false, true, false, feeToPay, null)
            )
        }

        // A null history adds nothing. History entries follow the pay cell in their original
        // order.
        summary.history?.forEach {
            paymentCellsArray.add(PaymentCellContent(false, false, false, it.formattedAmountValue(), it.formattedDateValue()))
        }

        this.addPaymentCellsWithContent(paymentCellsArray)
    }

    private fun addPaymentCellsWithContent(content: List<PaymentCellContent>) {
        // Old cells are removed from the container before the list is reset, so repeated emissions
        // never stack duplicate cells.
        paymentCells.forEach {
            binding.feesHistoryContainer.removeView(it)
        }

        paymentCells = mutableListOf()

        for ((index, cellContent) in content.withIndex()) {
            // Every cell, whether a placeholder, a pay cell or a history cell, gets the same tap
            // handler that calls payFeesAction.
            val value = FinancesPaymentCell.paymentCellWithContent(this, cellContent, binding.feesHistoryContainer) {
                viewModel.payFeesAction()
            }

            // The first cell passes 0 as the last margin argument, and every later cell passes
            // getPx(12).
            value.setMargins(0, 0, 0, if (index == 0) 0 else getPx(12))

            paymentCells.add(
                value
            )
        }
    }
}
