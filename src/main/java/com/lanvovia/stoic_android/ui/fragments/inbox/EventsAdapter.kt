/*
 * Adapter that lists events, or three placeholder rows while isLoadingState is true. Every row is
 * an InboxTitleView inside an EventsHolder.
 */
package com.lanvovia.stoic_android.ui.fragments.inbox

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lanvovia.model.Event

internal class EventsAdapter(
    private var events: List<Event>,
    val clickListener: (Int) -> Unit
) :
    RecyclerView.Adapter<EventsHolder>() {
    /**
     * Setting this alone does not notify the RecyclerView, so a later reload or notify call is
     * needed for the row count to change.
     */
    var isLoadingState = false
    fun reload(newEvents: List<Event>) {
        events = newEvents
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EventsHolder {
        val titleView = InboxTitleView(parent.context)
        titleView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT)
        return EventsHolder(titleView)
    }

    override fun getItemCount() = if (isLoadingState) 3 else events.size

    override fun onBindViewHolder(holder: EventsHolder, position: Int) {
        if (!isLoadingState) {
            holder.bindEvent(events[position])
            // Passes the position captured at bind time and replaces the holder's own click
            // handler, which does nothing.
            holder.titleView.setOnClickListener { clickListener(position) }
        } else {
            holder.bindLoadingState()
        }
    }
}
