/*
 * Declares the analytics contract: an initialize call, suspend trackers for login, registration
 * and failed QR scans, plus identity and property updates.
 */
package com.lanvovia.stoic.analytics.api

import com.lanvovia.stoic.core.domain.api.entity.AppError
import com.github.michaelbull.result.Result

interface StoicAnalytics {

    fun initialize()
    suspend fun trackLogin(method: AuthMethod)
    suspend fun trackRegister(method: AuthMethod)
    suspend fun trackUnableToScanQr()
    /**
     * Property values may be null, unlike the experiments map; failure comes back as an AppError
     * Result.
     */
    fun updateUserProperties(props: Map<String, String?>): Result<Unit, AppError>
    fun updateExperimentsInfo(experiments: Map<String, String>): Result<Unit, AppError>
    fun identify(userId: String?, userEmail: String?)
    fun clearIdentify()
    fun updateDeviceId(): Result<Unit, AppError>

    enum class AuthMethod {
        Email,
        Google
    }
}
