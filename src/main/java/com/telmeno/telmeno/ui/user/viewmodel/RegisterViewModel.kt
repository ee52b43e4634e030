/*
 * Drives a registration screen. register sends the request through the repository and, when a
 * token comes back, stores the login data via AppInfoManager. requestVerificationCode asks for an
 * SMS or email code and, on success, starts a sixty-second countdown. Results are emitted on two
 * shared flows, while the countdown value sits in a state flow that also blocks new code requests.
 */
package com.telmeno.telmeno.ui.user.viewmodel

import androidx.lifecycle.viewModelScope
import com.telmeno.telmeno.config.AppInfoManager
import com.telmeno.telmeno.model.user.LoginResponseBean
import com.telmeno.telmeno.model.user.RegisterRequestBean
import com.telmeno.telmeno.ui.user.repository.UserRepository
import com.telmeno.baselibrary.base.activity.BaseViewModel
import com.telmeno.baselibrary.ext.toJson
import com.telmeno.baselibrary.http.error.ApiException
import com.telmeno.baselibrary.http.error.ApiStatus
import com.telmeno.baselibrary.http.response.UiResult
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class RegisterViewModel : BaseViewModel() {

    private val repository = UserRepository()

    private val _registerResult = MutableSharedFlow<UiResult<LoginResponseBean?>>()
    val registerResult: SharedFlow<UiResult<LoginResponseBean?>> = _registerResult

    private val _verifyCodeResult = MutableSharedFlow<UiResult<String?>>()
    val verifyCodeResult: SharedFlow<UiResult<String?>> = _verifyCodeResult

    private val _verifyCodeCountdown = MutableStateFlow(0)
    val verifyCodeCountdown: StateFlow<Int> = _verifyCodeCountdown

    private var countdownJob: Job? = null

    /**
     * Cancels any running countdown first, so only one job writes the value. It then emits once
     * per second from seconds down to 0; for example, 60 gives 61 values ending at 0, which allows
     * requests again.
     */
    private fun startCountdown(seconds: Int) {
        countdownJob?.cancel()
        countdownJob = viewModelScope.launch {
            for (i in seconds downTo 0) {
                _verifyCodeCountdown.value = i
                delay(1000L)
            }
        }
    }

    /**
     * A null body or empty token is turned into an ApiException with the Fail status, so nothing
     * is saved. Otherwise the session expires seven days from now, adding 604,800,000 ms to the
     * current time.
     */
    fun register(params: RegisterRequestBean) {
        launchRequest(
            block = { repository.register(params) },
            result = _registerResult,
            onSuccess = { data ->
                val token = data?.token
                if (data == null || token.isNullOrEmpty()) throw ApiException(ApiStatus.Fail.code, ApiStatus.Fail.message)

                // 保存用户信息
                val expireTime = System.currentTimeMillis() + 7 * 24 * 60 * 60 * 1000L
                AppInfoManager.saveLogin(token, expireTime)
                AppInfoManager.setLoginUserAccount(data.account ?: "")
                AppInfoManager.setLoginInfo(data.toJson())
            }
        )
    }

    fun requestVerificationCode(
        phone: String? = null,
        email: String? = null
    ) {
        // Ignores new requests while the countdown is still above zero.
        if (_verifyCodeCountdown.value > 0) return

        launchRequest(
            block = {
                when {
                    // A non-empty phone takes priority. Otherwise the email is sent, or an empty
                    // string if it is null. Only the response's code field reaches the result.
                    !phone.isNullOrEmpty() -> repository.getSmsCode(phone)
                    else -> {
                        repository.getEmailCode(email ?: "")
                    }
                }?.code
            },
            result = _verifyCodeResult,
            onSuccess = { _ ->
                // 成功后启动倒计时
                startCountdown(60)
            }
        )
    }
}
