/*
 * Declares a module tied to appScope that provides PaymentUseCase, resolving its one constructor
 * dependency through get().
 */
package com.lanvovia.stoic.feature.payment.domain.di

import com.lanvovia.stoic.core.domain.api.appScope
import com.lanvovia.stoic.core.domain.api.scopedModule
import com.lanvovia.stoic.feature.payment.domain.PaymentUseCase

val paymentDomainModule = scopedModule(appScope) {
    scoped { PaymentUseCase(get()) }
}
