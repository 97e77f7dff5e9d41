/*
 * Holder that fills an InboxTitleView either from an event or with a loading placeholder, always
 * with the description shown. Its own click listener is empty, and the adapter replaces it when
 * binding an event.
 */
package com.lanvovia.stoic_android.ui.fragments.inbox

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lanvovia.model.Event

internal class EventsHolder(var titleView: InboxTitleView) :
    RecyclerView.ViewHolder(titleView), View.OnClickListener {
    override fun onClick(v: View) {
        //execute on RecyclerView, where set onclick
    }

    init {
        titleView.setOnClickListener(this)
    }

    fun bindEvent(event: Event) {
        titleView.setDescriptionEnabled(true)
        titleView.setContent(InboxContent(event))
    }

    fun bindLoadingState() {
        titleView.setDescriptionEnabled(true)
        titleView.setContent(InboxContent(isLoading = true))
    }
}
