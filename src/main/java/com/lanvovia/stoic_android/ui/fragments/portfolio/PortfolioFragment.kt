/*
 * Shows the user's portfolio: a swipeable pager of asset summaries, a change-history plot, a
 * details popup and a promotional banner, all fed by PortfolioViewModel. onCreateView inflates the
 * binding and wires views, listeners and the banner flow, while configureSignals subscribes to the
 * view model's Rx streams and pushes their data and loading states into the UI.
 * AssetSummariesAdapter turns each summary into a PortfolioSummaryFragment, or into a single
 * loading page while isLoadingPager is set. The pager title is driven by portfolioSummaries, which
 * is kept in reverse order of the list the view model delivers.
 */
package com.lanvovia.stoic_android.ui.fragments.portfolio

import adambl4.issisttalkback.gone
import adambl4.issisttalkback.openInChromeTabs
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.lanvovia.helpers.combineToPair
import com.lanvovia.helpers.cndapp.CNDAppInstanceHolder
import com.lanvovia.helpers.ui.Alert
import com.lanvovia.helpers.ui.handleProgressDataState
import com.lanvovia.helpers.utilities.DataState
import com.lanvovia.model.ChangeHistoryType
import com.lanvovia.model.PortfolioAssetSummary
import com.lanvovia.model.User
import com.lanvovia.model.UserConnectType
import com.lanvovia.model.needToPayExtras
import com.lanvovia.stoic_android.R
import com.lanvovia.stoic_android.databinding.PortfolioFragmentBinding
import com.lanvovia.stoic_android.helpers.LS
import com.lanvovia.stoic_android.logic.RemoteConfigStore
import com.lanvovia.stoic_android.ui.FinancesRouteContext
import com.lanvovia.stoic_android.ui.RefreshFragment
import com.lanvovia.stoic_android.ui.activities.base.CNDBaseActivity
import com.lanvovia.stoic_android.ui.activities.base.SignalBaseScreen
import com.lanvovia.stoic_android.ui.activities.base.updateBannerUIToShow
import com.lanvovia.stoic_android.ui.activities.tabbar.TabbarActivity
import com.lanvovia.stoic_android.ui.addPullToRefreshView
import com.lanvovia.stoic_android.ui.endRefreshing
import com.lanvovia.stoic_android.ui.views.wrapContentHeightViewPager.WrapContentHeightViewPager
import com.lanvovia.stoic_android.utilities.StoicBannerHelper
import com.lanvovia.stoic_android.viewmodel.portfolioVM.PortfolioViewModel
import com.jakewharton.rxbinding4.view.clicks
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import sh.avo.Avo
import kotlin.math.roundToInt

class PortfolioFragment: RefreshFragment(), SignalBaseScreen {

    override var viewModel = PortfolioViewModel()

    //region UI

    private var _binding: PortfolioFragmentBinding? = null
    /**
     * Null before onCreateView and after onDestroyView, so late callbacks must use the safe form
     * rather than the non-null assertion.
     */
    val binding get() = _binding

    internal lateinit var viewPager: WrapContentHeightViewPager
    internal lateinit var viewPagerAdapter: AssetSummariesAdapter
    internal var detailsView: PortfolioDetailsView? = null

    //endregion

    //region Data

    internal var portfolioSummaries = listOf<PortfolioAssetSummary>()

    //endregion

    //region Configuration

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = PortfolioFragmentBinding.inflate(inflater, container, false)

        // configureViews reads binding, so it has to run after the inflate above.
        baseConfig()
        configureViews()

