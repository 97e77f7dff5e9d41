/*
 * Registers Koin factories for the two inbox view models, building a new instance on each
 * resolution from caller-supplied parameters. Callers must pass a Koin Scope and a
 * StoicNavController, plus a Boolean toolbar flag for the list or a String story id for the story.
 */
package com.lanvovia.stoic.feature.inbox.ui.screen

import com.lanvovia.stoic.core.basescreen.StoicNavController
import com.lanvovia.stoic.feature.finances.domain.FinancesRepository
import com.lanvovia.stoic.feature.inbox.ui.viewmodel.InboxStoryViewModel
import com.lanvovia.stoic.feature.inbox.ui.viewmodel.InboxViewModel

import org.koin.core.module.Module
import org.koin.core.scope.Scope
import org.koin.dsl.module

import unnamed.InboxRepository

internal val inboxViewModelModule: Module = module {
    // Parameters are fetched by type rather than by position.
    factory {
        // Repositories are resolved from the scope passed in as a parameter
        val scope = it.get<Scope>()
        InboxViewModel(
            navController = it.get<StoicNavController>(),
            repository = scope.get<InboxRepository>(),
            showToobar = it.get<Boolean>(),
        )
    }
    // The story view model also resolves the finances repository from the passed scope.
    factory {
        val scope = it.get<Scope>()
        InboxStoryViewModel(
            navController = it.get<StoicNavController>(),
            repository = scope.get<InboxRepository>(),
            financesRepository = scope.get<FinancesRepository>(),
            storyId = it.get<String>(),

        )
    }
}
