/*
 * Holds an optional event and a loading flag for InboxTitleView.
 */
package com.lanvovia.stoic_android.ui.fragments.inbox

import com.lanvovia.model.Event

class InboxContent(val event: Event? = null, val isLoading: Boolean = false)