        return binding!!.root
    }

    override fun onResume() {
        super.onResume()

        (lifecycleActivity as? CNDBaseActivity)?.updateBannerUIToShow(false, false)
        updateViewMoreButtonVisibility()

        //avo
        Avo.portfolioShown()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here lets the view hierarchy be collected while the fragment
        // instance survives.
        _binding = null
    }

    private fun configureViews() {
        // Demo users start on the full history, everyone else on the one-day change; the same
        // value selects the plot's initial tab below.
        val defaultChangeType = if (User.current?.is_demo == true) ChangeHistoryType.All else ChangeHistoryType.Day
        viewModel.setChangeType(defaultChangeType)

        binding!!.let { ui ->
            ui.plot.setInitialChangeTypeIndex(defaultChangeType.indexInt)

            addPullToRefreshView(ui.swipeContainer) { viewModel.pullToRefreshAction() }

            viewPager = ui.viewPager
            viewPagerAdapter = AssetSummariesAdapter(childFragmentManager)
            viewPager.adapter = viewPagerAdapter
            // Keeps one page on each side alive, so a swipe shows a ready neighbour.
            viewPager.offscreenPageLimit = 1
            viewPager.addOnPageChangeListener(object: ViewPager.SimpleOnPageChangeListener() {
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                    super.onPageScrolled(position, positionOffset, positionOffsetPixels)

                    // Rounds the fractional scroll to the nearest page, e.g. position 2 with
                    // offset 0.6 gives page 3, so the title switches once a swipe passes the
                    // halfway point.
                    val page = (position + positionOffset).roundToInt()

                    // The size check stops an index past the end while the pager is still showing
                    // its single loading page.
                    if (page != currentViewPagerPage && page < portfolioSummaries.size) {
                        configureTitleWithSummary(portfolioSummaries[page])
                        currentViewPagerPage = page
                    }
                }
            })

            ui.leftControlButton.setOnClickListener {
                // ViewPager clamps out-of-range targets, so pressing left on the first page or
                // right on the last one leaves the page where it is.
                viewPager.setCurrentItem(viewPagerAdapter.currentPosition - 1, true)
            }
            ui.rightControlButton.setOnClickListener {
                viewPager.setCurrentItem(viewPagerAdapter.currentPosition + 1, true)
            }

            // Any period chosen on the plot is stored in the view model first, so the history
            // reload uses the new period.
            ui.plot.setRequestUpdatesAction {
                viewModel.setChangeType(it)
                viewModel.loadChangeHistory()
            }

            ui.scrollView.setOnScrollChangeListener(View.OnScrollChangeListener { _, _, _, _, _ ->
                backgroundScrolled()
            })

            // Re-evaluated whenever either remote flag emits; the infographics flag takes
            // precedence over the token flag.
            combineToPair(
                RemoteConfigStore.isInfographicsBannerEnabled(),
                RemoteConfigStore.isTokenBannerEnabled()
            )
                .onEach { (inf, token) ->

                    if (inf.not()) {
                        if (token) {
                            Avo.bannerShown(bannerType = Avo.BannerType.STOIC_TOKEN)
                            ui.stoicBanner.configureWith(
                                title = LS(R.string.StoicTokenBannertitle),
                                desc = LS(R.string.StoicTokenBannerdescription),
                                onTap = {
                                    Avo.bannerActionButtonClicked(bannerType = Avo.BannerType.STOIC_TOKEN)
                                    val isDemo = User.current?.is_demo ?: true
                                    if (isDemo) {
                                        Avo.stoicTokenReadWhitepaperClick()
                                        requireActivity().openInChromeTabs("https://token.example/?utm_source=android")
                                    } else
                                        startActivity(FinancesRouteContext().factory.build(requireActivity(), null))
                                }
                            )
                        } else {
                            ui.stoicBanner.gone()
                        }
                        // Ends this emission so the infographics branch never runs while that flag
                        // is off.
                        return@onEach
                    }

                    // When the view model declines, the banner keeps whatever state it already
                    // had.
                    if (viewModel.needToShowInfographics()) {
                        Avo.bannerShown(bannerType = Avo.BannerType._2021_INFO)
                        ui.stoicBanner.configureWith(
                            title = LS(R.string.InfographicsBannertitle),
                            desc = LS(R.string.InfographicsBannerdescription)
                        ) {
                            Avo.bannerActionButtonClicked(bannerType = Avo.BannerType._2021_INFO)
                            // Without a user id no URL is built and nothing opens.
                            User.current?.id?.let { StoicBannerHelper.get2021InfographicsUrl(it) }
                                ?.let { requireActivity().openInChromeTabs(it) }
                        }
                    }
                }
                .launchIn(scope)
        }

    }

    //region Update UI
    internal var currentViewPagerPage = 0

    private fun backgroundScrolled() {
        hideDetailsViewIfNeeded()
    }

    //endregion

    //endregion

    override fun configureSignals() {
        // Identical consecutive report and status pairs are dropped, so the UI is not redrawn for
        // repeats.
        val changeUpdater = viewModel.changePeriodUpdater.distinctUntilChanged()

        disposeBag.add(changeUpdater.subscribe { (report, status) ->
            if (!isAdded) return@subscribe

            handleProgressDataStateForBalanceLabels(status)
            handleProgressDataStateForPlot(status)

            if (status == DataState.Loading) {
                // A new load hides the zero-balance cover until fresh data decides whether it
                // should show again.
                hideZeroBalanceCoverView()
            }

            if (status.isDataState) {
                updateChangesWith(report)
            }

            if (status.isEndRefreshing) endRefreshing()
        })

        val portfolioUpdater = viewModel.portfolioUpdater.distinctUntilChanged()
        disposeBag.add(portfolioUpdater.subscribe { (summaries, status) ->
            if (!isAdded) return@subscribe

            handleProgressDataStateForPortfolio(status)

            if (status.isDataState) {
                // Stored reversed so page indexes map to titles in onPageScrolled, while
                // PortfolioContent receives the list in its original order; a null list becomes
                // empty.
                portfolioSummaries = summaries?.reversed() ?: listOf()
                updatePortfolioWithContent(PortfolioContent(summaries))
            }

            if (status.isEndRefreshing) endRefreshing()
        })

        disposeBag.add(viewModel.bannerUpdater.subscribe { (status) ->
            if (!isAdded) return@subscribe
            // A null status or Ready leaves the finish-account banner unchanged.
            status?.let { if (it != UserConnectType.Ready) configureFinishAccountBannerWithType(it) }
            updateViewMoreButtonVisibility()
            (lifecycleActivity as? TabbarActivity)?.let {
                // Tab 2 is marked when the current user needs to pay extras; otherwise no tab is
                // marked.
                it.updateMarksStatusWithSelectedIndex(selectedIndex = if (User.current?.needToPayExtras() == true) 2 else null)
            }
        })

        // Requires the view to exist, so this must be called only between onCreateView and
        // onDestroyView.
        val ui = binding!!
        disposeBag.add(ui.viewMoreButton.clicks().subscribe {
            showPortfolioDetails()
        })

        disposeBag.add(viewModel.dataUpdater.subscribe { progress ->
            if (!isAdded) return@subscribe
            binding?.content?.handleProgressDataState(progress)
        })

        disposeBag.add(viewModel.infoUpdater.subscribe {
            // Shown on the activity held by CNDAppInstanceHolder, not necessarily this fragment's
            // activity, and without an isAdded check.
            Alert.baseInfoAlert(it.message.msg, CNDAppInstanceHolder.currentActivity, it.completion)
        })
    }

    //region AssetSummariesAdapter

    class AssetSummariesAdapter(fragmentManager: FragmentManager): FragmentStatePagerAdapter(fragmentManager) {
        /**
         * Page data; only read when isLoadingPager is false.
         */
        var summaries: List<PortfolioAssetSummary> = listOf()
        var isLoadingPager: Boolean = false
        /**
         * Called after every primary-page change so the host can refresh layout and arrow state.
         */
        var layoutUpdateBlock: (() -> Unit)? = null

        /**
         * While loading, the pager shows exactly one page whatever summaries holds.
         */
        override fun getCount() = if (isLoadingPager) 1 else summaries.size
        override fun getItem(position: Int): Fragment {
            val fragment = PortfolioSummaryFragment()
            // With no data and no loading, the page is returned unconfigured.
            if (summaries.isEmpty() && isLoadingPager.not()) return fragment

            if (isLoadingPager.not())
                fragment.configureWithContent(PortfolioSummaryContent(assetSummary = summaries[position]))
            else
                fragment.configureWithContent(PortfolioSummaryContent(isLoading = true))

            return fragment
        }


        var currentPosition: Int = 0

        /**
         * ViewPager calls this repeatedly for the same page, so analytics fire only when the
         * position actually changes: a higher index counts as next, a lower one as previous.
         */
        override fun setPrimaryItem(container: ViewGroup, position: Int, item: Any) {
            super.setPrimaryItem(container, position, item)
            if (currentPosition != position) {
                if (position > currentPosition) Avo.portfolioNextDayClicked()
                else Avo.portfolioPreviousDayClicked()
            }
            currentPosition = position
            layoutUpdateBlock?.invoke()
        }

        /**
         * Reporting every page as changed makes notifyDataSetChanged rebuild all pages, so loading
         * and loaded content swap cleanly.
         */
        override fun getItemPosition(obj: Any) = PagerAdapter.POSITION_NONE

        fun isLeftPageEnabled() = currentPosition != 0
        /**
         * With an empty list this compares against -1, so the right arrow stays enabled on page 0.
         */
        fun isRightPageEnabled() = currentPosition != summaries.size - 1

        /**
         * Any exception from restoring saved page state is discarded, and the pager carries on
         * without that state.
         */
        override fun restoreState(state: Parcelable?, loader: ClassLoader?) {
            try {
                super.restoreState(state, loader)
            } catch(e: Exception) {}
        }

    }
    //endregion

}
