/*
 * Passes responses through unchanged. When a call fails with an IOException, it rethrows the
 * exception after possibly scheduling a warning toast on the main thread. Cancelled or interrupted
 * calls are rethrown without a toast. Otherwise the failure kind and a network snapshot taken on
 * the calling thread choose the message, and toasts are limited to one per three seconds.
 */
package com.telmeno.telmeno.api.interceptor

import android.os.SystemClock
import com.telmeno.telmeno.R
import com.telmeno.baselibrary.network.InternetState
import com.telmeno.baselibrary.network.NetworkFailure
import com.telmeno.baselibrary.network.NetworkUtils
import com.telmeno.baselibrary.network.classifyNetworkFailure
import com.telmeno.baselibrary.widget.toast.TipsToast
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import okhttp3.Interceptor
import okhttp3.Response

/**
 * 全局异常捕获拦截器
 * 网络请求失败时进行Toast提示。
 */
class GlobalErrorInterceptor : Interceptor {

    // ================= 提示限制配置 =================
    private var lastToastTime: Long? = null
    /**
     * lastToastTime is read and written only inside coroutines on this main-thread scope, so the
     * throttle needs no locking.
     */
    private val globalToastScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    companion object {
        private const val TOAST_INTERVAL_MS = 3000L

    }

    override fun intercept(chain: Interceptor.Chain): Response {
        return try {
            chain.proceed(chain.request())
        } catch (exception: IOException) {
            // =========================================================
            // 💡 解析网络快照，判断是手机网彻底断了，还是连接了路由器但没外网
            // =========================================================
            val failure = classifyNetworkFailure(exception)
            // && binds tighter than ||, so a cancelled call is skipped unless it timed out, and an
            // interrupted one is always skipped.
            if (chain.call().isCanceled() && failure != NetworkFailure.TIMEOUT ||
                failure == NetworkFailure.INTERRUPTED
            ) {
                // Cancellation is not a connectivity problem.
                throw exception
            }

            val networkSnapshot = NetworkUtils.networkSnapshot

            globalToastScope.launch {
                // The call may be cancelled between scheduling and running, so the check is
                // repeated here.
                if (chain.call().isCanceled() && failure != NetworkFailure.TIMEOUT) return@launch

                // Throttle toasts using elapsed realtime.
                val toastTime = SystemClock.elapsedRealtime()
                val lastToastTime = lastToastTime
                if (lastToastTime != null && toastTime - lastToastTime < TOAST_INTERVAL_MS) {
                    return@launch
                }
                // Only toasts that are shown move the window. With one at 10000 ms, a failure at
                // 12000 ms is dropped and one at 13500 ms is shown.
                this@GlobalErrorInterceptor.lastToastTime = toastTime

                // 无可用网络或DNS/连接/超时失败时提示网络错误，否则提示无法连接服务器
                val messageRes =
                    if (
                        networkSnapshot.internet in
                            setOf(
                                InternetState.NO_DEFAULT_NETWORK,
                                InternetState.BLOCKED,
                                InternetState.CAPTIVE_PORTAL,
                            ) ||
                            failure in setOf(NetworkFailure.DNS, NetworkFailure.CONNECT, NetworkFailure.TIMEOUT)
                    ) {
                        R.string.commonCueNetErrorToast
                    } else {
                        R.string.unable_to_connect_server_try_again
                    }
                TipsToast.showWarningTips(messageRes)
            }
            throw exception
        }
    }
}
