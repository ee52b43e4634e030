/*
 * Drives the login and credential screens: each public call starts work in viewModelScope, sending
 * its outcome to the UI as UiResult values on shared flows and its code timers as per-second
 * values on state flows. Password and WeChat logins both go through launchRequest with the same
 * result flow. A usable token is saved through AppInfoManager together with the account and the
 * full response as JSON. Code requests are refused while the matching phone or email countdown is
 * above zero, and a successful send other than mode 1 starts a countdown.
 */
package com.telmeno.telmeno.ui.user.viewmodel

import androidx.lifecycle.viewModelScope
import com.telmeno.telmeno.telmeno.SdkInfoKtx
import com.telmeno.telmeno.config.AppInfoManager
import com.telmeno.telmeno.model.user.LoginRequestBean
import com.telmeno.telmeno.model.user.LoginResponseBean
import com.telmeno.telmeno.ui.user.repository.UserRepository
import com.telmeno.baselibrary.base.activity.BaseViewModel
import com.telmeno.baselibrary.ext.toJson
import com.telmeno.baselibrary.http.error.ExceptionHandler
import com.telmeno.baselibrary.http.response.BaseResponse
import com.telmeno.baselibrary.http.response.UiResult
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * 登录与凭证管理 ViewModel
 *
 * 职责：
 * 1. 执行普通登录或微信登录
 * 2. 发送手机或邮箱验证码并处理倒计时
 * 3. 重置密码
 * 4. 在登录成功后持久化用户凭证
 */
class LoginViewModel : BaseViewModel() {

    private val repository = UserRepository()

    // ==================== 事件通道 ====================

    // 登录结果通道
    private val _loginResult = MutableSharedFlow<UiResult<LoginResponseBean?>>()
    /**
     * These shared flows are created with no replay, so a result emitted while nothing is
     * collecting is not kept for a later collector.
     */
    val loginResult: SharedFlow<UiResult<LoginResponseBean?>> = _loginResult

    // 验证码结果通道
    private val _verifyCodeResult = MutableSharedFlow<UiResult<String>>()
    val verifyCodeResult: SharedFlow<UiResult<String>> = _verifyCodeResult

    // 重置密码结果通道
    private val _resetPasswordResult = MutableSharedFlow<UiResult<BaseResponse<Any>?>>()
    val resetPasswordResult: SharedFlow<UiResult<BaseResponse<Any>?>> = _resetPasswordResult

    // ==================== 倒计时状态流 ====================

    // 手机验证码倒计时
    private val _phoneCodeCountdown = MutableStateFlow(0)
    /**
     * Holds the remaining seconds of the phone code timer; 0 means no timer is running and mode 2
     * requests are allowed again.
     */
    val phoneCodeCountdown: StateFlow<Int> = _phoneCodeCountdown

    // 邮箱验证码倒计时
    private val _emailCodeCountdown = MutableStateFlow(0)
    val emailCodeCountdown: StateFlow<Int> = _emailCodeCountdown

    // 倒计时协程任务 Job
    private var phoneCountdownJob: Job? = null
    private var emailCountdownJob: Job? = null

    // ==================== 登录 ====================

    /**
     * 处理普通登录
     */
    fun login(params: LoginRequestBean) {
        launchRequest(
            block = { repository.login(params) },
            result = _loginResult,
            onSuccess = { data ->
                // 返回 117 时只回填账号，不写入全局凭证
                if (data?.status == 117) {
                    // Status 117 skips persistence entirely; only the entered account is copied
                    // into the response object.
                    data.account = params.account
                } else {
                    if (data == null || data.token.isNullOrEmpty()) {
                        // Throwing here is what lets saveLoginInfo unwrap the token with !!
                        // without a null check.
                        throw Exception("Login data or token is null")
                    }
                    // 正常登录：持久化 Token、账号与完整用户信息
                    saveLoginInfo(data)
                }
            },
            onError = { _, _ ->
                // 自动发送验证码
                if (params.method == 1) {
                    // Mode 1 emits no Loading, starts no countdown and is never blocked by
                    // isCounting, so this call always goes out.
                    requestVerificationCode(mode = 1)
                }
            }
        )
    }

    /**
     * 微信登录
     */
    fun loginByWechat(wechatCode: String, deviceId: String, softwareTag: String) {
        val params = LoginRequestBean(
            deviceId = deviceId,
            softwareTag = softwareTag,
            wechatCode = wechatCode,
            method = 3, // 微信登录
            lang = 1
        )

        launchRequest(
            block = { repository.login(params) },
            result = _loginResult,
            onSuccess = { data ->
                if (data?.status != 117 && data != null && !data.token.isNullOrEmpty()) {
                    // Unlike password login, status 117 or a missing token does not throw here;
                    // the response is just not persisted.
                    saveLoginInfo(data)
                }
            }
        )
    }

