/*
 * Loads inbox events in pages of four and publishes the growing list to the view. A first load or
 * refresh offers the held list as cached data and replaces it with the result. Load-more passes
 * the last held event's id and appends the new page to the list. The isForwardTransition flag, set
 * when an event's detail opens, keeps updateDataOnAppear from reloading while it is set.
 */
package com.lanvovia.stoic_android.viewmodel.inboxVM

import com.lanvovia.helpers.utilities.DataState
import com.lanvovia.model.Event
import com.lanvovia.network.ApiData
import com.lanvovia.network.BaseParser
import com.lanvovia.network.InboxParams
import com.lanvovia.network.NetworkLayer
import com.lanvovia.stoic_android.router.InboxRouter
import com.lanvovia.stoic_android.router.InboxRouterAction
import com.lanvovia.stoic_android.viewmodel.base.BaseViewModel
import com.lanvovia.stoic_android.viewmodel.base.LoadMoreViewModel
import com.lanvovia.stoic_android.viewmodel.base.LoadingsViewModel
import com.lanvovia.stoic_android.viewmodel.base.RefreshViewModel

import io.reactivex.rxjava3.subjects.PublishSubject

class InboxViewModel : BaseViewModel(), RefreshViewModel, LoadMoreViewModel, LoadingsViewModel {
    var inboxRouter = InboxRouter()
    private val eventsRequest: NetworkLayer = ApiData.events.request
    var eventsUpdater: PublishSubject<Pair<List<Event>?, DataState>> = PublishSubject.create()
    private var events: MutableList<Event>? = ArrayList()
    private val pageSize: Int = 4

    override fun updateDataOnAppear() {
        if (!this.isForwardTransition) {
            loadData()
            this.isForwardTransition = false
        }
    }

    override fun pullToRefreshAction() {
        loadData(true)
    }

    override fun loadMoreAction() {
        loadData(nextPage = true)
    }

    private fun loadData(fromPullToRefresh: Boolean = false, nextPage: Boolean = false) {
        // For a next page, the request continues after the last held event's id; a first load or
        // refresh leaves the id blank.
        val lastEventId = if (nextPage) {
            events?.last()?.id ?: ""
        } else ""
        // Only a first load or refresh passes the held list as cached data; a next page passes
        // none.
        val cachedData: MutableList<Event>? = if (nextPage) {
            null
        } else {
            events
        }
        eventsRequest.executeWith(cachedData, InboxParams(lastEventId, pageSize), fromPullToRefresh) { newEvents, status ->
            // Loading of a further page is not reported, the current list stays shown
            if (!(nextPage && status == DataState.Loading)) {
                // A result that is not a list is forwarded as null with the request's own state. A
                // list is always reported as Loaded. For example, with 4 events held, a next page
                // of 4 leaves 8 held, and subscribers receive all 8.
                val mayBeEvents = newEvents as? List<Event>
                if (mayBeEvents != null) {
                    if (!nextPage) {
                        events = mayBeEvents.toMutableList()
                    } else {
                        events?.addAll(mayBeEvents)
                    }
                    eventsUpdater.onNext(Pair(this.events, DataState.Loaded))
                } else {
                    eventsUpdater.onNext(Pair(null, status))
                }
            }
        }
    }

    fun eventDetailsAction(event: Event) {
        // Marks the transition so that updateDataOnAppear skips its reload. The event is
        // serialized so it can travel with the route to the detail screen.
        this.isForwardTransition = true
        inboxRouter.routeWithEventValue(InboxRouterAction.Detail, BaseParser().serialize(event))
    }
}
