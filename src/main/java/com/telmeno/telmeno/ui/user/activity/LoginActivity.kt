/*
 * Drives the login screen for three sign-in modes (account with password, phone with code, email
 * with code) plus WeChat authorization. The selected mode is kept in mLoginMode, and updateLoginUI
 * redraws the form from it. Button handlers check the fields, then hand a LoginRequestBean or a
 * code request to LoginViewModel. The view model's flows, collected in initObservers, carry the
 * results back: they show toasts, fill fields, store the received codes, and on success either
 * finish the screen or route an inactive account to a binding screen. A LiveEventBus channel
 * finishes the screen when true is posted, and another turns a posted WeChat code into a login
 * call.
 */
package com.telmeno.telmeno.ui.user.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View

import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope

import com.telmeno.telmeno.R
import com.telmeno.telmeno.config.AppInfoManager
import com.telmeno.telmeno.config.DebugConfig
import com.telmeno.telmeno.constant.HttpConstant
import com.telmeno.telmeno.databinding.ActivityLoginBinding
import com.telmeno.telmeno.model.user.LoginRequestBean
import com.telmeno.telmeno.ui.user.viewmodel.LoginViewModel
import com.telmeno.telmeno.ui.webview.CommonWebViewActivity
import com.telmeno.telmeno.utils.ValidatorUtils
import com.telmeno.baselibrary.base.activity.BaseMvvmActivity
import com.telmeno.baselibrary.ext.gone
import com.telmeno.baselibrary.ext.isChineseLanguage
import com.telmeno.baselibrary.ext.onClick
import com.telmeno.baselibrary.ext.string
import com.telmeno.baselibrary.ext.visible
import com.telmeno.baselibrary.http.error.ApiStatus
import com.telmeno.baselibrary.http.response.UiResult
import com.telmeno.baselibrary.utils.DES3Utils
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * 用户登录界面
 */
class LoginActivity : BaseMvvmActivity<ActivityLoginBinding, LoginViewModel>(){


    /**
     * Starts in mode 1, so the first updateLoginUI call shows the account form; the second tab
     * switches it to 2 or 3 depending on the locale.
     */
    private var mLoginMode = 1 // 1=账号登录, 2=手机号登录, 3=邮箱登录

    /**
     * Hold the code last returned by the view model for phone and email; they are set in the
     * verifyCodeResult collector and reset to null when the matching countdown reaches zero.
     */
    private var mPhoneVerifyCode: String? = null  // 手机号验证码
    private var mEmailVerifyCode: String? = null  // 邮箱验证码

    /**
     * Nullable because it is only built in initView; every use goes through a safe call.
     */
    private var api: IWXAPI? = null   // 微信登录 API

    override fun initView(savedInstanceState: Bundle?) {

        // Created before the agreement text and tab state are set up, so it exists by the time the
        // WeChat button can be tapped; createWXAPI and registerApp receive the same id string.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false)
        api?.registerApp("YOUR_WECHAT_APP_ID")
        // 协议文本
        initAgreementText()

        // 初始化界面状态
        updateLoginUI()
    }


    override fun initData() {
        // Prefills the account field with the stored account name, leaving the field untouched
        // when that value is empty.
        if(AppInfoManager.loginUserAccount.isNotEmpty()){
            mBinding.etAccount.setText(AppInfoManager.loginUserAccount)
        }
    }


