/*
 * Kinds of round profile actions, sent back through profileActionClicked.
 */
package com.lanvovia.stoic.feature.profile.ui.viewmodel

enum class ProfileActionType{ ChatWithUs, FinancesNotActive, FinancesPaid, FinancesUnpaid }
