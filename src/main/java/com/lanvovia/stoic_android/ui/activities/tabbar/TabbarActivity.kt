/*
 * Hosts the Portfolio, Inbox and Profile tab fragments in one container. Each fragment is built
 * once and added at creation, then switched by hiding and showing instead of replacing, so every
 * fragment stays alive. Bottom-navigation ids map to list indices in both directions. onResume
 * consumes a "launchContext" extra, either to select a tab or to pass the context to the portfolio
 * view model. Badges are cleared before one is set, so at most one tab is marked.
 */
package com.lanvovia.stoic_android.ui.activities.tabbar

import android.os.Bundle
import com.lanvovia.model.base.BaseModel
import com.lanvovia.stoic_android.R
import com.lanvovia.stoic_android.databinding.TabbarActivityBinding
import com.lanvovia.stoic_android.ui.ScreenContext
import com.lanvovia.stoic_android.ui.activities.base.CNDBaseActivity
import com.lanvovia.stoic_android.ui.fragments.portfolio.PortfolioFragment
import com.google.android.material.bottomnavigation.BottomNavigationView

class TabbarActivity constructor() : CNDBaseActivity(){
    private lateinit var binding: TabbarActivityBinding
    private val baseFragmentsContent = listOf(
        CNDTabBarContent(ScreenContext.Portfolio),
        CNDTabBarContent(ScreenContext.Inbox),
        CNDTabBarContent(ScreenContext.Profile)
    )

    /**
     * This starts at index 0, the only fragment that configureTabBar leaves visible.
     */
    private var currentFragment = this.baseFragmentsContent[0].fragment

    private val mOnNavigationItemSelectedListener =
        BottomNavigationView.OnNavigationItemSelectedListener { item ->
            when (item.itemId) {
                R.id.menu_0 -> setTabStateFragmentIndex(0)
                R.id.menu_1 -> setTabStateFragmentIndex(1)
                R.id.menu_2 -> setTabStateFragmentIndex(2)
            }
            // Returning true tells the navigation view to show the tapped item as selected.
            true
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        binding = TabbarActivityBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        configureTabBar()
    }

    override fun onResume() {
        super.onResume()

        val extra = intent.getStringExtra("launchContext")
        extra?.let {
            this.selectContext(ScreenContext.getType(it))
            // The extra is removed so that later resumes do not select the same context again.
            intent.removeExtra("launchContext")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        BaseModel.getInstance().clearOldData()
    }

    private fun configureTabBar() {
        binding.navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener)
        binding.navigation.setItemIconTintList(null)
        // Each fragment is added in its own transaction and tagged with its index, "0", "1" or
        // "2".
        this.baseFragmentsContent.forEachIndexed { index, content ->
            supportFragmentManager
                .beginTransaction()
                .add(R.id.container, content.fragment, index.toString())
                .commit()
        }

        this.baseFragmentsContent.forEachIndexed { index, content ->
            if (index != 0) {
                supportFragmentManager.beginTransaction().hide(content.fragment).commit()
            }
        }
    }

    private fun setTabStateFragmentIndex(fragmentIndex: Int) {
        val transaction = supportFragmentManager.beginTransaction()
        val currentSelectedFragment = this.baseFragmentsContent[fragmentIndex].fragment
        // The previous fragment is hidden and the selected one shown. Choosing the tab that is
        // already shown hides and shows the same fragment.
        transaction.hide(this.currentFragment).show(currentSelectedFragment).commit()
        this.currentFragment = currentSelectedFragment
        // Hide and show do not move a fragment through its lifecycle, so onResume is called
        // directly on the newly shown fragment.
        this.currentFragment.onResume()
    }

    private fun selectContext(context: ScreenContext?) {
        val foundIndex = this.baseFragmentsContent.filter {
            it.context == context
        }

        if (foundIndex.isNotEmpty()) {
            // Setting selectedItemId fires the selection listener, which switches the fragment.
            // For example, Inbox gives index 1, which maps to menu_1 and then calls
            // setTabStateFragmentIndex(1).
            binding.navigation.selectedItemId = this.menuIdForIndex(
                this.baseFragmentsContent.indexOf(foundIndex.first())
            )
            return
        }

        // if context is of type deep link screen
        context?.let {
            (this.baseFragmentsContent[0].fragment as? PortfolioFragment)?.let {
                it.viewModel?.executeDeepLinkScreensAction(context)
            }
        }
    }

    /**
     * All badges are removed first. A null index leaves every tab unmarked, and any other value
     * marks that one tab with the pressed-button colour.
     */
    fun updateMarksStatusWithSelectedIndex(markIndex: Int?) {
        removeAllMarks()
        markIndex?.let {
            binding.navigation.getOrCreateBadge(menuIdForIndex(markIndex)).apply {
                isVisible = true
                backgroundColor = resources.getColor(R.color.buttonPrimaryPressed, null)
            }
        } ?: return
    }

    private fun removeAllMarks() {
        (0 until baseFragmentsContent.size).forEach { tabIndex ->
            binding.navigation.removeBadge(menuIdForIndex(tabIndex))
        }
    }

    /**
     * Any index other than 1 or 2 maps to menu_0, so 0, -1 and 5 all select the first tab.
     */
    private fun menuIdForIndex(index: Int): Int {
        return when (index) {
            1 -> R.id.menu_1
            2 -> R.id.menu_2
            else -> R.id.menu_0
        }
    }

}
