/*
 * Turns the given profile edit parameters into a JSON element and suspends until
 * UserStore.editUser, called with true, completes.
 */
package com.lanvovia.stoic_android.logic

import com.lanvovia.helpers.di.StoicKoin
import com.lanvovia.network.EditProfileRequest
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.encodeToJsonElement

internal suspend fun UserStore.changeUserParamsAction(params: EditProfileRequest){
    StoicKoin.koin.get<Json>()
        .encodeToJsonElement(params)
        .let{json -> UserStore.editUser(json,true)}
        .await()
}