    override fun initObservers() {

        // 登录结果
        this.lifecycleScope.launch {
            // collectLatest cancels handling of an older result when a newer one arrives; the
            // Error and Success branches both dismiss the loading dialog that the Loading state
            // opened.
            mViewModel.loginResult.collectLatest { result ->
                if (result is UiResult.Loading) showLoading()
                if (result is UiResult.Error) {
                    val code = result.code
                    val msg = result.msg
                    dismissLoading()

                    // A verification-code mismatch shows only the server message, if any, and
                    // returns early, so the mode-specific fallback text below never appears for
                    // it.
                    if(ApiStatus.VerifyCodeMismatch.code == code) {
                        if (!msg.isNullOrEmpty()) showToast(msg)
                        return@collectLatest
                    }

                    // Fallback text depends on the mode: in mode 2 an empty message becomes the
                    // phone-not-registered text and in mode 3 the user-not-exist text, while mode
                    // 1 shows nothing when the message is empty.
                    when (mLoginMode) {
                        2 -> {
                            showToast(if (!msg.isNullOrEmpty()) msg else getString(R.string.phone_num_not_registered))
                        }

                        3 -> showToast(if (!msg.isNullOrEmpty()) msg else getString(R.string.state_user_not_exist))
                        else -> {
                            if (!msg.isNullOrEmpty()) showToast(msg)
                        }
                    }
                }
                if (result is UiResult.Success) {
                    val data = result.data
                    dismissLoading()
                    if (data != null) {
                        val status = data.status
                        // An inactive account is not treated as logged in. The user is sent to
                        // bind a phone in a Chinese locale, or an email otherwise, with true and
                        // the account name, and the early return keeps this screen open and skips
                        // the success post.
                        if (status != null && status == ApiStatus.AccountNotActive.code) {
                            val account = data.account ?: ""
                            showToast(string(this@LoginActivity, com.telmeno.baselibrary.R.string.status_account_not_active))
                            if(isChineseLanguage()){
                                BindPhoneActivity.start(this@LoginActivity, true, account)
                            }else{
                                BindEmailActivity.start(this@LoginActivity, true, account)
                            }
                            return@collectLatest
                        }
                    }


                    showToast(R.string.str_user_login_success)

                    // This post also reaches the observer registered below on the same key; finish
                    // is called here directly in any case.
                    LiveEventBus.get<Boolean>("ACCOUNT_ACTIVE_SUCCESS_BUS").post(true)

                    finish()
                }
            }
        }

        // Any post of true on this key finishes the screen, whoever posts it; false is ignored.
        LiveEventBus.get<Boolean>("ACCOUNT_ACTIVE_SUCCESS_BUS").observe(this){ success ->
                if (success) finish()
        }


        // 验证码请求结果
        this.lifecycleScope.launch {
            mViewModel.verifyCodeResult.collectLatest { result ->
                if (result is UiResult.Loading) showLoading()
                if (result is UiResult.Error) {
                    val msg = result.msg
                    dismissLoading()
                    if (!msg.isNullOrEmpty()) showToast(msg)
                }
                if (result is UiResult.Success) {
                    val token = result.data
                    dismissLoading()
                    // In mode 1 the returned value is written onto the get-code button's own text
                    // and is not stored, while modes 2 and 3 store it and show a sent toast. In
                    // debug builds each mode also fills its code field with the value, so it need
                    // not be typed.
                    when (mLoginMode) {
                        1 -> {
                            mBinding.btnGetAccountCode.text = token ?: ""
                            if(DebugConfig.isDebug()){
                                mBinding.etAccountCode.setText(token ?: "")
                            }
                        }
                        2 -> {
                            mPhoneVerifyCode = token
                            showToast(R.string.verificationSent)
                            if(DebugConfig.isDebug()){
                                mBinding.etPhoneCode.setText(token ?: "")
                            }
                        }
                        3 -> {
                            mEmailVerifyCode = token
                            showToast(R.string.verificationSentEmial)
                            if(DebugConfig.isDebug()){
                                mBinding.etEmailCode.setText(token ?: "")
                            }
                        }
                    }
                }
            }
        }


        // 手机号验证码倒计时
        this.lifecycleScope.launch {
            // The button stays disabled while the countdown is positive. For example, 45 shows "45
            // s"; at 0 or below the label returns to the send text and the stored phone code is
            // dropped.
            mViewModel.phoneCodeCountdown.collect { countdown ->
                mBinding.btnGetPhoneCode.isEnabled = countdown <= 0

                if (countdown <= 0) {
                    mBinding.btnGetPhoneCode.text = string(this@LoginActivity,R.string.user_verify_code_sent)
                    mPhoneVerifyCode = null
                } else {
                    mBinding.btnGetPhoneCode.text = "$countdown s"
                }
            }
        }

        // 邮箱验证码倒计时
        this.lifecycleScope.launch {
            // Same rules as the phone countdown, driving the email button and clearing
            // mEmailVerifyCode.
            mViewModel.emailCodeCountdown.collect { countdown ->
                mBinding.btnGetEmailCode.isEnabled = countdown <= 0

                if (countdown <= 0) {
                    mBinding.btnGetEmailCode.text = string(this@LoginActivity,R.string.user_verify_code_sent)
                    mEmailVerifyCode = null
                } else {
                    mBinding.btnGetEmailCode.text = "$countdown s"
                }
            }
        }

        // 处理微信回调的 Code
        LiveEventBus.get<String>("WECHAT_LOGIN_CODE_BUS").observe(this){ code ->
            mViewModel.loginByWechat(code, AppInfoManager.customDeviceUUID, "Vehitrek")
        }
    }


