/*
 * Kinds of informer, including Banner and an Unknown value beside the specific kinds.
 */
package com.lanvovia.stoic.feature.informers.domain

enum class InformerType {
    AccountApiKey,
    AccountOnboarding,
    UserBilling,
    Banner,
    Integrating,
    Unknown,
}