    // ==================== 验证码 ====================

    /**
     * 获取验证码、短信验证码或邮箱验证码
     *
     * @param mode 2 短信验证码，3 邮箱验证码，其余取值请求普通验证码
     */
    fun requestVerificationCode(
        mode: Int,
        phone: String? = null,
        email: String? = null,
        countdown: Int = 60
    ) {
        // 检查倒计时是否进行中
        if (isCounting(mode)) {
            // Example: after a phone code sent with countdown 60, further mode 2 calls return here
            // for about 60 seconds; modes other than 2 and 3 never return here.
            return
        }

        viewModelScope.launch {
            // mode 为 1 时不发出 Loading
            if (mode != 1) {
                _verifyCodeResult.emit(UiResult.Loading())
            }

            val result = kotlin.runCatching {
                when (mode) {
                    // A null phone or email is sent as an empty string rather than skipping the
                    // request.
                    2 -> repository.getSmsCode(phone ?: "")
                    3 -> repository.getEmailCode(email ?: "")
                    else -> repository.getVerificationCode()
                }
            }

            result.onSuccess {
                // A null response or code is reported as Success with an empty string.
                val code = it?.code ?: ""
                _verifyCodeResult.emit(UiResult.Success(code))
                // 发送成功后启动对应的倒计时
                if (mode != 1 && countdown > 0) {
                    // Passing a countdown of 0 or less sends the code without starting a timer.
                    startCountdown(mode, countdown)
                }
            }.onFailure {
                val apiException = ExceptionHandler.handleException(it)
                _verifyCodeResult.emit(
                    UiResult.Error(
                        apiException.errCode,
                        apiException.errMsg
                    )
                )
            }
        }
    }

    // ==================== 重置密码 ====================

    /**
     * 重置密码
     */
    fun resetPassword(method: Int, target: String, code: String) {
        val params = mutableMapOf(
            "method" to method,
            "code" to code,
            "softwareTag" to "Telmeno",
            "language" to SdkInfoKtx.getAppHttpLanguage()
        ).apply {
            // Method 1 sends the target under the phone key; any other method sends it under the
            // email key.
            if (method == 1) put("phone", target)
            else put("email", target)
        }

        launchRequest(
            block = { repository.resetPassword(params) },
            result = _resetPasswordResult
        )
    }

    // ==================== 内部工具 ====================

    /**
     * 判断对应类型验证码是否仍在倒计时中
     */
    private fun isCounting(type: Int): Boolean = when (type) {
        2 -> _phoneCodeCountdown.value > 0
        3 -> _emailCodeCountdown.value > 0
        else -> false
    }

    /**
     * 启动验证码倒计时
     */
    private fun startCountdown(type: Int, seconds: Int) {
        // Any type other than 2 drives the email timer and its job.
        val countdownFlow = if (type == 2) _phoneCodeCountdown else _emailCodeCountdown

        // 取消旧的倒计时任务（如有）
        if (type == 2) {
            // Cancelling first stops two loops from writing to the same flow at once.
            phoneCountdownJob?.cancel()
        } else {
            emailCountdownJob?.cancel()
        }

        // 启动新的倒计时任务
        val job = viewModelScope.launch {
            var remain = seconds
            // With seconds = 3 the flow shows 3, 2 and 1 one second apart, then 0; a cancelled
            // loop leaves its last value until the new job overwrites it.
            while (remain > 0) {
                countdownFlow.value = remain
                delay(1000)
                remain--
            }
            countdownFlow.value = 0
        }

        if (type == 2) {
            phoneCountdownJob = job
        } else {
            emailCountdownJob = job
        }
    }

    /**
     * 保存登录信息到本地
     */
    private fun saveLoginInfo(data: LoginResponseBean) {
        // Seven days ahead: 60*60*24*7 gives 604,800 seconds, and multiplying by 1000L gives
        // 604,800,000 milliseconds added to the current time.
        val expireTime = System.currentTimeMillis() + (60 * 60 * 24 * 7 * 1000L)
        AppInfoManager.saveLogin(data.token!!, expireTime)
        AppInfoManager.loginUserAccount = data.account ?: ""
        AppInfoManager.loginInfo = data.toJson()
    }
}
