/*
 * Holds the latest API key outcome for each account id in a StateFlow map. Every write goes
 * through MutableStateFlow.update, which applies the change atomically even when several writers
 * run at once. Adding an id that already exists replaces its entry, and removing an absent id
 * leaves the map unchanged.
 */
package com.lanvovia.stoic.feature.multiaccount.domain

import com.lanvovia.stoic.core.domain.api.entity.AppError
import com.lanvovia.stoic.feature.multiaccount.domain.entity.ApiKeyStatus
import com.github.michaelbull.result.Result
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class UserAccountStatusHolder {

    /**
     * Each value keeps the whole Result, so a failed check is stored as its AppError next to
     * successful statuses.
     */
    private val userAccounsStatusHolder =
        MutableStateFlow<Map<String, Result<ApiKeyStatus, AppError>>>(emptyMap())
    val userAccountsStatuses: StateFlow<Map<String, Result<ApiKeyStatus, AppError>>> =
        userAccounsStatusHolder.asStateFlow()

    fun addUserAccountStatus(
        accountId: String,
        apiKeyStatus: Result<ApiKeyStatus, AppError>
    ) {
        userAccounsStatusHolder.update { previous -> previous + (accountId to apiKeyStatus) }
    }

    fun removeUserAccountStatus(accountId: String) {
        userAccounsStatusHolder.update { previous -> previous - accountId }
    }

    fun removeAllAccountStatuses() {
        userAccounsStatusHolder.update { previous -> emptyMap() }
    }

    /**
     * drop clears every entry, exactly as removeAllAccountStatuses does.
     */
    fun drop() {
        removeAllAccountStatuses()
    }
}
