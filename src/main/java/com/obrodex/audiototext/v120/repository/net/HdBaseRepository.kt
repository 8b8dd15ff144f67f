package com.obrodex.audiototext.v120.repository.net

import com.obrodex.audiototext.exception.AppException
import com.obrodex.audiototext.network.beans.translate.BaseApiData
import com.obrodex.audiototext.network.beans.translate.BaseResponse

/**
 * Unwraps the two answer shapes of the app server: [apiCall] for api/v4 answers (success code
 * 10000), [apiDataCall] for v1 BaseApiData answers (BaseApiData.isSuccess); any other code is thrown
 * as AppException(message, code).
 */
open class HdBaseRepository(protected val normalService: NormalService) {

    suspend fun <T : BaseResponse> apiCall(call: suspend () -> T): T {
        val response = call()
        if (response.code != SUCCESS) throw AppException(response.message ?: "", response.code)
        return response
    }

    suspend fun <T> apiDataCall(call: suspend () -> BaseApiData<T>): T {
        val response = call()
        if (!response.isSuccess()) throw AppException(response.message, response.code)
        return response.data
    }

    companion object {
        const val SUCCESS = 10000
    }
}
