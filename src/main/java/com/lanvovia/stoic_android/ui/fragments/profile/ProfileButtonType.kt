/*
 * Lists the buttons on the profile screen. Each constant maps to display content through
 * getContent and to a ProfileViewModel action through getActionForVM. The companion maps a
 * finances status to the paid or unpaid button, or to no button. Both when blocks are exhaustive,
 * so a new constant needs a case in each.
 */
package com.lanvovia.stoic_android.ui.fragments.profile

import android.content.Context

import com.lanvovia.model.UserFinancesStatus
import com.lanvovia.stoic_android.R
import com.lanvovia.stoic_android.helpers.LS
import com.lanvovia.stoic_android.viewmodel.profileVM.ProfileViewModel

enum class ProfileButtonType {
    ChatWithUs,
    FinishSettingUp,
    AddFunds,
    Hedging,
    FinancesPaid, FinancesUnpaid,
    Referral;

    companion object {
        /**
         * Hidden maps to null, meaning no finances button; Paid and Unpaid each get their own
         * constant.
         */
        fun buttonForFinancesStatus(status: UserFinancesStatus): ProfileButtonType? {
            return when (status) {
                UserFinancesStatus.Hidden -> null
                UserFinancesStatus.Paid -> FinancesPaid
                UserFinancesStatus.Unpaid -> FinancesUnpaid
            }
        }
    }

    /**
     * Titles are localised strings looked up through LS with the given context. Only the two
     * finances buttons override the colours; every other button keeps the default text and icon
     * colours of ProfileButtonTypeContent.
     */
    fun getContent(context: Context): ProfileButtonTypeContent {
        return when (this) {
            ChatWithUs -> {
                ProfileButtonTypeContent(
                    LS(
                        context,
                        R.string.Profilesupport_button_title
                    ), R.drawable.profile_support_icon
                )
            }
            FinishSettingUp -> {
                ProfileButtonTypeContent(
                    LS(
                        context,
                        R.string.Profilefinish_setting_up_button_title
                    ), R.drawable.profile_finish_setup_icon
                )
            }
            AddFunds -> {
                ProfileButtonTypeContent(
                    LS(
                        context,
                        R.string.Profileadd_funds_title
                    ), R.drawable.profile_addfunds_icon
                )
            }
            Hedging -> {
                ProfileButtonTypeContent(
                    LS(
                        context,
                        R.string.Profilehedging_title
                    ), R.drawable.profile_hedging_icon
                )
            }
            // Green icon background and title mark a paid state; the unpaid case below uses the
            // red pair.
            FinancesPaid -> {
                ProfileButtonTypeContent(
                    LS(
                        context,
                        R.string.Profilefinances_paid_title
                    ),
                    R.drawable.profile_finances_paid_icon,
                    iconColor = R.color.lightGreen,
                    textColor = R.color.positiveGreen
                )
            }
            FinancesUnpaid -> {
                ProfileButtonTypeContent(
                    LS(
                        context,
                        R.string.Profilefinances_unpaid_title
                    ),
                    R.drawable.profile_finances_unpaid_icon,
                    iconColor = R.color.negativeRedLight,
                    textColor = R.color.negativeRed
                )
            }
            Referral -> {
                ProfileButtonTypeContent(
                    LS(
                        context,
                        R.string.Profilereferral_title
                    ), R.drawable.profile_referral_icon
                )
            }
        }
    }

    /**
     * Returns a lambda instead of calling the ViewModel right away, so the action runs only when
     * the button is clicked. FinancesPaid and FinancesUnpaid share the same deposits-and-fees
     * action.
     */
    fun getActionForVM(vm: ProfileViewModel): () -> Unit {
        return when (this) {
            ChatWithUs -> { -> vm.supportAction() }
            FinishSettingUp -> { -> vm.finishSetupAction() }
            AddFunds -> { -> vm.addFundsAction() }
            Hedging -> { -> vm.hedgingChangeAction() }
            Referral -> { -> vm.referralAction() }
            FinancesPaid -> { -> vm.depositsAndFeesAction() }
            FinancesUnpaid -> { -> vm.depositsAndFeesAction() }
        }
    }
}
