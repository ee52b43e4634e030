package com.telmeno.baselibrary.http.response

import android.content.Context

/**
 * @desc: 用于UI层通信的密封类
 */
sealed class UiResult<out T>{

    /**
     * Typed as UiResult<Nothing>, which covariant T lets stand in for any UiResult<T>.
     */
    object Idle : UiResult<Nothing>()

    /**
     * 加载中，可以携带一个可选的消息用于显示给用户。
     * @param messageResId 可选。显示加载进度的文本的字符串资源ID。
     * @param message 可选。要显示的可选消息。
     * @param isCancelable 可选。加载框是否可取消。
     */
    data class Loading(
        val messageResId: Int? = null,
        val message: String? = null,
        val isCancelable: Boolean = true
    ) : UiResult<Nothing>() {

        /**
         * 需要context，所以做成方法
         */
        fun getDisplayMessage(context: Context): String {
            // The resource ID wins over message text; with neither set, the fixed default text is
            // returned.
            return when {
                messageResId != null -> context.getString(messageResId)
                message != null -> message
                else -> "加载中..."
            }
        }

    }

    /**
     * 一个成功的状态，携带了操作结果的数据。
     * @param data 从操作中获取的类型为T的结果数据。
     */
    data class Success<out T>(val data: T?)
        : UiResult<T>()

    /**
     * 一个错误的状态。
     * @param msg 一个描述发生了什么错误的消息。
     */
    data class Error(
        val code: Int,
        val msg: String?
    ) : UiResult<Nothing>()

    // --- 可选的成员函数，用于更简洁的 'when' 处理 ---

    /**
     * 一个成员函数，当(when)状态是 Success 时，执行提供的操作(action)。
     *
     * 示例用法:
     * uiState.onSuccess { data -> updateUi(data) }
     */
    inline fun onSuccess(block: (T?) -> Unit): UiResult<T> {
        /**
         * Success.data is nullable, so block can get null even on success.
         */
        if (this is Success) {
            block(this.data)
        }
        /**
         * Returns the same instance so handlers chain, e.g. onSuccess {}.onError {}.
         */
        return this
    }

    /**
     * 一个成员函数，当(when)状态是 Error 时，执行提供的操作(action)。
     *
     * 示例用法:
     * uiState.onError { code, msg -> showToast(msg) }
     */
    inline fun onError(block: (code: Int, msg: String?) -> Unit): UiResult<T> {
        if (this is Error) {
            block(this.code, this.msg)
        }
        return this
    }

    /**
     * 一个成员函数，当(when)状态是 Loading 时，执行提供的操作(action)。
     *
     * 示例用法:
     * uiState.onLoading { showProgressBar() }
     */
    inline fun onLoading(block: () -> Unit): UiResult<T> {
        if (this is Loading) {
            block()
        }
        return this
    }
}
