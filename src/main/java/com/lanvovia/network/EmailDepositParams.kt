/*
 * Builds request parameters that name a coin ticker and its network.
 */
package com.lanvovia.network

class EmailDepositParams(ticker: String, network: String): Params() {
    init {
        map = mapOf(
            "coin" to ticker,
            "network" to network
        )
    }
}
