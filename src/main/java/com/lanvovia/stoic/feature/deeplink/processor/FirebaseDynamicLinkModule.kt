package com.lanvovia.stoic.feature.deeplink.processor

import com.lanvovia.stoic.core.domain.api.appScope
import com.lanvovia.stoic.core.domain.api.scopedModule

/**
 * Binds one FirebaseDynamicLinks per appScope behind the interface.
 */
val firebaseDynamicLinkModule = scopedModule(appScope) {
    scoped<IFirebaseDynamicLinks> { FirebaseDynamicLinks() }
}
