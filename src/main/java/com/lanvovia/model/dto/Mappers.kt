/*
 * Copies serialized transfer objects field by field into fresh Realm model instances for users,
 * sessions, experiments and deposit summaries. Nested objects are converted by calling the sibling
 * mappers: a user's token goes through toRealmSession and each history entry goes through
 * toRealmDeposintsHistory.
 */
package com.lanvovia.model.dto

import com.lanvovia.model.DepositAndFeesHistory
import com.lanvovia.model.DepositAndFeesSummary
import com.lanvovia.model.ExperimentModel
import com.lanvovia.model.Session
import com.lanvovia.model.User
import io.realm.RealmList

fun UserDTO.toRealmUser(): User {
    val user = User()

    user.id = id
    user.email = email
    user.first_name = first_name
    user.middle_name = middle_name
    user.last_name = last_name
    user.intercom_hash = intercom_hash
    user.is_email_notifications_enabled = is_email_notifications_enabled
    user.is_account_connected = is_account_connected
    user.is_account_paid = is_account_paid
    user.is_notifications_enabled = is_notifications_enabled
    user.is_demo = is_demo
    user.is_keys_valid = is_keys_valid
    user.account_balance = account_balance
    user.required_balance = required_balance
    user.currency = currency
    user.days_till_stop_trading = days_till_stop_trading
    user.fee_percentage = fee_percentage
    user.referrer_id = referrer_id
    // A null token leaves the user's token null instead of building an empty Session.
    user.token = token?.toRealmSession()
    // token_amount is assigned only when non-null, so a missing amount keeps User's own initial
    // value.
    token_amount?.let {
        user.token_amount = it
    }

    return user
}

fun SessionDTO.toRealmSession(): Session {
    val s = Session()
    s.access_token = accessToken
    s.refresh_token = refreshToken
    return s
}

fun List<ExperimentInfoDTO>.toRealmExperiments(): List<ExperimentModel> {
    // List position becomes the stored index, so the first experiment gets 0 and the second gets
    // 1, preserving input order.
    return mapIndexed { index, experimentInfoDTO -> toRealmExperiment(experimentInfoDTO, index) }
}

private fun toRealmExperiment(source: ExperimentInfoDTO, index: Int): ExperimentModel {
    val experiment = ExperimentModel()
    experiment.index = index
    experiment.title = source.title
    experiment.id = source.id
    experiment.rootId = source.rootId
    experiment.isEnabled = source.isEnabled
    experiment.objectSingleId = source.id
    return experiment
}

fun DepositAndFeesSummaryDto.toRealmDeposits(): DepositAndFeesSummary {
    val summary = DepositAndFeesSummary()
    summary.deposits = deposits
    summary.withdrawals = withdrawals
    summary.total_balance = total_balance
    summary.total_return = total_return
    summary.fee_to_pay = fee_to_pay
    summary.deadline = deadline
    summary.uncovered_deposits = uncovered_deposits
    // A null history stays null. Otherwise each entry is converted and the results are spread into
    // a new RealmList, so an empty list yields an empty RealmList.
    summary.history = history?.map { it.toRealmDeposintsHistory() }?.let { RealmList(*it.toTypedArray()) }
    return summary
}

fun DepositAndFeesHistoryDto.toRealmDeposintsHistory(): DepositAndFeesHistory {
    val depositHistory = DepositAndFeesHistory()
    depositHistory.amount = amount
    depositHistory.date = date
    return depositHistory
}
