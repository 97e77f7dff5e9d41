/*
 * Runs one API key screen in two modes: the connect step of onboarding, or a change flow when the
 * intent's "type" extra is false. onCreate reads that flag, picks the matching view model,
 * inflates the binding and then lays out the views, so the mode is fixed before anything is shown.
 * configureSignals connects view model streams to the UI and forwards each button tap to a view
 * model action, except copy, which runs locally. IP address results arrive as a pair of optional
 * info and data state, which handleIPAddressesInfoWith applies to the address text and buttons.
 */
package com.lanvovia.stoic_android.ui.activities.onboarding.connectFlowActivities.connectApiKey

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.View

import com.lanvovia.helpers.screenHeight
import com.lanvovia.helpers.ui.handleProgressDataState
import com.lanvovia.helpers.ui.handleViewChangesDataState
import com.lanvovia.helpers.ui.showCopyActionWithTextView
import com.lanvovia.helpers.utilities.DataState
import com.lanvovia.model.IPAddress
import com.lanvovia.stoic_android.R
import com.lanvovia.stoic_android.databinding.ConnectFlowApiKeyActivityBinding
import com.lanvovia.stoic_android.ui.activities.base.SignalBaseScreen
import com.lanvovia.stoic_android.ui.activities.base.Titles
import com.lanvovia.stoic_android.ui.activities.base.showEmailDetailsBannerWithMessage
import com.lanvovia.stoic_android.ui.activities.onboarding.OnboardingCardsContent
import com.lanvovia.stoic_android.ui.activities.onboarding.connectFlowActivities.ConnectFlowActivity
import com.lanvovia.stoic_android.ui.views.cardCarouselView.CardViewStyle
import com.lanvovia.stoic_android.viewmodel.base.ProgressBarPage
import com.lanvovia.stoic_android.viewmodel.changeApiKeyVM.changeApiVM.ChangeApiKeyViewModel
import com.lanvovia.stoic_android.viewmodel.onboardingVM.connectFlowVM.connectApiKey.ConnectFlowApiKeyViewModel
import com.jakewharton.rxbinding4.view.clicks

class ConnectFlowApiKeyActivity : ConnectFlowActivity(), SignalBaseScreen {

    /*----------------------------------------------------*/
    //region Members.
    /*----------------------------------------------------*/

    override var viewModel = ConnectFlowApiKeyViewModel()
    /**
     * Set in onCreate before super.onCreate; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ConnectFlowApiKeyActivityBinding

    //endregion

    /*----------------------------------------------------*/
    //region Methods.
    /*----------------------------------------------------*/

    override fun onCreate(savedInstanceState: Bundle?) {
        // The intent is already readable here, so the mode is known before the view model is
        // chosen.
        configureActivityType()
        // The property's type is inferred as ConnectFlowApiKeyViewModel, so ChangeApiKeyViewModel
        // must be a subtype for this to compile; the initial instance is discarded.
        viewModel = if (isConnectFlowType) ConnectFlowApiKeyViewModel() else ChangeApiKeyViewModel()
        binding = ConnectFlowApiKeyActivityBinding.inflate(layoutInflater)
        // Runs after the view model and binding are set, so nothing the superclass does during its
        // own onCreate can reach the default instance or an uninitialized binding.
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        configureViews()
    }

    private fun configureViews() {
        // Progress bar
        if (isConnectFlowType) {
            // Only the connect flow shows progress, positioned at the API integration page.
            val pageMetadata = viewModel.getPageMetadata(ProgressBarPage.apiIntegration)
            super.configureProgressBarWith(pageMetadata, binding.progressBar)
        } else { // Change Api Flow
            // GONE rather than INVISIBLE, so the hidden progress bar and skip button take no
            // layout space in the change flow.
            binding.progressBar.visibility = View.GONE
            binding.skipButton.visibility = View.GONE
        }

        // Arrange content height by 40%.
        binding.contentContainer.layoutParams.height = (screenHeight * 0.40).toInt()

        // Configure main title.
        binding.titleView.configureWithTitle(Titles.ConnectFlowApiKey.content(this))

        // Configure cards carousel.
        binding.cardsCarouselView.configureWithStyle(CardViewStyle.Pinky, OnboardingCardsContent.apiKeyCardsContent(this), this)
    }

    override fun configureSignals() {

        // Signal updates IP addresses info.
        disposeBag.add(viewModel.ipAddressesUpdater.subscribe {
            // The pair carries optional address info first and its data state second.
            handleIPAddressesInfoWith(it.first, it.second)
        })

        // Signal updates progress state.
        disposeBag.add(viewModel.dataUpdater.subscribe {
            binding.content.handleProgressDataState(it)
        })

        // Signal updates message.
        disposeBag.add(viewModel.messageUpdater.subscribe {
            showEmailDetailsBannerWithMessage(it)
        })

        // Tap with Api key help button.
        disposeBag.add(binding.apiKeyHelpButton.clicks().subscribe {
            viewModel.apiKeyHelpAction()
        })

        // Tap with skip button.
        disposeBag.add(binding.skipButton.clicks().subscribe {
            viewModel.skipAction()
        })

        // Tap with next button.
        disposeBag.add(binding.nextButton.clicks().subscribe {
            viewModel.connectAction()
        })

        // Tap with ip address help button.
        disposeBag.add(binding.ipAddressHelpButton.clicks().subscribe {
            viewModel.ipAddressHelpAction()
        })

        // Tap with send button.
        disposeBag.add(binding.ipAddressSendButton.clicks().subscribe {
            viewModel.emailIPAddressesAction()
        })

        // Press copy button.
        disposeBag.add(binding.ipAddressCopyButton.clicks().subscribe {
            // Copies whatever the address view currently shows, labelled "addresses".
            val clip = ClipData.newPlainText("addresses", binding.ipAddressTextView.text)
            (this.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager)?.setPrimaryClip(clip)
            // Shows the copied confirmation whether or not a clipboard manager was obtained.
            binding.ipAddressesContainer.showCopyActionWithTextView(R.id.value_copied_text_view)
        })
    }

    //endregion

    /*----------------------------------------------------*/
    //region Handlers.
    /*----------------------------------------------------*/

    private fun handleIPAddressesInfoWith(info: IPAddress?, dataState: DataState) {
        binding.ipAddressesContainer.handleViewChangesDataState(dataState, false)

        // A null info keeps the previously shown address text.
        info?.let {
            binding.ipAddressTextView.text = it.mapAddressesToString()
        }

        arrayOf(binding.ipAddressCopyButton, binding.ipAddressSendButton).forEach {
            // INVISIBLE keeps the buttons' space, so the layout does not shift; they become
            // visible only when the state is a data state.
            it.visibility = if (dataState.isDataState()) View.VISIBLE else View.INVISIBLE
        }
    }

    //endregion
}
