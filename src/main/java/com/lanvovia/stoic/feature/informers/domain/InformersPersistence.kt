/*
 * Keeps informers in memory per account id, with null as a valid key, inside a StateFlow so that
 * collectors see each change.
 */
package com.lanvovia.stoic.feature.informers.domain

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

class InformersPersistence {
    val state = MutableStateFlow<Map<String?, InformersContainer>>(mapOf())

    fun saveInformers(accountId: String?, informers: InformersContainer){
        // The update applies atomically, and saving under an existing key replaces that entry.
        state.update {
            it.plus(accountId to informers)
        }
    }

    fun readInformers(accountId: String?): InformersContainer?{
        return state.value[accountId]
    }

    fun drop(){
        state.value = mapOf()
    }
}
