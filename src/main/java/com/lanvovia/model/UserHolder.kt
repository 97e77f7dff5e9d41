/*
 * Gives app-wide access to the current user through UserPersistence, which is looked up again in
 * the Koin app scope on every access. It also exposes a fixed default fee rate of 5.
 */
package com.lanvovia.model

import com.lanvovia.helpers.di.StoicKoin
import com.lanvovia.stoic.core.domain.api.appScope
import com.lanvovia.stoic.feature.user.data.UserPersistence
import com.lanvovia.stoic.feature.user.domain.entity.User
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.runBlocking

object UserHolder {
    private val userPersistence get() = StoicKoin.koin.appScope().get<UserPersistence>()

    val userChangedSignal: Flow<User>
        get() = userPersistence.getChanges().filterNotNull()

    val current: User?
        get() = runBlocking { userPersistence.read() }

    val defaultFeeRate: Float
        get() = 5f

    //region Analytic
    fun emailForAnalytic(): String {
        return current?.email ?: ""
    }
    //endregion
}
