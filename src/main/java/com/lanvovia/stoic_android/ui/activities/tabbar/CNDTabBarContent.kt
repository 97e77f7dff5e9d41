/*
 * Pairs a ScreenContext with the fragment that its fragmentContext factory builds once, when the
 * object is constructed.
 */
package com.lanvovia.stoic_android.ui.activities.tabbar

import androidx.fragment.app.Fragment
import com.lanvovia.stoic_android.ui.ScreenContext

class CNDTabBarContent @Throws(IllegalAccessException::class, InstantiationException::class)
constructor(context: ScreenContext){
    var fragment: Fragment
    var context: ScreenContext = context

    init {
        this.fragment = context.fragmentContext.factory.build()
    }
}
