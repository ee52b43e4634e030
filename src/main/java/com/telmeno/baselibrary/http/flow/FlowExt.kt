/*
 * Runs API calls that return BaseResponse as a cold Flow, with a 10-second timeout, work on the IO
 * dispatcher, loading callbacks and error routing. requestFlow collects that flow and keeps the
 * emitted data. Errors are caught inside the flow and reported through errorBlock, so the caller
 * gets null instead of an exception. The two extensions check the status through ApiStatus.from
 * and throw ApiException instead.
 */
package com.telmeno.baselibrary.http.flow

import com.telmeno.baselibrary.http.error.ApiException
import com.telmeno.baselibrary.http.error.ApiStatus
import com.telmeno.baselibrary.http.error.ExceptionHandler
import com.telmeno.baselibrary.http.response.BaseResponse
import com.telmeno.baselibrary.log.LogUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

/**
 * 将接口请求封装到 Flow 中，统一错误处理
 */
suspend fun <T> requestFlow(
    errorBlock: ((Int, String) -> Unit)? = null,
    requestCall: suspend () -> BaseResponse<out T?>,
    showLoading: ((Boolean) -> Unit)? = null,
): T? {
    // Stays null when nothing is emitted, for example after a timeout or a failed status.
    var result: T? = null
    requestFlowResponse(
        errorBlock = errorBlock,
        requestCall = requestCall,
        showLoading = showLoading
    ).collect {
        result = it?.data
    }
    return result
}

suspend fun <T> requestFlowResponse(
    errorBlock: ((Int, String) -> Unit)? = null,
    requestCall: suspend () -> BaseResponse<out T?>,
    showLoading: ((Boolean) -> Unit)? = null,
): Flow<BaseResponse<out T?>?> {
    return flow {
        // 请求超时时间 10 秒
        val response = withTimeout(10000L) {
            requestCall()
        }
        // A failed response becomes an ApiException, which skips emit and goes to the same catch
        // as transport errors.
        if (response?.isFailed() == true) {
            throw ApiException(response.status, ApiStatus.from(response.status).messageRes)
        }
        emit(response)
    }.flowOn(Dispatchers.IO)
        .onStart {
            // Placed after flowOn, so this callback runs in the collector's context, not on IO.
            showLoading?.invoke(true)
        }
        .catch { throwable ->
            throwable.printStackTrace()
            LogUtil.e(throwable)
            // The flow ends without emitting, so the caller sees the error only through
            // errorBlock.
            val e = ExceptionHandler.handleException(throwable)
            errorBlock?.invoke(e.errCode, e.errMsg)
        }.onCompletion {
            // Runs after success, a caught error or cancellation, so loading is switched off in
            // each case.
            showLoading?.invoke(false)
        }


}

/**
 * 直接返回数据并在出现业务错误时抛出统一异常
 */
fun <T> BaseResponse<out T>.requireData(): T {
    val apiStatus = ApiStatus.from(status)
    if (!apiStatus.isSuccess) {
        throw ApiException(status, apiStatus.messageRes)
    }
    @Suppress("UNCHECKED_CAST")
    return data as T
}

/**
 * 业务成功后直接返回 BaseResponse，业务错误时抛出统一异常
 */
fun <T> BaseResponse<out T>.requireSuccess(): BaseResponse<T> {
    // Same status check as requireData, but it returns the whole response.
    val apiStatus = ApiStatus.from(status)
    if (!apiStatus.isSuccess) {
        throw ApiException(status, apiStatus.messageRes)
    }
    @Suppress("UNCHECKED_CAST")
    return this as BaseResponse<T>
}
