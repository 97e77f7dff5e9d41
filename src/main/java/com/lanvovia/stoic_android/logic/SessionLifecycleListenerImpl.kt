/*
 * Handles session lifecycle events. After start it fetches the user, identifies them to analytics,
 * sends the FCM token and analytics info through UserStore, and loads A/B platform data. After
 * stop it clears the cache registry. After drop it repeats the stop cleanup, clears the analytics
 * identity, wipes the finance, offline-user, account, account-status, metadata and strategy stores
 * resolved from the Koin app scope, then logs out of UserStore.
 */
package com.lanvovia.stoic_android.logic

import com.lanvovia.helpers.di.StoicKoin
import com.lanvovia.stoic.analytics.api.StoicAnalytics
import com.lanvovia.stoic.auth.domain.SessionLifecycleListener
import com.lanvovia.stoic.core.domain.api.appScope
import com.lanvovia.stoic.feature.abplatform.domain.ABPlatformModel
import com.lanvovia.stoic.feature.finances.data.FinancesPersistence
import com.lanvovia.stoic.feature.multiaccount.data.StrategiesPersistence
import com.lanvovia.stoic.feature.multiaccount.data.UserAccountsMetadataPersistence
import com.lanvovia.stoic.feature.multiaccount.data.UserAccountsPersistence
import com.lanvovia.stoic.feature.multiaccount.domain.MultiaccountModel
import com.lanvovia.stoic.feature.multiaccount.domain.UserAccountStatusHolder
import com.lanvovia.stoic.feature.user.data.OfflineUserPersistence
import com.lanvovia.stoic.feature.user.domain.UserRepository
import com.lanvovia.stoic.lib.cacheregistry.api.CacheRegistry
import com.github.michaelbull.result.onSuccess

class SessionLifecycleListenerImpl(private val userRepository: UserRepository,
                                   private val cacheRegistry: CacheRegistry,
                                   private val analytics: StoicAnalytics,
                                   private val abPlatformModel: ABPlatformModel,
                                   private val multiaccountModel: MultiaccountModel): SessionLifecycleListener {
    override suspend fun afterStart(fetchUser: Boolean) {
        println("OkHttp afterStart")
        // Identification happens only on a successful fetch; a failed result is neither thrown nor
        // handled here, so the later steps still run.
        userRepository.fetch(fetchUser).onSuccess { analytics.identify(it.id, it.email) }
        UserStore.sendFcmTokenIfNeeded()
        UserStore.updateAnalyticInfo()
        abPlatformModel.load()
    }

    override suspend fun afterStop() {
        cacheRegistry.deleteAll()
    }

    override suspend fun afterDrop() {
        // Drop calls stop first, so the cache registry is emptied before analytics and the
        // persistence stores are cleared.
        afterStop()
        analytics.clearIdentify()
        StoicKoin.koin.appScope().get<FinancesPersistence>().drop()
        StoicKoin.koin.appScope().get<OfflineUserPersistence>().delete()
        StoicKoin.koin.appScope().get<UserAccountsPersistence>().deleteAll()
        StoicKoin.koin.appScope().get<UserAccountStatusHolder>().drop()
        StoicKoin.koin.appScope().get<UserAccountsMetadataPersistence>().drop()
        StoicKoin.koin.appScope().get<StrategiesPersistence>().drop()
        UserStore.logout()
    }
}
