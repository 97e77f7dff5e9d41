/*
 * Holds shared test fixtures: two JSON strings in the same id/title/body shape, one a
 * three-element array and one a single object, plus ready-made Api descriptors. Two descriptors
 * are marked isMock with path "/", and the rest point at public HTTP endpoints, some also passing
 * an array class for list responses.
 */
package com.lanvovia.stoic_android.helpers.mockObjects

import com.lanvovia.model.Mock.MockJsonUserModel
import com.lanvovia.model.Mock.MockSingleModel
import com.lanvovia.network.Api
import com.lanvovia.network.ApiMethod

internal object Mock {

    /**
     * Three objects with ids 0 to 2, where each title and body is the id followed by "_title" or
     * "_body".
     */
    const val mockJsonUserArrayJson =
        """
        [
        {
        "id": 0,
        "title":"0_title",
        "body":"0_body"
        },
        {
        "id": 1,
        "title":"1_title",
        "body":"1_body"
        },
        {
        "id": 2,
        "title":"2_title",
        "body":"2_body"
        }
        ]
        """

    /**
     * The same object as the first element of mockJsonUserArrayJson.
     */
    const val mockJsonUserSingleJson =
        """
        {
        "id": 0,
        "title":"0_title",
        "body":"0_body"
        }
        """

    val mockSingleModelApi = Api<MockSingleModel>(
        MockSingleModel::class.java,
        path = "/",
        needsAuth = false,
        isMock = true,
        method = ApiMethod.GET
    )
    /**
     * Uses Void as the model type, for a response that carries no body.
     */
    val mockEmptyModelApi = Api<Void?>(
        Void::class.java,
        path = "/",
        needsAuth = false,
        isMock = true,
        method = ApiMethod.GET
    )
    val mockSingleUrlApi =
        Api<MockSingleModel>(
            MockSingleModel::class.java,
            path = "path/1/2/3",
            baseUrl = "https://www.provider.com/api",
            needsAuth = false
        )
    /**
     * Unlike mockSingleUrlApi, this passes a positional true and the Array<MockSingleModel> class,
     * the same pattern mockJsonUserModelApi uses.
     */
    val mockGithubApi = Api<MockSingleModel>(
        MockSingleModel::class.java,
        true,
        Array<MockSingleModel>::class.java,
        "users/octocat/orgs",
        "https://api.github.com",
        needsAuth = false,
        method = ApiMethod.GET
    )
    /**
     * Same endpoint and model as mockJsonUserModelApi but without the array class.
     */
    val mockJsonUserSingleModelApi =
        Api<MockJsonUserModel>(
            MockJsonUserModel::class.java,
            path = "posts",
            baseUrl = "http://jsonplaceholder.typicode.com",
            needsAuth = false,
            method = ApiMethod.GET
        )
    val mockJsonUserModelApi = Api<MockJsonUserModel>(
        MockJsonUserModel::class.java,
        true,
        Array<MockJsonUserModel>::class.java,
        "posts", "http://jsonplaceholder.typicode.com",
        needsAuth = false,
        method = ApiMethod.GET
    )
}
