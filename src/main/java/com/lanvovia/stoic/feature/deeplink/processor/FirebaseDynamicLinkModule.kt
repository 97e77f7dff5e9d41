package com.lanvovia.stoic.feature.deeplink.processor

import com.lanvovia.stoic.core.domain.api.AppScope
import com.lanvovia.stoic.core.domain.api.scopedModule

/**
 * Binds one FirebaseDynamicLinks per AppScope behind the interface.
 */
val FirebaseDynamicLinkModule = scopedModule(AppScope) {
    scoped<IFirebaseDynamicLinks> { FirebaseDynamicLinks() }
}
