/*
 * Registers the multiaccount domain models in the app scope, each through a factory, so every
 * request builds a new instance from a logger and its repository. UserAccountModel also needs a
 * String passed by the caller and the status holder. The holder is scoped, so all user account
 * models resolved in one scope share a single holder.
 */
package com.lanvovia.stoic.feature.multiaccount.domain.di

import com.lanvovia.stoic.core.domain.api.appScope
import com.lanvovia.stoic.core.domain.api.scopedModule
import com.lanvovia.stoic.core.logger.api.StoicLogger
import com.lanvovia.stoic.feature.multiaccount.domain.ExchangesModel
import com.lanvovia.stoic.feature.multiaccount.domain.ExchangesRepository
import com.lanvovia.stoic.feature.multiaccount.domain.MultiaccountModel
import com.lanvovia.stoic.feature.multiaccount.domain.MultiaccountRepository
import com.lanvovia.stoic.feature.multiaccount.domain.StrategiesModel
import com.lanvovia.stoic.feature.multiaccount.domain.StrategiesRepository
import com.lanvovia.stoic.feature.multiaccount.domain.UserAccountModel
import com.lanvovia.stoic.feature.multiaccount.domain.UserAccountStatusHolder
import org.koin.core.error.DefinitionParameterException
import org.koin.ext.getFullName

val userAccountDomainModule = scopedModule(appScope) {

    factory { MultiaccountModel(get<StoicLogger>(), get<MultiaccountRepository>()) }
    factory { params ->
        // The String parameter must be supplied by the caller
        val value = params.getOrNull<String>(String::class)
            ?: throw DefinitionParameterException("No value found for type '${String::class.getFullName()}'")
        val logger = get<StoicLogger>()
        val repository = get<MultiaccountRepository>()
        val holder = get<UserAccountStatusHolder>()
        UserAccountModel(
            value,
            logger,
            holder,
            repository
        )
    }
    factory { StrategiesModel(get<StoicLogger>(), get<StrategiesRepository>()) }
    factory { ExchangesModel(get<StoicLogger>(), get<ExchangesRepository>()) }
    scoped { UserAccountStatusHolder() }
}
