package com.lanvovia.network

/**
 * @param ticker ticker of the selected crypto asset
 * @param network network of the selected crypto asset
 */
class AddFundsPaymentParams(ticker: String, network: String) : Params() {
    init {
        // The backend key for the ticker is "coin", not "ticker".
        map = mapOf("coin" to ticker, "network" to network)
    }
}
