/*
 * Plain record of an exchange id, name, description and availability flag.
 */
package com.lanvovia.stoic.feature.multiaccount.domain.entity

data class ExchangeModel(
    val id: Long,
    val name: String,
    val description: String,
    val isAvailable: Boolean
)
