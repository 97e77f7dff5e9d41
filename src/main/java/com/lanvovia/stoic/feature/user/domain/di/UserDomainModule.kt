/*
 * Registers UserModel as a factory in the app scope, so each request builds a new model whose init
 * calls start().
 */
package com.lanvovia.stoic.feature.user.domain.di

import com.lanvovia.stoic.core.domain.api.appScope
import com.lanvovia.stoic.core.domain.api.scopedModule
import com.lanvovia.stoic.feature.user.domain.UserModel
import org.koin.core.module.Module

val userDomainModule: Module = scopedModule(appScope) {
  factory { UserModel(get(), get()) }
}
