/*
 * One emitted user action, tagged with its sending factory's id and its sequence number.
 */
package com.lanvovia.stoic.core.basescreen

data class UiIntent(
    val id: Long,
    val factoryId: String,
    val name: String,
    val payload: Any,
)
