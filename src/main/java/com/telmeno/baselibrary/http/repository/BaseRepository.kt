/*
 * Runs a suspend network call on the IO dispatcher under a timeout, then checks the response
 * status and throws ApiException on failure, so callers only get results from successful
 * responses. Subclasses use request for the whole response, or requestData or requestResponse for
 * just its data.
 */
package com.telmeno.baselibrary.http.repository

import com.telmeno.baselibrary.http.error.ApiException
import com.telmeno.baselibrary.http.error.ApiStatus
import com.telmeno.baselibrary.http.response.BaseResponse
import com.telmeno.baselibrary.http.response.IApiStatus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout

open class BaseRepository {

    val TAG: String = javaClass.simpleName
    val REQUEST_TIME_OUT: Long = 30000L

    suspend fun <T : IApiStatus> request(timeMillis: Long = REQUEST_TIME_OUT, call: suspend () -> T?): T? {
        val response = withContext(Dispatchers.IO) {
            // If the call runs longer than timeMillis (30000 ms by default), withTimeout cancels
            // it and throws TimeoutCancellationException.
            withTimeout(timeMillis) {
                call()
            }
        }
        // A missing response or status is treated as status -1
        val apiStatus = ApiStatus.from(response?.status ?: -1)
        if (!apiStatus.isSuccess) {
            throw ApiException(apiStatus.code, apiStatus.message)
        }
        return response
    }

    @Throws(ApiException::class)
    suspend fun <T : IApiStatus, R> requestData(timeMillis: Long = REQUEST_TIME_OUT, call: suspend () -> BaseResponse<R>): R? {
        val response = withContext(Dispatchers.IO) {
            withTimeout(timeMillis) {
                call()
            }
        }
        val apiStatus = ApiStatus.from(response.status)
        if (!apiStatus.isSuccess) {
            throw ApiException(apiStatus.code, apiStatus.message)
        }
        return response.data
    }

    open suspend fun <T : Any> requestResponse(requestCall: suspend () -> BaseResponse<T>?): T? {
        val response: BaseResponse<T>? = withContext(Dispatchers.IO) {
            withTimeout(REQUEST_TIME_OUT) {
                requestCall()
            }
        }
        // A null response returns null without throwing, unlike request, which treats it as status
        // -1.
        return if (response != null) {
            // Failure is judged by the response's own isFailed flag rather than ApiStatus, and a
            // fixed message stands in when errorMsg is null.
            if (response.isFailed) {
                throw ApiException(response.status!!, response.errorMsg ?: "errorMsg 数据为null")
            }
            response.data  //正常返回 服务端返回的数据
        } else {
            null  //正常返回 服务端返回的数据为null
        }

    }
}
