/*
 * Registers factory bindings for AuthModel and SessionModel in the app scope, and each get()
 * resolves one constructor argument.
 */
package com.lanvovia.stoic.auth.domain.di

import com.lanvovia.stoic.core.domain.api.appScope
import com.lanvovia.stoic.core.domain.api.scopedModule
import com.lanvovia.stoic.auth.domain.AuthModel
import com.lanvovia.stoic.auth.domain.SessionModel

val authDomainModule = scopedModule(appScope) {
    factory { AuthModel(get(), get(), get(), get(), get(), get()) }
    factory { SessionModel(logger = get(), sessionRepository = get()) }
}
