/*
 * Returns one fixed experiment whatever ids are asked for: an enabled entry built from
 * AvailableExperiments.binance_pay with an empty root id.
 */
package com.lanvovia.stoic_android.helpers.mockApi

import com.lanvovia.model.dto.ExperimentInfoDTO
import com.lanvovia.network.StoicRetrofitApi
import com.lanvovia.stoic_android.logic.AvailableExperiments
import com.haroldadmin.cnradapter.NetworkResponse
import okhttp3.ResponseBody

internal class ExperimentMockApi : StoicRetrofitApi.Experiments {

    /**
     * The ids list is ignored, so even an empty list yields the single binance_pay entry.
     */
    override suspend fun getExperiments(ids: List<String>): NetworkResponse<List<ExperimentInfoDTO>, ResponseBody> {
        return NetworkResponse.Success(
            listOf(
                ExperimentInfoDTO(
                    title = AvailableExperiments.binance_pay.name,
                    id = AvailableExperiments.binance_pay.id,
                    rootId = "",
                    isEnabled = true
                )
            ),
            code = 200
        )
    }
}
