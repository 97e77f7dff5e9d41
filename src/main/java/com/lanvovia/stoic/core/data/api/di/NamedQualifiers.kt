/*
 * Defines Koin named qualifiers that tell apart bindings of the same type, such as base URLs,
 * Retrofit instances, an HTTP client and a JSON setup.
 */
package com.lanvovia.stoic.core.data.api.di

import org.koin.core.qualifier.named

/**
 * A binding and its injection point must use the same qualifier name, or Koin cannot resolve the
 * binding.
 */
val baseUrlQualifier = named("baseUrl")

val baseUrlV3Qualifier = named("baseUrlV3")

val binanceFastApiUrlQualifier = named("binanceFastApiUrlQualifier")

val coinbaseOAuthApiUrlQualifier = named("coinbaseOAuthApiUrlQualifier")

val v3ApiRetrofitQualifier = named("v3ApiRetrofitQualifier")

val binanceFastApiRetrofitQualifier = named("binanceFastApiRetrofitQualifier")

val coinbaseOAuthRetrofitQualifier = named("coinbaseOAuthRetrofitQualifier")

val v3ApiUnauthorizedRetrofitQualifier = named("v3ApiUnauthorizedRetrofitQualifier")

val unauthorizedHttpClient = named("unauthorizedHttpClient")

val unauthorizedRetrofit = named("unauthorizedRetrofit")

val jsonForV3Api = named("jsonForV3Api")
