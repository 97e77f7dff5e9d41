/*
 * Turns a FinishSettingUpAccountAction into one mainRouter request with the default transition:
 * Connect opens the API key connect flow, Payment the fee flow welcome, InvalidApi the API key
 * change screen.
 */
package com.lanvovia.stoic_android.router

import com.lanvovia.stoic_android.ui.ScreenContext

/**
 * PortfolioRouter creates a fresh instance for every finishSettingUpRouteTo call.
 */
internal class FinishSettingUpAccountRouter : BaseRouter(), NavigationRouter {

    override fun <T> routeTo(action: T) {
        if (action == FinishSettingUpAccountAction.Connect) {
            mainRouter.routeTo(ScreenContext.ConnectFlowApiKey)
        }
        if (action == FinishSettingUpAccountAction.Payment) {
            mainRouter.routeTo(ScreenContext.FeeFlowWelcome)
        }
        if (action == FinishSettingUpAccountAction.InvalidApi) {
            mainRouter.routeTo(ScreenContext.ChangeApiKey)
        }
    }
}
