package com.lanvovia.network

import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// Null names are never written, whatever the format's encodeDefaults setting is.
@OptIn(ExperimentalSerializationApi::class)
@Serializable
data class EditProfileRequest(
    @SerialName("first_name")
    @EncodeDefault(EncodeDefault.Mode.NEVER)
    val firstName: String? = null,
    @SerialName("middle_name")
    @EncodeDefault(EncodeDefault.Mode.NEVER)
    val middleName: String? = null,
    @SerialName("last_name")
    @EncodeDefault(EncodeDefault.Mode.NEVER)
    val lastName: String? = null
)
