/*
 * The set of screens the tab can show. Only AccountDetails carries data, which is the id of the
 * account to display.
 */
package com.lanvovia.stoic.feature.bottomnav.ui.screen

internal sealed class ProtifleTabScreenToShow {
    data object ChooseStrategy : ProtifleTabScreenToShow()
    data class AccountDetails(
        val accountId: String
    ) : ProtifleTabScreenToShow()

    data object Multistrategy : ProtifleTabScreenToShow()

    data object UnableToLoadAccounts : ProtifleTabScreenToShow()

    data object NotEvaluated : ProtifleTabScreenToShow()
}
