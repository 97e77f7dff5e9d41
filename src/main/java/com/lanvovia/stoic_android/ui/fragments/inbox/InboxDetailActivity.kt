/*
 * Detail screen that reads the string extra named "extra", parses it into an Event with
 * BaseParser, and fills a title view without description, the content text and the toolbar date.
 * It then reports the story as shown through Avo.
 */
package com.lanvovia.stoic_android.ui.fragments.inbox

import android.os.Bundle
import com.lanvovia.model.Event
import com.lanvovia.network.BaseParser
import com.lanvovia.stoic_android.databinding.InboxDetailActivityBinding
import com.lanvovia.stoic_android.ui.activities.base.CNDBaseActivity
import com.lanvovia.stoic_android.viewmodel.inboxVM.InboxDetailViewModel
import sh.avo.Avo

class InboxDetailActivity : CNDBaseActivity() {
    private lateinit var binding: InboxDetailActivityBinding
    override val viewModel: InboxDetailViewModel = InboxDetailViewModel()

    private var event: Event? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        binding = InboxDetailActivityBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        val extra = intent.getStringExtra("extra")
        event = BaseParser().deserialize(extra, Event::class.java)
        configureViews()
        // With no event, an empty id is reported.
        Avo.inboxStoryShown(event?.id ?: "")
    }

    private fun configureViews() {
        binding.titleView.setDescriptionEnabled(false)
        binding.titleView.setContent(InboxContent(event))
        binding.textView.text = event?.content
        // Shows an empty title when the event or its formatted date is null.
        binding.toolBarTitle.text = event?.formattedDateString() ?: ""
    }
}
