/*
 * Switches push notifications for the user: when turning them on while the FCM token flag is set,
 * it sends the token first, then patches the user inside retryNetwork.
 */
package com.lanvovia.stoic_android.logic

import com.lanvovia.helpers.di.StoicKoin
import com.lanvovia.model.preferences.AppPreferences
import com.lanvovia.network.PushNotificationsRequest
import com.haroldadmin.cnradapter.NetworkResponse
import com.lanvovia.stoic.feature.user.domain.entity.User
import okhttp3.ResponseBody
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.encodeToJsonElement

internal suspend fun UserStore.changePushNotificationsAction(isOn: Boolean): NetworkResponse<User, ResponseBody>{
    if(isOn && AppPreferences.needToSendFcmToken.get()){
        UserStore.sendFcmTokenIfNeeded().join()
    }

    val params = PushNotificationsRequest(
        isOn
    )
    // Encoded once, outside the retry block, so every attempt sends the same JSON.
    val json = StoicKoin.koin.get<Json>().encodeToJsonElement(params)

    return retryNetwork(10)
    {
        UserStore.editUser(json,true).await()
    }
}
