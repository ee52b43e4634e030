/*
 * Runs a request block on the IO dispatcher and reports the outcome twice: through the optional
 * onSuccess or onError callback and as a UiResult emitted to the shared flow. Loading is emitted
 * first only when showLoading is set. Errors are logged with the model's TAG and mapped by
 * ExceptionHandler into a code and message.
 */
package com.telmeno.baselibrary.base.activity

import com.telmeno.baselibrary.http.error.ExceptionHandler
import com.telmeno.baselibrary.http.response.UiResult
import com.telmeno.baselibrary.log.LogUtil
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.withContext

internal suspend fun CoroutineScope.runRequest(
    model: BaseViewModel,
    showLoading: Boolean,
    result: MutableSharedFlow<UiResult<Any>>,
    onSuccess: (suspend (t: Any?) -> Unit)?,
    onError: (suspend (code: Int, errMsg: String) -> Unit)?,
    block: suspend CoroutineScope.() -> Any
) {
    if (showLoading) result.emit(UiResult.Loading())
    try {
        val data = withContext(Dispatchers.IO){
            this.requestData(block)
        }
        // onSuccess runs before Success is emitted, and after withContext has switched back to the
        // caller's dispatcher.
        onSuccess?.invoke(data)
        result.emit(UiResult.Success(data))
    } catch (e: Exception) {
        // 协程已取消时继续抛出；请求超时（TimeoutCancellationException）仍按错误处理
        if (e is CancellationException) currentCoroutineContext().ensureActive()
        LogUtil.e(e, model.TAG)
        val apiException = ExceptionHandler.handleException(e)
        onError?.invoke(apiException.errCode, apiException.errMsg)
        result.emit(UiResult.Error(apiException.errCode, apiException.errMsg))
    }
}
