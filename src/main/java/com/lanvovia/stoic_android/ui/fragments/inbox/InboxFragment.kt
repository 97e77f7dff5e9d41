/*
 * Shows the inbox as a scrollable list of events with pull-to-refresh and load-more, and sends
 * taps on an item to the view model. The view model pushes pairs of an optional event list and a
 * DataState through eventsUpdater; handleEventsUpdate turns each pair into a loading placeholder,
 * a new list for the adapter, or the end of a refresh. Views are built in onCreateView and the
 * binding is dropped in onDestroyView, so any code that uses the binding must run between those
 * two calls.
 */
package com.lanvovia.stoic_android.ui.fragments.inbox

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.lanvovia.helpers.utilities.DataState
import com.lanvovia.model.Event
import com.lanvovia.stoic_android.databinding.InboxFragmentBinding
import com.lanvovia.stoic_android.ui.RefreshFragment
import com.lanvovia.stoic_android.ui.activities.base.SignalBaseScreen
import com.lanvovia.stoic_android.ui.addLoadMoreTo
import com.lanvovia.stoic_android.ui.addPullToRefreshView
import com.lanvovia.stoic_android.ui.endRefreshing
import com.lanvovia.stoic_android.viewmodel.inboxVM.InboxViewModel
import sh.avo.Avo

class InboxFragment : RefreshFragment(), SignalBaseScreen {
    override val viewModel: InboxViewModel = InboxViewModel()

    private lateinit var layoutManager: LinearLayoutManager

    /**
     * Only a switch to true reaches the adapter, where it shows the loading state and clears the
     * rows; a switch to false only records the flag, and the rows come back through the events
     * setter.
     */
    private var loadingState = false
    private fun setLoadingState(newValue: Boolean) {
        loadingState = newValue

        if (loadingState) {
            contentAdapter.setLoadingState(loadingState)
            contentAdapter.reload(listOf())
        }
    }

    /**
     * Each assignment reloads the adapter, so this list always matches what is on screen; the
     * click handler indexes into it by row position.
     */
    private var events: List<Event> = listOf()
        private set(newValue) {
            field = newValue
            contentAdapter.reload(events)
        }
    private var _binding: InboxFragmentBinding? = null

//    This property is only valid between onCreateView and onDestroyView.
    private val binding get() = _binding

    private lateinit var contentAdapter: EventsAdapter

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        _binding = InboxFragmentBinding.inflate(inflater, container, false)
        val view = binding!!.root

        baseConfig()

        configureViews()

        return view
    }

    override fun onResume() {
        super.onResume()

        Avo.inboxShown()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Pull-to-refresh and load-more are attached before the layout manager and adapter are set,
     * and load-more is given the same layoutManager instance that the RecyclerView uses.
     */
    private fun configureViews() {
        addPullToRefreshView(binding!!.swipeContainer) {
            viewModel.pullToRefreshAction()
        }

        layoutManager = LinearLayoutManager(lifecycleActivity)

        addLoadMoreTo(binding!!.recyclerView, layoutManager, binding!!.progressContainer) {
            viewModel.loadMoreAction()
        }

        binding!!.recyclerView.layoutManager = layoutManager

        // The adapter starts with a copy of the current list, while the click lambda reads
        // this.events when the tap happens, so a row position maps to the newest list.
        contentAdapter = EventsAdapter(ArrayList(events)) {
            viewModel.eventDetailsAction(events[it])
        }

        binding!!.recyclerView.adapter = contentAdapter
        contentAdapter.notifyDataSetChanged()
    }

    override fun configureSignals() {
        disposeBag.add(viewModel.eventsUpdater.subscribe {
            handleEventsUpdate(it)
        })
    }

    private fun handleEventsUpdate( pair: Pair<List<Event>?, DataState>) {
        val (events, dataState) = pair

        handleInboxDataState(dataState)

        if (events != null && dataState.isDataState()) {
            // The list is replaced only when the sequence of ids changes: ids [1,2] against [1,2]
            // skips the reload even if other fields differ, while [1,2] against [2,1] reloads.
            if (events.map { it.id } != this.events.map { it.id })
                this.events = events
        }

        if (dataState.isEndRefreshing()) {
            endRefreshing()
        }
    }

    private fun handleInboxDataState(dataState: DataState) {
        // Loading clears the list, and a data state lifts the loading flag; a state that is
        // neither leaves the flag unchanged.
        if (dataState == DataState.Loading) {
            setLoadingState(true)
        }

        if (dataState.isDataState()) {
            setLoadingState(false)
        }
    }
}
