/*
 * Keeps survey state in a Preferences DataStore file as a boolean flag that hides the survey and a
 * Long strategy id. Reads come out as Flows that emit again whenever the stored preferences
 * change. Writes are suspend edits. drop removes both keys in one edit, so readers see false and
 * null again.
 */
package com.lanvovia.stoic.feature.survey.domain

import android.content.Context

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.preferencesDataStore

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class SurveyPersistenceImpl(val context: Context) : SurveyPersistence{

    /**
     * A missing key maps to false, so the survey counts as shown until setDontShowSurvey has run.
     */
    override fun isSurveyHidden(): Flow<Boolean> = context.dataStore.data.map { preferences ->
        preferences[keySurveyPassed] ?: false
    }

    override fun getSurveyResult(): Flow<Long?> = context.dataStore.data.map { preferences ->
        preferences[keySurveyResult]
    }

    /**
     * Overwrites any earlier id and leaves the hidden flag unchanged.
     */
    override suspend fun setSurveyResult(strategyId: Long) {
        context.dataStore.edit { preferences ->
            preferences[keySurveyResult] = strategyId
        }
    }

    override suspend fun setDontShowSurvey() {
        context.dataStore.edit { preferences ->
            preferences[keySurveyPassed] = true
        }
    }

    override suspend fun drop() {
        context.dataStore.edit { preferences ->
            preferences.remove(keySurveyPassed)
            preferences.remove(keySurveyResult)
        }
    }

    companion object {
        // Shared by all instances so only one DataStore is active for the file
        private val Context.dataStore by preferencesDataStore(name = "survey_prefs")

        private val keySurveyPassed = booleanPreferencesKey("survey_passed")
        private val keySurveyResult = longPreferencesKey("survey_result")
    }

}
