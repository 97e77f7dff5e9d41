package com.lanvovia.stoic.feature.payment.domain.di

import com.lanvovia.stoic.core.domain.api.getAppScope
import com.lanvovia.stoic.core.domain.api.scopedModule
import com.lanvovia.stoic.feature.payment.domain.PaymentUseCase

/**
 * PaymentUseCase is registered in the app scope; get() supplies its single constructor argument.
 */
val paymentDomainModule = scopedModule(getAppScope()) {
    scoped { PaymentUseCase(get()) }
}
