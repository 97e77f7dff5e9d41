/*
 * String keys for the base URL settings; JvmName fixes the Java class name as NetworkKt.
 */
@file:JvmName("NetworkKt")

package com.lanvovia.network

const val STOIC_BASE_URL_KEY = "base_url"

const val STOIC_INFOGRAPHICS_BASE_URL_KEY = "infographics_base_url"
