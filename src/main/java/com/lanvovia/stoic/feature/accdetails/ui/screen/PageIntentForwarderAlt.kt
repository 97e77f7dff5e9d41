/*
 * Wraps a page-index intent factory as an (Int) -> Unit callback, passing every page straight
 * through.
 */
package com.lanvovia.stoic.feature.accdetails.ui.screen

import com.lanvovia.stoic.core.basescreen.MutableUiIntentFactory

internal class PageIntentForwarderAlt(
    private val factory: MutableUiIntentFactory<Int>
) : (Int) -> Unit {

    override fun invoke(page: Int) {
        factory.invoke(page)
    }

}
