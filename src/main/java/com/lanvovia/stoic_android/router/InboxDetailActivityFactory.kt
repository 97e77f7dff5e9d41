/*
 * Produces the Intent for InboxDetailActivity with intentWithClass, handing over the context and
 * the nullable extras string as received.
 */
package com.lanvovia.stoic_android.router

import android.content.Context
import android.content.Intent
import com.lanvovia.stoic_android.router.ActivityFactory.Companion.intentWithClass

import com.lanvovia.stoic_android.ui.fragments.inbox.InboxDetailActivity

class InboxDetailActivityFactory : ActivityFactory {
    override fun build(context: Context, extras: String?): Intent {
        return intentWithClass(InboxDetailActivity::class.java, context, extras)
    }
}