    override fun initClick() {

        // 返回
        mBinding.ivBack.onClick {
            finish()
        }

        // 账号登录
        mBinding.ivAccountTab.onClick {
            // Redraws only when the mode actually changes, so repeated taps on the active tab do
            // nothing.
            if (mLoginMode != 1) {
                mLoginMode = 1
                updateLoginUI()
            }
        }

        // 手机号/邮箱登录
        mBinding.ivPhoneTab.onClick {
            // The second tab serves phone login in a Chinese locale and email login otherwise; for
            // example, an English locale sets mode 3 and shows the email form.
            val targetMode = if (isChineseLanguage()) 2 else 3
            if (mLoginMode != targetMode) {
                mLoginMode = targetMode
                updateLoginUI()
            }
        }

        // 获取验证码
        mBinding.btnGetAccountCode.onClick {
            // 账号验证码
            val account = mBinding.etAccount.text.toString().trim()
            if (account.isEmpty()) {
                showToast(string(this,R.string.str_user_enter_the_account))
                return@onClick
            }
            // Only the mode is passed; the account text is checked for emptiness here but not sent
            // with the request.
            mViewModel.requestVerificationCode(1)
        }

        mBinding.btnGetPhoneCode.onClick {
            // 手机号验证码
            val phone = mBinding.etPhone.text.toString().trim()
            if (phone.isEmpty()) {
                showToast(string(this,R.string.str_user_enter_phone_number))
                return@onClick
            }
            // Blank input and malformed input get different toasts, and only a phone that passes
            // ValidatorUtils reaches the view model. The phone is passed by position here, the
            // email below by name.
            if (!ValidatorUtils.isPhoneValid(phone)) {
                showToast(string(this,R.string.verificationNoSent))
                return@onClick
            }
            mViewModel.requestVerificationCode(2, phone)
        }

        mBinding.btnGetEmailCode.onClick {
            // 邮箱验证码
            val email = mBinding.etEmail.text.toString().trim()
            if (email.isEmpty()) {
                showToast(string(this,R.string.str_user_enter_email))
                return@onClick
            }
            if (!ValidatorUtils.isEmailValid(email)) {
                showToast(string(this,R.string.verificationNoSentEmial))
                return@onClick
            }
            mViewModel.requestVerificationCode(3, email = email)
        }

        // 注册
        mBinding.tvRegister.onClick {
            RegisterActivity.start(this)
        }

        // 忘记密码
        mBinding.tvForgot.onClick {
            ForgetPasswordActivity.start(this)
        }

        // 统一登录
        mBinding.btnLogin.onClick {
            // 登录
            if (!mBinding.cbAgree.isChecked) {
                // The agreement box is checked first, so no field validation runs until it is
                // ticked.
                showToast(string(this,R.string.str_user_please_agree_protocol))
                return@onClick
            }
            // Fields shared by all modes are set here; the mode branch below fills method and the
            // credentials, and any failed check returns before login is called.
            val loginBean = LoginRequestBean(
                client = 1,
                deviceId = AppInfoManager.customDeviceUUID,
                softwareTag = "Vehitrek"
            )

            // 校验
            when (mLoginMode) {
                1 -> {
                    val account = mBinding.etAccount.text.toString().trim()
                    val password = mBinding.etAccountPassword.text.toString().trim()
                    val validationCode = mBinding.etAccountCode.text.toString().trim()
                    if (account.isEmpty()) {
                        showToast(string(this,R.string.str_user_enter_the_account))
                        return@onClick
                    }
                    if (password.isEmpty()) {
                        showToast(string(this,R.string.str_user_input_password))
                        return@onClick
                    }
                    if (validationCode.isEmpty() && mLoginMode != 1) {
                        showToast(string(this,R.string.str_user_enter_verification_code))
                        return@onClick
                    }
                    // Method 1 sends the account and the password encrypted with DES3Utils; the
                    // code is sent as typed and can be empty, since updateLoginUI hides the
                    // account code row in this mode.
                    loginBean.method = 1
                    loginBean.account = account
                    loginBean.password = DES3Utils.encrypt(password)
                    loginBean.code = validationCode
                }
                2 -> {
                    val phone = mBinding.etPhone.text.toString().trim()
                    val phoneCode = mBinding.etPhoneCode.text.toString().trim()
                    if (phone.isEmpty()) {
                        showToast(string(this,R.string.str_user_enter_phone_number))
                        return@onClick
                    }
                    if (phoneCode.isEmpty()) {
                        showToast(string(this,R.string.str_user_enter_verification_code))
                        return@onClick
                    }
                    // Phone and email are sent as typed together with their code; no password is
                    // involved in these modes.
                    loginBean.method = 2
                    loginBean.phone = phone
                    loginBean.phoneCode = phoneCode
                }
                3 -> {
                    val email = mBinding.etEmail.text.toString().trim()
                    val emailCode = mBinding.etEmailCode.text.toString().trim()
                    if (email.isEmpty()) {
                        showToast(string(this,R.string.str_user_enter_email))
                        return@onClick
                    }
                    if (emailCode.isEmpty()) {
                        showToast(string(this,R.string.str_user_enter_verification_code))
                        return@onClick
                    }
                    // UI mode 3 maps to request method 4, so for email login the mode number and
                    // the method differ.
                    loginBean.method = 4
                    loginBean.email = email
                    loginBean.emailCode = emailCode
                }
            }

            // 调用登录接口
            mViewModel.login(loginBean)
        }

        // 微信登录
        mBinding.llWeChatLogin.onClick {
            // WeChat login needs the same agreement tick as the login button, then an installed
            // WeChat app, before the authorization request is sent.
            if (!mBinding.cbAgree.isChecked) {
                showToast(string(this,R.string.str_user_please_agree_protocol))
                return@onClick
            }

            if(api?.isWXAppInstalled == false){
                showToast(string(this,R.string.wechat_not_installed))
                return@onClick
            }

            val req = SendAuth.Req()
            // The state value travels with the authorization request and comes back with the
            // response, so the receiver can match the response to this request.
            req.scope = "snsapi_userinfo"
            req.state = "vehitrek_wechat_login"
            api?.sendReq(req)
        }

    }

