/*
 * Shows a user profile: a name and info header, up to two rows of profile buttons and a column of
 * action buttons. The header text comes from the user passed in, while both button sets are read
 * from User.current. The view binding is created in onCreateView and cleared in onDestroyView. The
 * UI is rebuilt on every onResume and whenever userUpdater emits a data state, and each rebuild
 * first removes the views the previous one added. Taps and pull-to-refresh go to ProfileViewModel,
 * whose updates drive the progress display and end refreshing.
 */
package com.lanvovia.stoic_android.ui.fragments.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.lanvovia.helpers.getPx
import com.lanvovia.helpers.screenHeight
import com.lanvovia.helpers.ui.handleProgressDataState
import com.lanvovia.helpers.ui.setMargins
import com.lanvovia.model.User
import com.lanvovia.model.getFullName
import com.lanvovia.model.getUserBaseInfo
import com.lanvovia.stoic_android.R
import com.lanvovia.stoic_android.databinding.ProfileFragmentBinding
import com.lanvovia.stoic_android.helpers.LS
import com.lanvovia.stoic_android.ui.RefreshFragment
import com.lanvovia.stoic_android.ui.activities.base.SignalBaseScreen
import com.lanvovia.stoic_android.ui.addPullToRefreshView
import com.lanvovia.stoic_android.ui.endRefreshing
import com.lanvovia.stoic_android.ui.views.actionButton.ActionButton
import com.lanvovia.stoic_android.viewmodel.profileVM.ProfileViewModel
import com.jakewharton.rxbinding4.view.clicks
import sh.avo.Avo

class ProfileFragment : RefreshFragment(), SignalBaseScreen {

    companion object {}

    // MARK: - Properties

    private var _binding: ProfileFragmentBinding? = null

    private val viewModel: ProfileViewModel =
        ProfileViewModel()
    override fun getViewModel(): ProfileViewModel  = viewModel

    /**
     * These lists hold the views added by the last rebuild, so the next rebuild can remove exactly
     * those.
     */
    private var topButtons = mutableListOf<ProfileButton>()
    private var bottomButtons = mutableListOf<ActionButton>()

    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding get() = _binding

    // MARK: - Lifecycle

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding must exist before the forced binding!! accesses below.
        _binding = ProfileFragmentBinding.inflate(inflater, container, false)

        baseConfig()

        val swipeContainer: SwipeRefreshLayout = binding!!.swipeContainer

        addPullToRefreshView(swipeContainer) { viewModel.pullToRefreshAction() }

        // align section sizes by screen height
        binding?.userInfoContainer?.layoutParams?.height = (screenHeight * 0.15).toInt()
        // The sizes are fixed fractions of the screen height; a 2000 px screen gives 300 px for
        // user info and 900 px for the buttons area.
        binding?.buttonsTopContainer?.layoutParams?.height = (screenHeight * 0.45).toInt()

