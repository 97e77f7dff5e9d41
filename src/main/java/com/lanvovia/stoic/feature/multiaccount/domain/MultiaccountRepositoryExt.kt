/*
 * Finds the account that is still being set up. With exactly one account, that account is
 * returned. Otherwise the newest account without connected API keys is returned, skipping partial
 * accounts that are already allocated. A failed fetch gives null.
 */
package com.lanvovia.stoic.feature.multiaccount.domain

import com.lanvovia.stoic.feature.multiaccount.domain.entity.UserAccount
import com.github.michaelbull.result.get
import java.time.LocalDateTime

suspend fun MultiaccountRepository.getCurrentlyIntegratingAccount(): UserAccount? {
    return fetchAll().get()?.let { allAccounts ->
        if (allAccounts.size == 1) {
            allAccounts.first()
        } else {
            // An account with no createdAt sorts as "now", so it is checked before dated ones. For
            // example, with one undated account and one from yesterday, the undated one is tried
            // first.
            allAccounts.sortedByDescending { account -> account.createdAt ?: LocalDateTime.now() }
                .firstOrNull { account -> !account.isApiKeysConnected && (if (account.partial) !account.isAllocated else true) }
        }
    }
}
