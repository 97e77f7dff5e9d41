/*
 * Koin modules for instrumented tests. The app scope binds SessionRepository to the in-memory
 * fake, and the foreground scope declares no bindings.
 */
package com.lanvovia.stoic_android.test

import com.lanvovia.stoic.core.domain.api.appScope
import com.lanvovia.stoic.core.domain.api.foregroundScope
import com.lanvovia.stoic.core.domain.api.scopedModule
import com.lanvovia.stoic.auth.domain.SessionRepository

val instrumentalTestAppScopeModule = scopedModule(appScope) {
    scoped<SessionRepository> { SessionRepositoryFake() }
}

val instrumentalTestForegroundScopeModule = scopedModule(foregroundScope) {
}