        return binding!!.root
    }

    override fun onResume() {
        super.onResume()

        val user = User.current
        configureUIForUser(user)

        Avo.profileShown()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, binding is null, so the binding?. calls in configureUIForUser and signal
        // handlers do nothing.
        _binding = null
    }

    // MARK: - SignalBaseScreen

    override fun configureSignals() {
        // This forces the binding, so it needs the view to exist when configureSignals runs.
        disposeBag.add(binding!!.editProfileButton.clicks()
            .subscribe { viewModel.editProfileAction() })

        disposeBag.add(viewModel.dataUpdater.subscribe { state ->
            binding?.mainContainer?.handleProgressDataState(state)
        })

        // distinctUntilChanged skips repeated (user, state) pairs. One emission can both rebuild
        // the UI and stop the refresh spinner.
        disposeBag.add(viewModel.userUpdater.distinctUntilChanged().subscribe {
            it.also { it0 ->
                if (it0.second.isDataState()) {
                    this.configureUIForUser(it0.first)
                }
                if (it0.second.isEndRefreshing()) {
                    endRefreshing()
                }
            }
        })
    }

    private fun configureUIForUser(user: User?) {

        // Don't show empty user info
        if (user?.isValid() == false) {
            return
        }

        // The button builders below call requireActivity(), which throws when the fragment is
        // detached.
        if (!isAdded) {
            // Fragment is not attached to an activity.
            return;
        }

        // User name
        val userName = user?.getFullName(LS(R.string.Profiledefault_trader_title))
        binding?.userNamesTextView?.setText(userName)

        // User info
        val userBaseInfo = user?.getUserBaseInfo()
        binding?.userInfoTextView?.setText(userBaseInfo)

        addTopButtons()
        addBottomButtons()
    }

    private fun addTopButtons() {
        // first remove already existing content;
        topButtons.forEach {
            (it.parent as? ViewGroup)?.removeView(it)
        }
        // A fresh list is used so removed views are not removed again on the next rebuild.
        topButtons = ArrayList()

        val currentUser = User.current ?: User()
        val buttonsTypes = ProfileFragment.getTopButtonsWithUser(currentUser)

        for ((index, buttonType) in buttonsTypes.withIndex()){
            val button = ProfileButton(requireActivity().applicationContext)
            // Indexes 0–2 fill the top row and the rest go to the bottom row.
            val container =  if (index < 3) binding?.buttonsTopStackContainer else binding?.buttonsBottomStackContainer
            button.configureWithContent(
                buttonType.getContent(requireActivity().applicationContext),
                buttonType.getActionForVM(viewModel),
            )
            button.layoutParams = ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT
            )

            val topMargin = getPx(4)
            val bottomMargin = getPx(4)
            var leftMargin = 0
            // Every button gets a 12 dp right gap except the last one and index 2, the end of the
            // top row. With 5 buttons, indexes 0, 1 and 3 get 12 dp, and 2 and 4 get 0.
            if(index != buttonsTypes.size - 1 && index != 2){
                leftMargin = getPx(12)
            }
            button.setMargins(right = leftMargin, top = topMargin, bottom = bottomMargin)

            // Adds the view to the layout
            topButtons.add(button)
            container?.addView(button)
        }

        // With three or fewer buttons, the bottom row is hidden. The top row is then pinned to the
        // container's bottom, and otherwise that constraint is unset with -1.
        val isBottomViewsHide = topButtons.size < 4
        binding?.buttonsBottomStackContainer?.visibility = if (isBottomViewsHide) View.GONE else View.VISIBLE

        binding?.buttonsTopStackContainer?.let { stackContainer ->
            val constrains = stackContainer.layoutParams as ConstraintLayout.LayoutParams
            constrains.bottomToBottom = if (isBottomViewsHide) binding?.buttonsTopContainer?.id ?: 0 else -1
            stackContainer.layoutParams = constrains
        }
    }




    private fun addBottomButtons() {
        // first remove already existing content;
        bottomButtons.forEach {
            binding?.contentContainer?.removeView(it)
        }
        bottomButtons = ArrayList()

        val currentUser = User.current

        // The API key button appears only for a connected account.
        if (currentUser?.is_account_connected() == true) {
            bottomButtons.add(ActionButton.buttonWith(requireActivity().applicationContext, title = LS(R.string.Profilechange_api_key_button_title)) { viewModel.changeApiKeyAction() })
        }
        val notificationsEnabled = currentUser?.is_notifications_enabled() ?: false
        // The title names the opposite action, so enabled notifications show the "off" title.
        val pushTitle = LS(
            if (notificationsEnabled)
                R.string.Profilepush_off else R.string.Profilepush_on
        )
        bottomButtons.add(ActionButton.buttonWith(requireActivity().applicationContext, title = pushTitle) { viewModel.pushNotificationsSettingsChangeAction() })

        bottomButtons.add(ActionButton.buttonWith(requireActivity().applicationContext, title = LS(R.string.Profilelogout_button_title)) { viewModel.logoutAction() })

        // The order is the optional API key button, then push, then logout.
        bottomButtons.forEach {
            binding?.contentContainer?.addView(it)
        }
    }
}
