/*
 * Creates InboxFragment reflectively through its no-argument constructor; if that constructor is
 * missing or inaccessible, build throws the declared exceptions.
 */
package com.lanvovia.stoic_android.router

import androidx.fragment.app.Fragment

import com.lanvovia.stoic_android.ui.fragments.inbox.InboxFragment

class InboxFragmentFactory : FragmentFactory{
    @Throws(IllegalAccessException::class, InstantiationException::class)
    override fun build(): Fragment {
        return InboxFragment::class.java.newInstance()
    }

}
