/*
 * Maps API informer responses to domain informers and picks the heaviest informer from a list,
 * optionally of a single type.
 */
@file:JvmName("InformersRepositoryKt")

package com.lanvovia.stoic.feature.informers.domain

/**
 * Type and level strings match case-insensitively, and unrecognised values become Unknown instead
 * of failing, so unexpected server values still convert.
 */
fun InformerResponse.toDomainModel(): Informer = Informer(
    header = header,
    body = body,
    weight = weight,
    type = when(type.lowercase()){
        "account_api_key" -> InformerType.AccountApiKey
        "banner" -> InformerType.Banner
        "integrating" -> InformerType.Integrating
        "account_onboarding" -> InformerType.AccountOnboarding
        "user_billing" -> InformerType.UserBilling
        else -> InformerType.Unknown
    },
    level = when(level.lowercase()){
        "info" -> InformerLevel.Info
        "error" -> InformerLevel.Error
        "warning" -> InformerLevel.Warning
        else -> InformerLevel.Unknown
    },
    metadata = metadata
)

/**
 * Returns null for an empty list or when no informer has the given type; among equal weights
 * maxByOrNull keeps the first one.
 */
internal fun List<Informer>.getTopInformer(type: InformerType? = null) =
    filter {
        if (type != null) it.type == type else true
    }.maxByOrNull {
        it.weight
    }
