/*
 * Serves a fixed informers response without any network call, so the repository can run against
 * canned data; it ignores the account id and returns Ok on every call.
 */
package com.lanvovia.stoic.feature.informers.domain

import com.lanvovia.stoic.core.domain.api.entity.AppError
import com.github.michaelbull.result.Ok
import com.github.michaelbull.result.Result

internal class InformersMockApi : InformersApi {

    override suspend fun getInformers(accountId: String?): Result<InformersResponse, AppError> {
        return Ok(
            InformersResponse(
                informers = listOf(
                    InformerResponse(
                        header = "header",
                        body = "body",
                        weight = 1,
                        type = "account_api_key",
                        level = "info",
                        metadata = mapOf("link" to "123")
                    )
                ),
                banners = listOf(
                    InformerResponse(
                        header = "header",
                        body = "body",
                        weight = 1,
                        type = "account_api_key",
                        level = "info",
                        metadata = mapOf("link" to "123")
                    )
                )
            )
        )
    }
}
