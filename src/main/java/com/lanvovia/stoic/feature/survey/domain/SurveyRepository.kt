/*
 * Passes reads straight through from SurveyPersistenceImpl and logs each write before delegating
 * it.
 */
package com.lanvovia.stoic.feature.survey.domain

import com.lanvovia.stoic.core.logger.api.logi

import kotlinx.coroutines.flow.Flow

class SurveyRepository(val persistence: SurveyPersistenceImpl) {

    fun isSurveyHidden(): Flow<Boolean> {
        return persistence.isSurveyHidden()
    }

    /**
     * Each access builds a new Flow from persistence.
     */
    val surveyResult: Flow<Long?>
        get() = persistence.getSurveyResult()

    /**
     * Stores only the strategy id; hiding the survey needs a separate setDontShowSurvey call.
     */
    suspend fun setSurveyPassed(strategyId: Long) {
        logi { "Set survey result, strategy id = $strategyId" }
        persistence.setSurveyResult(strategyId)
    }

    suspend fun setDontShowSurvey() {
        logi { "Set don't show survey" }
        persistence.setDontShowSurvey()
    }
}
