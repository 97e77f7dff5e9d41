/*
 * Models the user's choice of blockchain and stablecoin for a crypto payment as an immutable
 * value. Both the defaults and updateBlockchain build the offered currencies the same way: they
 * filter a fixed catalogue by the chosen blockchain's id and then select the first match. Callers
 * swap in the new copies that the two update methods return.
 */
package com.lanvovia.stoic.feature.payment.ui.cryptopay.composable

/**
 * Defaults resolve left to right, with later parameters reading earlier ones, so the default state
 * is BEP-20 with USDT-BSC, USDC-BSC and BUSD offered and USDT-BSC selected.
 */
data class CryptoSelectorState(
    val blockChainList: List<Blockchain> = ALL_BLOCKCHAINS,
    val selectedBlockchain: Blockchain = ALL_BLOCKCHAINS.first(),
    val availableCurrencyList: List<Currency> = ALL_CURRENCIES.filter { it.blockchainId == selectedBlockchain.id },
    val selectedCurrency: Currency = availableCurrencyList.first()
) {

    companion object {

        /**
         * Each id here has to equal some Currency.blockchainId below, otherwise choosing it leaves
         * no currencies to offer.
         */
        val ALL_BLOCKCHAINS = listOf(
            Blockchain(
                id = "BEP-20",
                name = "BSC BEP-20",
                ticker = "BEP-20",
                transactionFee = "~1$",
            ),
            Blockchain(
                id = "TRC-20",
                name = "TRX TRC-20",
                ticker = "TRC-20",
                transactionFee = "~1$",
            ),
            Blockchain(
                id = "ERC-20",
                name = "ETH ERC-20",
                ticker = "ERC-20",
                transactionFee = "~2$",
            ),
        )

        /**
         * Linked to blockchains through blockchainId; for the ERC-20 entries the id and ticker
         * differ.
         */
        val ALL_CURRENCIES = listOf(
            Currency(
                id = "USDT-BSC",
                blockchainId = "BEP-20",
                name = "Tether",
                ticker = "USDT-BSC"
            ),
            Currency(
                id = "USDC-BSC",
                blockchainId = "BEP-20",
                name = "USD Coin",
                ticker = "USDC-BSC"
            ),
            Currency(
                id = "BUSD",
                blockchainId = "BEP-20",
                name = "Binance USD",
                ticker = "BUSD"
            ),
            Currency(
                id = "USDT-TRX",
                blockchainId = "TRC-20",
                name = "Tether",
                ticker = "USDT-TRX"
            ),
            Currency(
                id = "USDC-TRX",
                blockchainId = "TRC-20",
                name = "USD Coin",
                ticker = "USDC-TRX"
            ),
            Currency(
                id = "USDT",
                blockchainId = "ERC-20",
                name = "Tether",
                ticker = "ETH_USDT"
            ),
            Currency(
                id = "TUSDT",
                blockchainId = "ERC-20",
                name = "True USD",
                ticker = "ETH_TUSD"
            ),
            Currency(
                id = "USDC",
                blockchainId = "ERC-20",
                name = "USD Coin",
                ticker = "ETH_USDC"
            )
        )
    }

    data class Blockchain(
        val id: String,
        val name: String,
        val ticker: String,
        val transactionFee: String
    )

    data class Currency(
        val id: String,
        val blockchainId: String,
        val name: String,
        val ticker: String
    )

    // Reselects the currency whenever the blockchain changes; for example, TRC-20 offers USDT-TRX
    // and USDC-TRX and selects USDT-TRX.
    fun updateBlockchain(blockchain: Blockchain): CryptoSelectorState {
        val availableCurrencyList = ALL_CURRENCIES.filter { it.blockchainId == blockchain.id }
        /**
         * first() throws NoSuchElementException if no currency matches the blockchain id.
         */
        return copy(
            selectedBlockchain = blockchain,
            availableCurrencyList = availableCurrencyList,
            selectedCurrency = availableCurrencyList.first(),
        )
    }

    fun updateCurrency(currency: Currency): CryptoSelectorState {
        // Keeps the blockchain and the available list as they are and replaces only the selected
        // currency.
        return copy(selectedCurrency = currency)
    }
}
