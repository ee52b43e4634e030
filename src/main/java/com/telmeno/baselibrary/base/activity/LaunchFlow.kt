/*
 * Runs requestCall through requestFlow with the optional loading callback, sends any reported
 * error code and message to handleApiError, then gives requestFlow's return value to successBlock.
 */
package com.telmeno.baselibrary.base.activity

import com.telmeno.baselibrary.http.callback.IApiErrorCallback
import com.telmeno.baselibrary.http.flow.requestFlow
import com.telmeno.baselibrary.http.response.BaseResponse

private suspend inline fun launchFlow(
    noinline requestCall: suspend () -> BaseResponse<*>,
    noinline showLoading: ((Boolean) -> Unit)? = null,
    crossinline successBlock: (Any?) -> Unit,
    errorCall: IApiErrorCallback? = null
) {
    val data = requestFlow({ errorCode, errorMsg ->
        handleApiError(errorCall, errorCode, errorMsg)
    }, requestCall, showLoading)
    // Runs whenever requestFlow returns normally.
    successBlock.invoke(data)
}
