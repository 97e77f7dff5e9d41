package com.lanvovia.stoic.feature.survey.domain

import kotlinx.coroutines.flow.Flow

/**
 * Survey state is read as flows; writes suspend, so callers need a coroutine.
 */
interface SurveyPersistence {
    val isSurveyHidden: Flow<Boolean>

    suspend fun setSurveyResult(strategyId: Long)
    suspend fun setDontShowSurvey()

    val surveyResult: Flow<Long?>

    suspend fun drop()
}
