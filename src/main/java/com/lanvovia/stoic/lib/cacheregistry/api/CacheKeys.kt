/*
 * Builds the string keys that name cache entries: constants for whole collections, and lambdas
 * that put an id into the key.
 */
package com.lanvovia.stoic.lib.cacheregistry.api

object CacheKeys {
    const val USER_CACHE_KEY = "USER"
    const val USER_ACCOUNTS_CACHE_KEY = "USER_ACCOUNTS"
    const val USER_PAYMENTS_CACHE_KEY = "USER_PAYMENTS"
    const val STRATEGIES_CAHCHE_KEY = "STRATEGIES_CAHCHE_KEY"
    const val USER_SUMMARY_CACHE_KEY = "USER_SUMMARY_CACHE_KEY"

    val USER_ACCOUNT : (String) -> String = {
        "USER_ACCOUNT_$it"
    }

    /**
     * Each per-account key extends USER_ACCOUNT, so account "7" gives
     * "USER_ACCOUNT_7_IP_ADDRESSES", and all keys for one account share the "USER_ACCOUNT_7"
     * prefix.
     */
    val USER_ACCOUNT_IP_ADDRESSES : (String) -> String = {accountId ->
        "${USER_ACCOUNT(accountId)}_IP_ADDRESSES"
    }

    val USER_ACCOUNT_PORTFOLIO : (String) -> String = {accountId ->
        "${USER_ACCOUNT(accountId)}_PORTFOLIO"
    }

    /**
     * The Int goes last, so ("7", 2) gives "USER_ACCOUNT_7_RETURNS_2".
     */
    val USER_ACCOUNT_RETURNS : (String, Int) -> String = {accountId, fiat->
        "${USER_ACCOUNT(accountId)}_RETURNS_${fiat}"
    }

    val USER_ACCOUNT_HEDGING : (String) -> String = {accountId->
        "${USER_ACCOUNT(accountId)}_HEDGING"
    }

    val USER_ACCOUNT_SUMMARY : (String) -> String = {accountId->
        "${USER_ACCOUNT(accountId)}_SUMMARY"
    }

    val USER_ACCOUNT_API_KEY : (String) -> String = {accountId->
        "${USER_ACCOUNT(accountId)}_API_KEY"
    }

    val USER_RETURNS : (Int) -> String = {
        "USER_RETURNS_${it}"
    }

    /**
     * The Long id sits in the middle of the key, so 5 gives "DEMO_STRATEGY_5_CACHE_KEY".
     */
    val DEMO_STRATEGY_CACHE_KEY : (Long) -> String = {
        "DEMO_STRATEGY_${it}_CACHE_KEY"
    }

    /**
     * The string template renders a null argument as text, giving "INFORMERS_CACHE_null".
     */
    val INFORMERS_CACHE : (String?) -> String = {
        "INFORMERS_CACHE_$it"
    }

    val EXCHANGES_CACHE_KEY = "EXCHANGES_CACHE_KEY"
}
