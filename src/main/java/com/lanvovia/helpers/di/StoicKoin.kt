/*
 * Exposes the running Koin container as a global object. get resolves the reified type from the
 * root scope, and loadModule wraps a declaration in a module that is not created at start and
 * loads it.
 */
package com.lanvovia.helpers.di

import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.dsl.ModuleDeclaration
import org.koin.dsl.module

object StoicKoin : KoinComponent {
    /**
     * Gives Java callers a getter named koin, since the default getKoin would clash with
     * KoinComponent's getKoin.
     */
    @get:JvmName("koin")
    val koin: Koin
        get() = getKoin()

    inline fun <reified T : Any> get(
        qualifier: Qualifier? = null,
        noinline parameters: ParametersDefinition? = null
    ): T =
        getKoin().scopeRegistry.rootScope.get<T>(
            T::class,
            qualifier,
            parameters
        )

    fun loadModule(moduleDeclaration: ModuleDeclaration) {
        getKoin().loadModules(
            listOf(module(createdAtStart = false, moduleDeclaration))
        )
    }
}
