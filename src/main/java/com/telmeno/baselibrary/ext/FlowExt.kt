package com.telmeno.baselibrary.ext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart

/**
 * 协程倒计时工具方法。
 *
 * 使用协程与 [Flow] 实现每秒回调一次带有当前倒计时数值的功能，支持定时结束时回调。
 * 常用于倒计时按钮、验证码计时、活动开始前倒计时等场景。
 *
 * @param total 总倒计时秒数（正整数）
 * @param scope 协程作用域，决定倒计时生命周期（如 lifecycleScope、viewModelScope 或自定义 scope）
 * @param onFinish 倒计时结束时回调（可选）
 * @param onStart 倒计时开始前回调（可选）
 * @param onTick 每秒变化时回调，参数为当前剩余秒数
 * @return Job 协程任务对象，可用于提前终止倒计时
 *
 * 用法示例：
 * ```
 * val job = countDownCoroutines(
 *     total = 60,
 *     scope = lifecycleScope,
 *     onTick = { tv.text = "${it}s" },
 *     onFinish = { tv.text = "重发验证码"; isEnabled = true },
 *     onStart = { isEnabled = false },
 * )
 * ```
 */
fun countDownCoroutines(
    total: Int,
    scope: CoroutineScope,
    onTick: (Int) -> Unit,
    onStart: (() -> Unit)? = null,
    onFinish: (() -> Unit)? = null,
): Job {
    return flow {
        // Counts down inclusively: total = 3 emits 3, 2, 1, 0, which is four ticks. A negative
        // total emits nothing, but onStart and onFinish still run.
        for (i in total downTo 0) {
            // 每秒发射一次当前剩余秒数
            emit(i)
            // The delay also follows the final 0, so onFinish comes about one second after the
            // last tick. onCompletion also fires when the job is cancelled.
            delay(1000)
        }
    }.flowOn(Dispatchers.Main) // 保证倒计时在主线程执行
        .onStart { onStart?.invoke() } // 开始前回调
        .onCompletion { onFinish?.invoke() } // 结束后回调
        .onEach { onTick(it) } // 每秒回调
        .launchIn(scope) // 在指定协程作用域中启动
}
