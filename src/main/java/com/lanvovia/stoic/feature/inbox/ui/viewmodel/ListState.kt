/*
 * Phases of the inbox list load that InboxViewModel exposes.
 */
package com.lanvovia.stoic.feature.inbox.ui.viewmodel

enum class ListState {
    IDLE, LOADING, PAGINATING
}
