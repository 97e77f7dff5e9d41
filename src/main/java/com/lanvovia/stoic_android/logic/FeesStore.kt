/*
 * Starts Binance Pay requests (creating a checkout for a deposit, reading payment status, and
 * asking for the QR code by email), each as an async job on one shared scope. Each job looks up
 * the API from Koin and returns a Deferred GenericStoreResult for the caller to await.
 */
package com.lanvovia.stoic_android.logic

import com.lanvovia.helpers.LoggableClass
import com.lanvovia.helpers.StoicCoroutineScope
import com.lanvovia.helpers.di.StoicKoin
import com.lanvovia.network.BinancePaymentResponse
import com.lanvovia.network.MessageResponse
import com.lanvovia.network.PaymentDepositIntent
import com.lanvovia.network.PaymentInfoResponse
import com.lanvovia.network.StoicRetrofitApi
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async

object FeesStore : LoggableClass("FeesStore") {
    private val scope = StoicCoroutineScope()

    /**
     * The deposit is passed unchanged into PaymentDepositIntent, with no range check here.
     */
    fun getBinancePaymentInfo(deposit: Int): Deferred<GenericStoreResult<BinancePaymentResponse, Throwable>> = scope.async {
        // The lookup runs inside the coroutine, so BinancePay must be registered in Koin by the
        // time the job runs.
        StoicKoin.getKoin().get<StoicRetrofitApi.BinancePay>()
            .createBinancePayCheckout(PaymentDepositIntent(deposit))
            .toGenericResult()
    }

    fun getBinancePaymentStatus(): Deferred<GenericStoreResult<PaymentInfoResponse, Throwable>> = scope.async {
        StoicKoin.getKoin().get<StoicRetrofitApi.BinancePay>()
            .getBinancePaymentStatus()
            .toGenericResult()
    }

    fun requestBinanceQrEmail(): Deferred<GenericStoreResult<MessageResponse, Throwable>> = scope.async {
        StoicKoin.getKoin().get<StoicRetrofitApi.BinancePay>()
            .requestBinanceQrEmail()
            .toGenericResult()
    }
}
