/*
 * Shows the notifications step of the fee onboarding flow. Setup sizes the icon, fills the title
 * and sets the progress bar from the view model's page metadata. Afterwards, progress states from
 * the view model drive the content view, and clicks on the two push buttons go back to the view
 * model as off and on actions.
 */
package com.lanvovia.stoic_android.ui.activities.onboarding.feeFlowActivities.notification

import android.os.Bundle
import com.lanvovia.helpers.screenWidth
import com.lanvovia.helpers.ui.handleProgressDataState
import com.lanvovia.stoic_android.databinding.FeeFlowNotificationActivityBinding
import com.lanvovia.stoic_android.ui.activities.base.SignalBaseScreen
import com.lanvovia.stoic_android.ui.activities.base.Titles
import com.lanvovia.stoic_android.ui.activities.onboarding.OnboardingFlowActivity
import com.lanvovia.stoic_android.viewmodel.base.ProgressBarPage
import com.lanvovia.stoic_android.viewmodel.onboardingVM.feeFlowVM.notification.FeeFlowNotificationsViewModel
import com.jakewharton.rxbinding4.view.clicks

class FeeFlowNotificationsActivity : OnboardingFlowActivity(),
    SignalBaseScreen {

    override var viewModel = FeeFlowNotificationsViewModel()
    private lateinit var binding: FeeFlowNotificationActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        // The binding is assigned before super.onCreate, so anything the base class runs during
        // its own onCreate that reads binding finds it set instead of throwing for an
        // uninitialized lateinit property.
        binding = FeeFlowNotificationActivityBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        configureViews()
    }

    private fun configureViews() {
        val pageMetadata = viewModel.getPageMetadata(ProgressBarPage.notifications)
        configureProgressBarWith(pageMetadata, binding.progressBar)

        //region icon
        val width = (screenWidth * 0.5).toInt()
        // The icon is a square half the screen width; a screenWidth of 1080 gives 540 for both
        // sides, and toInt drops any fraction.
        binding.notificationsIcon.layoutParams.width = width
        binding.notificationsIcon.layoutParams.height = width
        //endregion

        binding.titleView.configureWithTitle(
            Titles.FeeFlowNotifications.content(this)
        )
    }

    override fun configureSignals() {
        // Every progress state the view model emits is applied to the content view; this and the
        // button subscriptions are all held in disposeBag.
        disposeBag.add(viewModel.dataUpdater.subscribe {
            binding.content.handleProgressDataState(it)
        })

        disposeBag.add(binding.pushOffButton.clicks().subscribe { viewModel.pushOffAction() })
        disposeBag.add(binding.pushOnButton.clicks().subscribe { viewModel.pushOnAction() })
    }
}
