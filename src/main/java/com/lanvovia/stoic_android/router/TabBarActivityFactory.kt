/*
 * Builds the Intent for TabbarActivity through intentWithClass, forwarding context and the
 * nullable extras string.
 */
package com.lanvovia.stoic_android.router

import android.content.Context
import android.content.Intent
import com.lanvovia.stoic_android.router.ActivityFactory.Companion.intentWithClass

import com.lanvovia.stoic_android.ui.activities.tabbar.TabbarActivity

class TabBarActivityFactory : ActivityFactory {
    override fun build(context: Context, extras: String?): Intent {
        return intentWithClass(TabbarActivity::class.java, context, extras)
    }
}
