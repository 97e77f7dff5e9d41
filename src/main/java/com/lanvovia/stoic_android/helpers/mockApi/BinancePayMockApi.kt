/*
 * Answers the Binance Pay API with fixed responses, so payment flows can run without a server.
 * Checkout and QR email calls each block for two seconds and keep their own call counter.
 * Even-numbered calls (0, 2, …) succeed and odd-numbered calls return a NetworkError wrapping
 * ConnectException, so success and failure alternate. Payment status returns at once with a fixed
 * success and is not counted.
 */
package com.lanvovia.stoic_android.helpers.mockApi

import com.lanvovia.network.BinancePaymentResponse
import com.lanvovia.network.MessageResponse
import com.lanvovia.network.PaymentDepositIntent
import com.lanvovia.network.PaymentInfoResponse
import com.lanvovia.network.StoicRetrofitApi
import com.haroldadmin.cnradapter.NetworkResponse
import okhttp3.ResponseBody
import java.net.ConnectException

internal class BinancePayMockApi : StoicRetrofitApi.BinancePay {
    /**
     * Number of createBinancePayCheckout calls made so far; its parity decides whether the next
     * call succeeds or fails.
     */
    var createBinancePayCheckout = 0
    var requestBinanceQrEmail = 0
    val QR_CODE_MOCK_URL = "https://lh6.googleusercontent.com/proxy/YFg30hfso2M3iuht53rcBfiAseqzuf01VYPkDbuUjEHq7je8KHwO-JSZybXozvLNkGrXxIo4pOa6h1gx9PXJ05XXWsjzfho=w1200-h630-p-k-no-nu"

    // Every second call fails with a network error.
    override suspend fun createBinancePayCheckout(body: PaymentDepositIntent): NetworkResponse<BinancePaymentResponse, ResponseBody> {
        // Thread.sleep blocks the thread the coroutine runs on, rather than suspending, for two
        // seconds.
        Thread.sleep(2000)
        val response =
            if (createBinancePayCheckout.mod(2) == 1) {
                NetworkResponse.NetworkError(ConnectException())
            } else {
                NetworkResponse.Success(
                    BinancePaymentResponse(
                        paymentAmount = "0$",
                        data = BinancePaymentResponse.Data(
                            prepayId = "",
                            expireTime = 0,
                            qrcodeLink = QR_CODE_MOCK_URL,
                            checkoutUrl = "",
                            deeplink = ""
                        )
                    ),
                    code = 200
                )
            }
        // Incremented only after the outcome is chosen, so the count starts at 0 and the first
        // call always succeeds.
        createBinancePayCheckout += 1

        return response
    }

    override suspend fun requestBinanceQrEmail(): NetworkResponse<MessageResponse, ResponseBody> {
        Thread.sleep(2000)
        val response =
            if (requestBinanceQrEmail.mod(2) == 1) {
                NetworkResponse.NetworkError(ConnectException())
            } else {
                NetworkResponse.Success(MessageResponse(msg = ""), code = 200)
            }
        requestBinanceQrEmail += 1

        return response
    }

    /**
     * No delay and no counter; every call gets the same empty status with a false flag.
     */
    override suspend fun getBinancePaymentStatus(): NetworkResponse<PaymentInfoResponse, ResponseBody> {
        return NetworkResponse.Success(
            PaymentInfoResponse("", "", "", false),
            code = 200
        )
    }
}
