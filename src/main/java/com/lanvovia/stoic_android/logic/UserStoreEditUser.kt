/*
 * Adapts the repository's result from patching the user into a NetworkResponse, so callers get a
 * Success with status 200 carrying the updated User.
 */
package com.lanvovia.stoic_android.logic

import com.github.michaelbull.result.Err
import com.github.michaelbull.result.Ok
import com.haroldadmin.cnradapter.NetworkResponse
import com.lanvovia.stoic.feature.user.domain.entity.User
import okhttp3.ResponseBody
import kotlinx.serialization.json.JsonElement

// Any repository error is reported as a generic server error with code 500
internal suspend fun UserStore.editUserAction(request: JsonElement): NetworkResponse<User, ResponseBody>{
    // The Err value is dropped, so its details never reach the caller.
    return when(val result = UserStore.userRepository.patchUser(request)){
        is Ok -> NetworkResponse.Success(result.value, null, 200)
        is Err -> NetworkResponse.ServerError(null, 500, null)
    }
}
