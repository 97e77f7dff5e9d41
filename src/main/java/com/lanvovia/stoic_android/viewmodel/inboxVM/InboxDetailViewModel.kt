/*
 * An inbox detail view model that declares nothing beyond what BaseViewModel provides.
 */
package com.lanvovia.stoic_android.viewmodel.inboxVM

import com.lanvovia.stoic_android.viewmodel.base.BaseViewModel

class InboxDetailViewModel : BaseViewModel() {
}
