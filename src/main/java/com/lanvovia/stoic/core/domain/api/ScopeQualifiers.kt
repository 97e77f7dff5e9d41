/*
 * Declares named Koin qualifiers for contexts, scopes and preferences, plus helpers that build
 * scope-bound modules and create or link scopes. Each scope helper uses the qualifier's value as
 * the scope id, so one qualifier maps to one scope id.
 */
package com.lanvovia.stoic.core.domain.api

import org.koin.core.Koin
import org.koin.core.error.ScopeNotCreatedException
import org.koin.core.qualifier.Qualifier
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.ScopeDSL
import org.koin.dsl.module

val applicationContext = named("ApplicationContext")
val foregroundActivityContext = named("ForegroundActivityContext")

val appScope = named("ApplicationScope")
val foregroundScope = named("ForegroundScope")

val encryptedAppPreference = named("EncryptedAppPreference")
val appPreference = named("AppPreference")

/**
 * Looks up a definition of type Scope qualified by appScope in the root scope, so such a
 * definition must be declared there first.
 */
fun Koin.appScope(): Scope = scopeRegistry.rootScope.get(appScope)

fun scopedModule(scopeName: String, scopeSet: ScopeDSL.() -> Unit) =
    scopedModule(named(scopeName), scopeSet)

fun scopedModule(scope: Qualifier, scopeSet: ScopeDSL.() -> Unit) = module {
    scope(scope) {
        scopeSet.invoke(this)
    }
}

fun Koin.getOrCreateScope(qualifier: Qualifier) = createScope(qualifier.value, qualifier)

/**
 * Turns only the "scope not created" failure into null; any other exception still propagates.
 */
fun Scope.getScopeOrNull(scopeName: String): Scope? {
    return try {
        getScope(scopeName)
    } catch (e: ScopeNotCreatedException) {
        null
    }
}

fun Scope.openChildScope(scopeName: String) = getKoin().openScope(named(scopeName), this)

/**
 * An existing scope with this id is reused rather than duplicated, and linking lets lookups that
 * miss in the child fall back to the parent.
 */
fun Koin.openScope(qualifier: Qualifier, parentScope: Scope): Scope {
    val childScope = getOrCreateScope(qualifier.value, qualifier)
    childScope.linkTo(parentScope)
    return childScope
}

fun Koin.openScope(qualifier: Qualifier): Scope = createScope(qualifier.value, qualifier)
