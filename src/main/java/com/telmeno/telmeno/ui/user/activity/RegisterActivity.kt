/*
 * Registration screen that shows either a phone field or an email field depending on whether the
 * UI language is Chinese, and collects account, password and verification code. Taps on the code
 * and register buttons validate the input locally. Only when every check passes do they call
 * RegisterViewModel. Results come back through three flows collected in initObservers, which drive
 * the loading dialog, toasts, the code-button countdown and the final navigation. The same
 * language check is used in initView and initClick, so the hidden contact group is never read.
 */
package com.telmeno.telmeno.ui.user.activity

import android.content.Context
import android.graphics.Color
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
import com.telmeno.telmeno.constant.HttpConstant
import com.telmeno.telmeno.model.user.RegisterRequestBean
import com.telmeno.telmeno.ui.user.viewmodel.RegisterViewModel
import com.telmeno.telmeno.ui.webview.CommonWebViewActivity
import com.telmeno.telmeno.utils.ValidatorUtils
import com.telmeno.baselibrary.base.activity.BaseMvvmActivity
import com.telmeno.baselibrary.ext.isChineseLanguage
import com.telmeno.baselibrary.ext.onClick
import com.telmeno.baselibrary.ext.string
import com.telmeno.baselibrary.helper.ActivityManager
import com.telmeno.baselibrary.utils.DES3Utils
import com.telmeno.telmeno.databinding.ActivityRegisterBinding
import com.telmeno.baselibrary.http.response.UiResult

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * @Description: 注册页面
 */
class RegisterActivity : BaseMvvmActivity<ActivityRegisterBinding, RegisterViewModel>() {

    /**
     * Entry point for opening the page with an explicit intent that carries no extras; all input
     * is gathered on the page itself.
     */
    companion object {
        /**
         * 启动注册页面
         */
        fun start(context: Context) {
            val intent = android.content.Intent(context, RegisterActivity::class.java)
            context.startActivity(intent)
        }
    }


    /**
     * Language picks which contact group is visible; a phone is collected for Chinese and an email
     * otherwise.
     */
    override fun initView(savedInstanceState: Bundle?) {
        initAgreementText()
        if (isChineseLanguage()) {
            mBinding.phoneGroup.visibility = View.VISIBLE
            mBinding.emailGroup.visibility = View.GONE
        } else {
            mBinding.phoneGroup.visibility = View.GONE
            mBinding.emailGroup.visibility = View.VISIBLE
        }
        initAgreementText()
    }


    override fun initData() {}
    /**
     * Each flow gets its own coroutine in lifecycleScope, so collection runs until the activity is
     * destroyed; collectLatest would cancel an unfinished handler on a new emission, but these
     * handlers do not suspend.
     */
    override fun initObservers() {
        lifecycleScope.launch {
            mViewModel.registerResult.collectLatest {
                when (it) {
                    is UiResult.Loading -> showLoading()
                    is UiResult.Error -> {
                        val errorCode = it.code
                        val errorMsg = it.msg
                        dismissLoading()
                        // A null or empty message only dismisses the loading dialog, with no
                        // toast.
                        if (!errorMsg.isNullOrEmpty()) {
                            showToast(errorMsg)
                        }
                    }

                    is UiResult.Success -> {
                        val d = it.data
                        dismissLoading()

                        showToast(string(R.string.str_user_register_success))
                        // Login is closed before UserInfoActivity starts and this page finishes,
                        // so going back from the user info page lands on neither screen.
                        ActivityManager.finishActivity(LoginActivity::class.java) // 通知登录页面关闭
                        // 跳转到用户信息页面
                        UserInfoActivity.start(this@RegisterActivity)
                        finish() // 关闭注册页面
                    }

                    else -> {}
                }
            }
        }

        lifecycleScope.launch {
            mViewModel.verifyCodeResult.collectLatest {
                when (it) {
                    is UiResult.Loading -> showLoading()
                    is UiResult.Error -> {
                        val errorCode = it.code
                        val errorMsg = it.msg
                        dismissLoading()
                        if (!errorMsg.isNullOrEmpty()) {
                            showToast(errorMsg)
                        }
                    }

                    is UiResult.Success -> {
                        val d = it.data
                        dismissLoading()

                        // The toast text matches the channel the code went to: a phone message for
                        // Chinese, an email message otherwise.
                        showToast(string(if (isChineseLanguage()) R.string.verificationSent else R.string.verificationSentEmial))
                    }

                    else -> {}
                }
            }
        }

        lifecycleScope.launch {
            // Every countdown value is applied: for example 60 disables the button and shows "60
            // s", and any value of 0 or below re-enables it and restores the label.
            mViewModel.verifyCodeCountdown.collect { time ->
                mBinding.getCodeButton.isEnabled = time <= 0
                mBinding.getCodeButton.text = if (time <= 0) string(R.string.user_verify_code_sent)
                else {
                    "$time s"
                }
            }
        }
    }

