/*
 * Creates PortfolioFragment reflectively via its no-argument constructor, which must exist and be
 * accessible or build throws.
 */
package com.lanvovia.stoic_android.router

import androidx.fragment.app.Fragment

import com.lanvovia.stoic_android.ui.fragments.portfolio.PortfolioFragment

class PortfolioFragmentFactory : FragmentFactory {
    @Throws(IllegalAccessException::class, InstantiationException::class)
    override fun build(): Fragment {
        return PortfolioFragment::class.java.newInstance()
    }
}
