/*
 * Gives view models several ways to run a network call in viewModelScope and turn its outcome into
 * callbacks or UiResult values. Each helper sends thrown exceptions through ExceptionHandler,
 * which supplies the errCode and errMsg passed on. Some helpers also treat a BaseResponse whose
 * isFailed() is true as an error. The flow-based helpers switch a loading flag on in onStart and
 * off in onCompletion. The suspend helpers rethrow cancellation only when the calling coroutine
 * itself is cancelled.
 */
package com.telmeno.baselibrary.base.activity

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.telmeno.baselibrary.http.callback.IApiErrorCallback
import com.telmeno.baselibrary.http.error.ApiException
import com.telmeno.baselibrary.http.error.ERROR
import com.telmeno.baselibrary.http.error.ExceptionHandler
import com.telmeno.baselibrary.http.response.BaseResponse
import com.telmeno.baselibrary.http.response.UiResult
import com.telmeno.baselibrary.log.LogUtil
import kotlin.ReplaceWith
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

open class BaseViewModel : ViewModel() {
    /**
     * Holds the simple name of the runtime subclass, not of BaseViewModel, because javaClass is
     * resolved on the actual instance.
     */
    val TAG: String = javaClass.simpleName

    /**
     * 处理错误回调
     */
    private fun handleError(
        code: Int,
        msg: String,
        errorCallback: ((code: Int, msg: String) -> Unit)?
    ) {
        // With a null callback nothing happens, so an error given no callback is silently dropped.
        errorCallback?.invoke(code, msg)
    }

    /**
     * 安全调用网络请求并统一处理异常
     * @param block 请求逻辑（通常为 apiService 方法）
     */
    suspend fun <T> executeApi(
        block: suspend () -> T
    ): UiResult<T> {
        // The caller gets a UiResult instead of an exception, except when its own coroutine is
        // cancelled.
        return try {
            // The block runs on the IO dispatcher while the result is returned to the caller's
            // dispatcher.
            val result = withContext(Dispatchers.IO) {
                block()
            }
            UiResult.Success(result)
        } catch (e: Exception) {
            // 协程已取消时继续抛出；请求超时（TimeoutCancellationException）仍按错误处理
            if (e is CancellationException) currentCoroutineContext().ensureActive()
            // A CancellationException only reaches this point if ensureActive did not throw,
            // meaning the caller is still active, as after a timeout.
            LogUtil.e(e)
            val err = ExceptionHandler.handleException(e)
            UiResult.Error(err.errCode, err.errMsg)
        }
    }

    /**
     * 启动API请求流程并统一处理 Loading / Result
     *
     * @param showLoading 可选：loading 状态回调
     * @param block 请求逻辑（调用 api）
     * @param result 请求结果回调（Success / Error）
     */
    fun <T> launchApi(
        showLoading: ((Boolean) -> Unit)? = null,
        block: suspend () -> T,
        result: (UiResult<T>) -> Unit
    ) {
        // The flow emits exactly one value, because executeApi catches every non-cancellation
        // exception.
        viewModelScope.launch {
            flow {
                emit(executeApi(block))
            }
                .onStart {
                    showLoading?.invoke(true)
                }
                .onCompletion {
                    // onCompletion also runs when the coroutine is cancelled, so a loading flag
                    // set to true is always cleared.
                    showLoading?.invoke(false)
                }
                .collect { uiResult ->
                    result(uiResult)
                }
        }
    }

    @Deprecated(message = "建议使用 request 方法")
    fun <T> launchFlow(
        errorCall: IApiErrorCallback? = null,
        requestCall: suspend () -> BaseResponse<T>,
        showLoading: ((Boolean) -> Unit)? = null,
        successBlock: (T) -> Unit
    ) {
        // Runs on the main dispatcher, so the success and error callbacks touch UI state on the
        // main thread.
        viewModelScope.launch(Dispatchers.Main) {
            flow {
                val response = requestCall()
                if (!response.isFailed()) {
                    // A successful response with null data emits nothing, so successBlock is not
                    // called and no error is reported.
                    if (response.data != null) {
                        emit(response.data!!)
                    }
                } else {
                    throw ApiException(
                        code = response.status.toInt(),
                        msg = response.errorMsg ?: ""
                    )//返回错误的结果集，抛出自定义异常 会被catch捕获
                }
            }.onStart {
                showLoading?.invoke(true)
            }.onCompletion {
                // Because onCompletion sits upstream of catch, the loading flag is cleared before
                // onLoginFail or onError is called.
                showLoading?.invoke(false)
            }.catch {
                LogUtil.e(it)
                val err = ExceptionHandler.handleException(it)
                when (err.errCode) {
                    // Only the UNLOGIN code goes to onLoginFail; every other mapped code goes to
                    // onError.
                    ERROR.UNLOGIN.code -> {
                        errorCall?.onLoginFail(err.errCode, err.errMsg)
                    }
                    else -> {
                        errorCall?.onError(err.errCode, err.errMsg)
                    }
                }
            }.collect { value ->
                successBlock(value)
            }
        }
    }

