/*
 * Runs a request block inside a flow body and turns any exception into callback calls instead of
 * letting it end the flow with an error. Unit is emitted only after the block returns normally.
 */
package com.telmeno.baselibrary.base.activity

import com.telmeno.baselibrary.http.callback.IApiErrorCallback
import com.telmeno.baselibrary.http.error.ERROR
import com.telmeno.baselibrary.http.error.ExceptionHandler
import com.telmeno.baselibrary.log.LogUtil
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Unit>.collectHttp(
    doAction: suspend CoroutineScope.() -> Unit,
    scope: CoroutineScope,
    errorCall: IApiErrorCallback?
) {
    try {
        doAction.invoke(scope)
        emit(Unit)
    } catch (e: Exception) {
        // 协程已取消时继续抛出；请求超时（TimeoutCancellationException）仍按错误回调
        if (e is CancellationException) currentCoroutineContext().ensureActive()
        e.printStackTrace()
        LogUtil.e(e)
        val apiException = ExceptionHandler.handleException(e)
        // The mapped error code picks the callback: UNLOGIN goes to onLoginFail and every other
        // code to onError. With a null errorCall the error is only logged.
        if (ERROR.UNLOGIN.code == apiException.errCode) {
            errorCall?.onLoginFail(apiException.errCode, apiException.errMsg)
        } else {
            errorCall?.onError(apiException.errCode, apiException.errMsg)
        }
    }
}