    /**
     * 初始化协议文本
     */
    private fun initAgreementText() {
        // Links only appear if the full sentence literally contains each link string; indexOf
        // takes the first match, and a translation without the phrase leaves that part as plain
        // text.
        val text = string(R.string.str_user_agree_service_privacy)
        val licenseAgreement = string(R.string.license_agreement1)
        val privacyPolicy = string(R.string.privacy_policy1)

        // 创建可点击的文本
        val spannableString = SpannableString(text)

        // 检查并设置"服务协议"的点击事件
        val licenseIndex = text.indexOf(licenseAgreement)
        if (licenseIndex != -1) {
            // The span covers the half-open range [licenseIndex, licenseIndex + length), e.g.
            // index 7 and length 4 covers characters 7 to 10; EXCLUSIVE_EXCLUSIVE keeps text
            // inserted at either edge outside the span.
            spannableString.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    CommonWebViewActivity.toCommonWebViewPage(this@RegisterActivity, licenseAgreement, HttpConstant.HTML_LICENSE_ZH)
                }

                // Overriding without calling super drops ClickableSpan's default link color and
                // underline, so the blue comes only from the ForegroundColorSpan added next.
                override fun updateDrawState(ds: TextPaint) {

                    ds.isUnderlineText = false
                }
            }, licenseIndex, licenseIndex + licenseAgreement.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannableString.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(this, R.color.cmTextColorBlue)),
                licenseIndex,licenseIndex + licenseAgreement.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        // 检查并设置"隐私政策"的点击事件
        val privacyIndex = text.indexOf(privacyPolicy)
        if (privacyIndex != -1) {
            spannableString.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    CommonWebViewActivity.toCommonWebViewPage(this@RegisterActivity, privacyPolicy, HttpConstant.HTML_PRIVACY_POLICY_ZH)
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.isUnderlineText = false
                }
            }, privacyIndex, privacyIndex + privacyPolicy.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannableString.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(this, R.color.cmTextColorBlue)),
                privacyIndex,privacyIndex + privacyPolicy.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        // 设置文本到协议勾选框
        mBinding.agreeCheckBox.text = spannableString
        // LinkMovementMethod is what routes taps to the ClickableSpans; the transparent highlight
        // hides the pressed-link background.
        mBinding.agreeCheckBox.movementMethod = LinkMovementMethod.getInstance()
        mBinding.agreeCheckBox.highlightColor = Color.TRANSPARENT
    }

    override fun initClick() {
        // 返回按钮点击事件
        mBinding.backImageView.onClick {
            finish()
        }

        // 获取验证码点击事件
        mBinding.getCodeButton.onClick {
            // Checks run in order, empty first and then format, and the first failure shows its
            // toast and returns without a request.
            if (isChineseLanguage()) {
                val phone = mBinding.phoneGroup.getText()

                if (phone.isEmpty()) {
                    showToast(string(R.string.str_user_enter_phone_number))
                    return@onClick
                }

                if (!ValidatorUtils.isPhoneValid(phone)) {
                    showToast(string(R.string.phone_format_error))
                    return@onClick
                }

                // The phone is passed positionally; the email branch uses the named email
                // argument, so each request carries only one contact value.
                mViewModel.requestVerificationCode(phone)
            } else {
                val email = mBinding.emailGroup.getText()

                if (email.isEmpty()) {
                    showToast(string(R.string.str_user_enter_email))
                    return@onClick
                }

                if (!ValidatorUtils.isEmailValid(email)) {
                    showToast(string(R.string.email_format_error))
                    return@onClick
                }

                mViewModel.requestVerificationCode(email = email)
            }
        }



        // 注册按钮点击事件
        mBinding.registerButton.onClick {
            // 检查是否同意协议
            if (!mBinding.agreeCheckBox.isChecked) {
                showToast(string(R.string.str_user_please_agree_protocol))
                return@onClick
            }

            val userName = mBinding.accountGroup.getText()
            val pwd = mBinding.passwordGroup.getText()

            val confirmPassword = mBinding.passwordConfirmGroup.getText()
            // Only the code is trimmed here; account and password text come straight from each
            // group's getText.
            val verificationCode = mBinding.codeEditText.text.toString().trim()

            // 验证账号
            if (!ValidatorUtils.isAccountValid(userName)) {
                // Field checks run account, password, confirm match, then code, and only the first
                // failure is reported.
                showToast(R.string.AccountFormatTip)
                return@onClick
            }


            // 验证密码
            if (!ValidatorUtils.isPasswordValid(pwd)) {
                showToast(R.string.WordFormatFront)
                return@onClick
            }



            // 验证密码一致性
            if (pwd != confirmPassword) {
                showToast(R.string.str_user_password_not_match)
                return@onClick
            }

            // 验证验证码
            if (verificationCode.isEmpty()) {
                showToast(R.string.str_user_enter_verification_code)
                return@onClick
            }

            // 构建注册请求实体
            val registerRequest = RegisterRequestBean(
                account = userName,
                password = DES3Utils.encrypt(pwd),
                code = verificationCode,
                client = 1,
                deviceId = AppInfoManager.getCustomDeviceUUID(),
                softwareTag = "ExampleApp",
            )
            // The contact field is validated again because it can be edited after the code was
            // requested. It is assigned after construction through apply, so the request holds a
            // phone or an email but not both.
            if (isChineseLanguage()) {
                val phone = mBinding.phoneGroup.getText()
                if (!ValidatorUtils.isPhoneValid(phone)) {
                    showToast(string(R.string.phone_format_error))
                    return@onClick
                }
                registerRequest.apply {
                    this.phone = phone
                }
            } else {
                val email = mBinding.emailGroup.getText()
                if (!ValidatorUtils.isEmailValid(email)) {
                    showToast(string(R.string.email_format_error))
                    return@onClick
                }
                registerRequest.apply {
                    this.email = email
                }
            }
            // Outcome arrives asynchronously through registerResult, handled in initObservers.
            mViewModel.register(registerRequest)

        }
    }


}
