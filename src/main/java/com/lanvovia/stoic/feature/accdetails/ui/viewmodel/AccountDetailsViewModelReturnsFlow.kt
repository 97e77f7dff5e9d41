/*
 * Picks out, from each metadata emission, the returns map stored under the view model's accountId,
 * so each source value yields exactly one emission.
 */
package com.lanvovia.stoic.feature.accdetails.ui.viewmodel

import com.lanvovia.stoic.feature.multiaccount.domain.GetReturnsPeriodType
import com.lanvovia.stoic.feature.multiaccount.domain.entity.ReturnsEntity
import com.lanvovia.stoic.feature.multiaccount.domain.entity.UserAccountsMetadata
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private class AccountDetailsViewModelReturnsFlow(
    private val source: Flow<UserAccountsMetadata>,
    private val model: AccountDetailsViewModel
) : Flow<Map<GetReturnsPeriodType, ReturnsEntity?>?> {

    override suspend fun collect(
        collector: FlowCollector<Map<GetReturnsPeriodType, ReturnsEntity?>?>
    ) {
        source.collect {
            // A missing key emits null instead of skipping, unlike the account lookup.
            collector.emit(it.returns[model.accountId])
        }
    }
}