    /**
     * Returns a flow that receives Loading (if requested), then exactly one Success or Error.
     */
    fun <T> launchFlowResult(
        showLoading: Boolean = true,
        block: suspend () -> T
    ): SharedFlow<UiResult<T>> {
        // 定义一个 SharedFlow
        val resultFlow = MutableSharedFlow<UiResult<T>>(replay = 1, extraBufferCapacity = 1)

        viewModelScope.launch(Dispatchers.Main) {
            // 通知开始
            if (showLoading)
                resultFlow.emit(UiResult.Loading())

            flow {
                // Only the block runs on IO, and its result is emitted back on Main.
                val result = withContext(Dispatchers.IO) { block() }
                emit(result)
            }
                .catch { e ->
                    LogUtil.e(e)
                    val err = ExceptionHandler.handleException(e)
                    // The error is emitted as a value rather than rethrown, so collectors of the
                    // returned flow see failures as UiResult.Error.
                    resultFlow.emit(UiResult.Error(err.errCode, err.errMsg))
                }
                .collect { data ->
                    resultFlow.emit(UiResult.Success(data))
                }

            // 成功或失败的结果本身即结束 Loading
        }

        // 返回只读的 SharedFlow
        return resultFlow.asSharedFlow()
    }

    /**
     * @param doAction 方法体
     */
    fun launchHttp(
        errorCall: IApiErrorCallback?,
        loading: (isLoad: Boolean) -> Unit = {},
        doAction: suspend CoroutineScope.() -> Unit
    ) {
        // Unlike request, the action returns no data, and the work inside doAction is itself the
        // result.
        viewModelScope.launch {
            flow {
                doAction()
                // The empty string only marks completion. The collector ignores it, and the value
                // only exists to reach onCompletion through a normal path.
                emit("")
            }.onStart {
                loading(true)
            }.onCompletion {
                loading(false)
            }.catch { e ->
                //网络请求失败调用
                LogUtil.e(e)
                val err = ExceptionHandler.handleException(e)
                when (err.errCode) {
                    ERROR.UNLOGIN.code -> {
                        errorCall?.onLoginFail(err.errCode, err.errMsg)
                    }

                    else -> {
                        errorCall?.onError(err.errCode, err.errMsg)
                    }
                }
            }.collect {
                //网络请求成功调用

            }
        }
    }

    /**
     * 执行网络请求
     */
    fun <T> launchRequest(
        block: suspend CoroutineScope.() -> T,
        result: MutableSharedFlow<UiResult<T>>,
        showLoading: Boolean = true,
        onSuccess: (suspend (T) -> Unit)? = null,
        onError: (suspend (code: Int, msg: String) -> Unit)? = null
    ): Job {
        // Returning the Job lets the caller cancel this request, for example before starting a
        // newer one.
        return viewModelScope.launch {
            flow { emit(block()) }
                .onStart {
                    if (showLoading) {
                        // This emission runs inside the flow's onStart, so a failure here would
                        // also be caught below.
                        result.emit(UiResult.Loading())
                    }
                }
                .catch {
                    LogUtil.e(it)
                    val e = ExceptionHandler.handleException(it)
                    // The shared result flow is updated before onError runs, so observers see the
                    // Error state first.
                    result.emit(UiResult.Error(e.errCode, e.errMsg))
                    onError?.invoke(e.errCode, e.errMsg)
                }.collect {
                    result.emit(UiResult.Success(it))
                    // Success is emitted to the flow first and onSuccess runs afterwards, matching
                    // the order of the error path.
                    onSuccess?.invoke(it)
                }
        }
    }


