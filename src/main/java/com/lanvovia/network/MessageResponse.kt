/*
 * Serializable response body carrying one nullable text message.
 */
package com.lanvovia.network

import kotlinx.serialization.Serializable

@Serializable
data class MessageResponse(val msg: String?)
