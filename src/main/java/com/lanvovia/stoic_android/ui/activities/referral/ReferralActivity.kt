/*
 * Runs a referral screen that shows the user's fee rate, fee discount and accepted invites, and
 * shares a referral link. onCreate inflates the binding, then configureViews sizes the blocks from
 * the screen height, hooks up pull-to-refresh and builds the invite icons. configureSignals pairs
 * each view model state with its updater flow: loading clears the labels, and loaded data repaints
 * them through ReferralColorScheme and ReferralTextsScheme. A tap on share asks the view model for
 * a link, which opens a chooser that broadcasts to SharingReceiver. onResume reports a pending
 * share result once, if SharingInfoUpdater holds one.
 */
package com.lanvovia.stoic_android.ui.activities.referral

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.lanvovia.helpers.combineToPair
import com.lanvovia.helpers.getPx
import com.lanvovia.helpers.screenHeight
import com.lanvovia.helpers.ui.LoadingLabelTextSize
import com.lanvovia.helpers.ui.handleLabelChangesDataState
import com.lanvovia.helpers.ui.handleProgressDataState
import com.lanvovia.helpers.ui.handleViewChangesDataState
import com.lanvovia.helpers.ui.setMargins
import com.lanvovia.helpers.utilities.DataState
import com.lanvovia.model.UserHolder
import com.lanvovia.model.getFeeDiscountFormattedString
import com.lanvovia.model.getFeeRateFormattedString
import com.lanvovia.model.hasFeeDiscount
import com.lanvovia.network.ReferralInfoResponse
import com.lanvovia.stoic.feature.avo.Avo
import com.lanvovia.stoic_android.R
import com.lanvovia.stoic_android.databinding.ReferralActivityBinding
import com.lanvovia.stoic_android.helpers.LS
import com.lanvovia.stoic_android.ui.RefreshActivity
import com.lanvovia.stoic_android.ui.activities.base.SignalBaseScreen
import com.lanvovia.stoic_android.ui.activities.base.Titles
import com.lanvovia.stoic_android.ui.addPullToRefreshView
import com.lanvovia.stoic_android.ui.endRefreshing
import com.lanvovia.stoic_android.ui.views.cardCarouselView.CardViewStyle
import com.lanvovia.stoic_android.viewmodel.referral.ReferralViewModel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class ReferralActivity : RefreshActivity(), SignalBaseScreen {

    lateinit var binding: ReferralActivityBinding
    override var viewModel = ReferralViewModel()

    private val invitePeopleImages: MutableList<ImageView> = mutableListOf<ImageView>()
    /**
     * Both the invites block and the icons use this height: on a 2000px-tall screen it is 84px,
     * and each icon is 50px (60% of it).
     */
    private val invitesPeopleContainerHeight = (screenHeight * 0.042).toInt()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Inflated before super.onCreate so the lateinit binding is already set if the base-class
        // setup reaches code that reads it.
        binding = ReferralActivityBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        configureViews()
    }

    override fun onResume() {
        super.onResume()
        Avo.referralShow()
        // The name is cleared before the view model is told, so the same share result is handled
        // only once even if the screen resumes again.
        if (SharingInfoUpdater.sharingResultName != null) {
            SharingInfoUpdater.sharingResultName = null
            viewModel.shareResultAction()
        }
    }

    private fun configureViews() {
        // The referral block is 11% of the screen height, for example 220px on a 2000px screen.
        binding.referralBlock.layoutParams.height = (screenHeight * 0.11).toInt()
        binding.invitesBlock.layoutParams.height = invitesPeopleContainerHeight

        addPullToRefreshView(binding.swipeContainer) {
            viewModel.pullToRefreshAction()
        }

        createInvitePeopleImages()

        binding.titleView.configureWithTitle(Titles.Referral.content(this))
        binding.cardsCarouselView.configureWithStyle(CardViewStyle.Pinky, ReferralCardContent.cardsContent(this), this)
    }

    override fun configureSignals() {
        // Each emission pairs the latest referral info with the latest state. Loading is checked
        // first, so stale info is not drawn while a reload runs, and a data state with null info
        // changes nothing.
        combineToPair(viewModel.referralState, viewModel.referralUpdater)
                .onEach { (referralInfo, dataState) ->
                    when {
                        dataState == DataState.Loading -> setLoadingState()
                        referralInfo != null && dataState.isDataState() -> updateUIWithInfo(referralInfo)
                    }

                    // This sits outside the when, so the pull-to-refresh indicator stops whenever
                    // the state says so, whichever branch ran.
                    if (dataState.isEndRefreshing())
                        endRefreshing()
                }.launchIn(scope)

        combineToPair(viewModel.linkState, viewModel.linkUpdater)
                .onEach { (link, state) ->
                    binding.content.handleProgressDataState(state)
                    // Sharing starts only when the link has arrived and the state is a data state,
                    // so a progress or failed state only updates the spinner.
                    if (state.isDataState() && link != null) {
                        shareActionWithLink(link)
                    }
                }.launchIn(scope)

        binding.shareButton.onClick {
            viewModel.retrieveReferralLink(this)
        }
    }

    /**
     * True once at least one invite has been accepted; it picks both the color scheme and the text
     * scheme.
     */
    fun ReferralInfoResponse.hasFinishedInvites() = acceptedInvites > 0

    fun shareActionWithLink(link: String) {
        Avo.referralShareInviteClick()
        val shareIntent: Intent = Intent().apply {
            action = Intent.ACTION_SEND
            this.putExtra(Intent.EXTRA_TEXT, link)
            type = "text/plain"
        }

        // The chooser fires this sender when the user picks a share target. Request code 0 with
        // FLAG_UPDATE_CURRENT reuses one PendingIntent, and FLAG_IMMUTABLE is required on newer
        // Android versions.
        val sharingIntentSender = PendingIntent.getBroadcast(
                this,
                0,
                Intent(this, SharingReceiver::class.java),
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

        startActivity(Intent.createChooser(shareIntent, null, sharingIntentSender.intentSender))
    }

    /**
     * Blanks the labels, hides the background, disables share and turns all invite icons off until
     * data arrives.
     */
    fun setLoadingState() {
        for (view in arrayOf<TextView>(binding.rateValue,
                binding.rateTitle,
                binding.rateInitialValue,
                binding.discountValue,
                binding.discountTitle)) {

            view.text = ""
        }

        binding.referralBlock.handleViewChangesDataState(DataState.Loading)
        binding.referralInfoBackground.visibility = View.INVISIBLE
        binding.invitesTextView.handleLabelChangesDataState(DataState.Loading, LoadingLabelTextSize.ExtraBig)
        binding.shareButton.isEnabled = false
        updateInviteImagesWithCount()
    }

    fun updateUIWithInfo(info: ReferralInfoResponse) {
        binding.referralBlock.handleViewChangesDataState(DataState.Loaded)
        binding.invitesTextView.handleLabelChangesDataState(DataState.Loaded, color = R.color.textFieldPlaceholderColor)

        binding.shareButton.isEnabled = true
        // The scheme depends on two flags: whether any invite was accepted and whether the current
        // user has a fee discount. A missing user counts as no discount.
        val colorScheme = ReferralColorScheme.getColorSchemeForInvitesStatus(
                info.hasFinishedInvites(),
                UserHolder.current?.hasFeeDiscount() == true)

        binding.referralInfoBackground.visibility = View.VISIBLE
        binding.referralInfoBackground.setImageResource(colorScheme.backgroundImage)


        for (view in arrayOf<TextView>(binding.rateValue,
                binding.rateTitle)) {
            // A null theme is passed, so the raw color resource value is used.
            view.setTextColor(resources.getColor(colorScheme.feeBaseColor, null))
        }

        binding.rateInitialValue.setTextColor(resources.getColor(colorScheme.feeInitialColor, null))

        for (view in arrayOf<TextView>(binding.discountValue,
                binding.discountTitle)) {
            view.setTextColor(resources.getColor(colorScheme.discountColor, null))
        }

        binding.rateTitle.text = LS(R.string.Referralfee_rate_title)
        binding.discountTitle.text = LS(R.string.Referraldiscount_title)

        binding.rateValue.text =  UserHolder.current?.getFeeRateFormattedString()
        // With a discount, the initial rate is shown struck through next to the current rate.
        // Without one, the text is cleared.
        if(UserHolder.current?.hasFeeDiscount() == true) {
            binding.rateInitialValue.text = "5%"
            binding.rateInitialValue.paintFlags = binding.rateInitialValue.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        } else {
            binding.rateInitialValue.text = null
        }

       // Without a current user, the discount string falls back to empty and hasFeeDiscount is
       // false.
       val textScheme = ReferralTextsScheme.getTextSchemeForInvitesStatus(
           context = this,
           hasFinishedInvites = info.hasFinishedInvites(),
           acceptedInvites = info.acceptedInvites,
           hasFeeDiscount = UserHolder.current?.hasFeeDiscount() == true,
           feeDiscountFormattedString = UserHolder.current?.getFeeDiscountFormattedString() ?: ""
       )

        binding.discountValue.text = textScheme.discountText
        binding.invitesTextView.text = textScheme.invitesText

        updateInviteImagesWithCount(info.acceptedInvites)
    }

    private fun createInvitePeopleImages() {
        // Builds five icons, which matches the size check in updateInviteImagesWithCount.
        for (i in 0..4) {
            val peopleImageView = ImageView(this)
            binding.invitesPeopleContainer.addView(peopleImageView)
            invitePeopleImages.add(peopleImageView)
            peopleImageView.layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    (invitesPeopleContainerHeight * 0.6).toInt()
            )
            peopleImageView.setMargins(top = getPx(3))
        }

        // Starts with every icon off before any referral data arrives.
        updateInviteImagesWithCount()
    }

    private fun updateInviteImagesWithCount(count: Int = 0) {
        // Repaints only once all five icons exist. Icon i is on when i + 1 <= count, so count 3
        // lights indices 0 to 2 and leaves 3 and 4 off. A count of 5 or more lights all icons, and
        // 0 or less lights none.
        if (invitePeopleImages.size == 5) {
            invitePeopleImages.forEachIndexed { i, imageView ->
                imageView.setImageResource(if (i + 1 <= count)
                    R.drawable.referral_people_on
                else
                    R.drawable.referral_people_off)
            }
        }
    }
}
