/*
 * Declares a contract for storing survey state, with reads returned as Flows and writes made
 * through suspend calls.
 */
package com.lanvovia.stoic.feature.survey.domain

import kotlinx.coroutines.flow.Flow

interface SurveyPersistence {
    fun isSurveyHidden(): Flow<Boolean>

    suspend fun setSurveyResult(strategyId: Long)
    suspend fun setDontShowSurvey()

    fun getSurveyResult(): Flow<Long?>

    suspend fun drop()
}