    /**
     * 初始化协议文本
     */
    private fun initAgreementText() {
        val totalText = string(this@LoginActivity,R.string.str_user_agree_service_privacy)
        val agreement = string(this@LoginActivity,R.string.license_agreement1)
        val privacy = string(this@LoginActivity,R.string.privacy_policy1)
        val builder = SpannableString(totalText)

        // User Agreement
        var start = totalText.indexOf(agreement)
        // indexOf returns -1 when the full localized text does not contain the link text; that
        // link is then neither styled nor clickable.
        if (start != -1) {
            builder.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    // Opens the Chinese license page whatever the locale, with the link text
                    // passed along.
                    CommonWebViewActivity.toCommonWebViewPage(
                        this@LoginActivity,
                        agreement,
                        HttpConstant.HTML_LICENSE_ZH
                    )
                }
                // Overriding without calling super drops both the underline and the default link
                // color, which is why a ForegroundColorSpan over the same range supplies the blue.
                override fun updateDrawState(ds: TextPaint) {
                    ds.isUnderlineText = false
                }
            }, start, start + agreement.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            builder.setSpan(ForegroundColorSpan(ContextCompat.getColor(this, R.color.cmTextColorBlue)), start, start + agreement.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        // Privacy Policy
        start = totalText.indexOf(privacy)
        // Same handling as the agreement link, applied to the privacy-policy range and page.
        if (start != -1) {
            builder.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    CommonWebViewActivity.toCommonWebViewPage(
                        this@LoginActivity,
                        privacy,
                        HttpConstant.HTML_PRIVACY_POLICY_ZH
                    )
                }
                override fun updateDrawState(ds: TextPaint) {
                    ds.isUnderlineText = false
                }
            }, start, start + privacy.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            builder.setSpan(ForegroundColorSpan(ContextCompat.getColor(this, R.color.cmTextColorBlue)), start, start + privacy.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        mBinding.cbAgree.text = builder
        // LinkMovementMethod routes taps on the CheckBox text to the ClickableSpans; without it
        // the links would not respond.
        mBinding.cbAgree.movementMethod = LinkMovementMethod.getInstance()
        mBinding.cbAgree.highlightColor = 0x00000000 // 关闭按压高亮效果
    }

