package com.lanvovia.network

/**
 * Describes possible HTTP request method values.
 */
enum class ApiMethod(val value: String) {
    /**
     * Each value is the HTTP method name spelled as its constant.
     */
    GET("GET"),
    POST("POST"),
    PATCH("PATCH")
}
