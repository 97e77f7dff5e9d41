/*
 * Adapts a page-index intent factory into a plain (Int) -> Unit callback that forwards each page
 * number.
 */
package com.lanvovia.stoic.feature.accdetails.ui.screen

import com.lanvovia.stoic.core.basescreen.MutableUiIntentFactory

internal class PageIntentForwarder(
    private val factory: MutableUiIntentFactory<Int>
) : (Int) -> Unit {

    override fun invoke(page: Int) {
        factory.invoke(page)
    }

}