    private fun navigateUserInfo() {
        UserInfoActivity.start(this)
        finish()
    }

    /**
     * 更新界面
     */
    private fun updateLoginUI() {
        // 宫格切换
        mBinding.llAccountArea.visibility = if (mLoginMode==1) View.VISIBLE else View.GONE
        mBinding.llPhoneArea.visibility = if (mLoginMode == 2) View.VISIBLE else View.GONE
        mBinding.llEmailArea.visibility = if (mLoginMode == 3) View.VISIBLE else View.GONE

        // WeChat login is offered only in a Chinese locale, whatever the current mode.
        if(isChineseLanguage())
            mBinding.llWeChatLogin.visible()
        else
            mBinding.llWeChatLogin.gone()

        // In mode 1 the second tab shows the phone or email unselected icon by locale, while modes
        // 2 and 3 each use their own selected icon.
        when (mLoginMode) {
            1 -> {
                mBinding.ivAccountTab.setBackgroundResource(R.drawable.ic_login_tab_account_selected)
                if(isChineseLanguage()){
                    mBinding.ivPhoneTab.setBackgroundResource(R.drawable.ic_login_tab_phone_unselect)
                }else{
                    mBinding.ivPhoneTab.setBackgroundResource(R.drawable.ic_login_tab_email_unselect)
                }

                // 账号登录时隐藏验证码栏
                mBinding.llAccountCode.gone()
            }
            2 -> {
                mBinding.ivAccountTab.setBackgroundResource(R.drawable.ic_login_tab_account_unselect)
                mBinding.ivPhoneTab.setBackgroundResource(R.drawable.ic_login_tab_phone_selected)
            }
            3 -> {
                mBinding.ivAccountTab.setBackgroundResource(R.drawable.ic_login_tab_account_unselect)
                mBinding.ivPhoneTab.setBackgroundResource(R.drawable.ic_login_tab_email_selected)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the WeChat API's link to this activity after the base teardown.
        api?.detach()
    }

    companion object {
        /** 跳转到登录页面 */
        fun toLoginPage(context: Context) {
            val intent = Intent(context, LoginActivity::class.java)
            context.startActivity(intent)
        }

        /** 跳转到登录页面并清空其他任务 */
        fun toLoginPageAndClearTask(context: Context) {
            val intent = Intent(context, LoginActivity::class.java)
            // CLEAR_TASK takes effect only together with NEW_TASK; the pair removes the existing
            // activities in the task, so the login page starts as its only screen.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }

        /** What LoginActivityObserver runs for the two LiveEventBus streams. */
        @JvmStatic fun finishOnActiveSuccess(activity: LoginActivity, success: Boolean) { if (success) activity.finish() }
        /**
         * Makes the same login call as the WeChat code observer in initObservers, with the same
         * device id and software tag.
         */
        @JvmStatic fun loginByWechatCode(activity: LoginActivity, code: String) = activity.mViewModel.loginByWechat(code, AppInfoManager.customDeviceUUID, "Vehitrek")
    }
}