    /**
     * 请求网络方法
     */
    @Deprecated(
        message = "建议使用 request 方法", replaceWith = ReplaceWith(
            expression = "request(block = { responseBlock() }, success = {}, error = errorBlock)"
        )
    )
    fun launchUI(
        errorBlock: (code: Int, msg: String) -> Unit,
        responseBlock: suspend () -> Unit
    ) {
        viewModelScope.launch(Dispatchers.Main) {
            // The value returned by safeApiCall is discarded, so responseBlock must publish its
            // own results.
            safeApiCall(errorBlock, responseBlock)
        }
    }

    /**
     * 安全的请求网络方法
     */
    suspend fun <T> safeApiCall(
        errorBlock: suspend (code: Int, msg: String) -> Unit,
        responseBlock: suspend () -> T
    ): T? {
        try {
            // A null return here cannot be told apart from the null returned after a failure.
            return responseBlock()
        } catch (e: Exception) {
            if (e is CancellationException) currentCoroutineContext().ensureActive()
            e.printStackTrace()
            LogUtil.e(e)
            val err = ExceptionHandler.handleException(e)
            // errorBlock is a suspend function, so it can emit to flows or switch dispatchers
            // before this function returns.
            errorBlock(err.errCode, err.errMsg)
        }
        return null
    }

    /**
     * 请求网络方法
     */
    @Deprecated(
        message = "建议使用 request 方法"
    )
    fun <T> launchUIWithResult(
        responseBlock: suspend () -> BaseResponse<T>,
        errorCall: IApiErrorCallback?,
        successBlock: (T) -> Unit
    ) {
        viewModelScope.launch(Dispatchers.Main) {
            val result = safeApiCallWithResult(errorCall, responseBlock)
            // A failure has gone to errorCall and gives null, as does a success with null data:
            // neither calls successBlock.
            if (result != null) successBlock(result)
        }
    }


    suspend fun <T> safeApiCallWithResult(
        errorCall: IApiErrorCallback?,
        responseBlock: suspend () -> BaseResponse<T>
    ): T? {
        try {
            // If responseBlock returns no BaseResponse at all, the function returns null without
            // calling errorCall.
            val result = withContext(Dispatchers.IO) { responseBlock() } ?: return null
            if (result.isFailed()) {
                // The business failure is rethrown so that it reaches the same catch block and
                // ExceptionHandler as transport errors.
                throw ApiException(
                    code = result.status.toInt(),
                    msg = result.errorMsg ?: ""
                )//返回错误的结果集，抛出自定义异常 会被catch捕获
            }
            // On success this can still be null when the response carries no data.
            return result.data
        } catch (e: Exception) {
            if (e is CancellationException) currentCoroutineContext().ensureActive()
            e.printStackTrace()
            LogUtil.e(e)
            val err = ExceptionHandler.handleException(e)
            when (err.errCode) {
                ERROR.UNLOGIN.code -> {
                    errorCall?.onLoginFail(err.errCode, err.errMsg)
                }

                else -> {
                    errorCall?.onError(err.errCode, err.errMsg)
                }
            }
        }
        return null
    }

    /**
     * 执行网络请求
     */
    fun <T> request(
        block: suspend () -> BaseResponse<T>,
        success: (T?) -> Unit,
        error: ((code: Int, msg: String) -> Unit)? = null,
        loading: ((Boolean) -> Unit)? = null
    ) {
        viewModelScope.launch {
            flow { emit(block()) }
                .onStart { loading?.invoke(true) }
                .onCompletion { loading?.invoke(false) }
                .catch {
                    LogUtil.e(it)
                    val e = ExceptionHandler.handleException(it)
                    // Exceptions from block reach the error callback if one is given; otherwise
                    // nothing reports them.
                    error?.invoke(e.errCode, e.errMsg) ?: handleError(e.errCode, e.errMsg, null)
                }
                .collect {
                    // A response that did not throw can still be a business failure. Only
                    // non-failed responses reach success, and their data may be null.
                    if (!it.isFailed()) {
                        success(it.data)
                    } else {
                        // The status is converted to Int for the callback, for example status 500
                        // becomes code 500, and a missing errorMsg becomes an empty string.
                        handleError(it.status.toInt(), it.errorMsg ?: "", error)
                    }
                }
        }
    }

}
