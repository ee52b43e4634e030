/*
 * Runs account deletion as two steps shown one at a time: a notice step with an agreement checkbox
 * whose text links to the license and privacy pages, then a verify step where the user requests a
 * code and submits it. initView reads the stored login info to choose the verification target and
 * method, and initClick later passes these to the view model. initObservers collects three
 * view-model flows. The countdown drives the get-code button, the send-code result shows a toast
 * worded by method, and a successful delete hands off to CommonManager to return to login. Back
 * press returns from the verify step to the notice step before leaving the screen.
 */
package com.telmeno.telmeno.ui.user.activity

import android.content.Context
import android.content.Intent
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
import com.telmeno.telmeno.common.CommonManager
import com.telmeno.telmeno.constant.HttpConstant
import com.telmeno.telmeno.databinding.ActivityDeleteAccountBinding
import com.telmeno.telmeno.model.user.UserProfileResponseBean
import com.telmeno.telmeno.ui.dialog.MessageDialog
import com.telmeno.telmeno.ui.user.viewmodel.UserViewModel
import com.telmeno.telmeno.ui.webview.CommonWebViewActivity
import com.telmeno.baselibrary.base.activity.BaseMvvmActivity
import com.telmeno.baselibrary.ext.gson
import com.telmeno.baselibrary.ext.onClick
import com.telmeno.baselibrary.ext.string
import com.telmeno.baselibrary.http.response.UiResult
import com.google.gson.reflect.TypeToken

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class DeleteAccountActivity : BaseMvvmActivity<ActivityDeleteAccountBinding, UserViewModel>() {

    // 验证方式：1=手机号，2=邮箱
    private var mVerifyTarget: String = ""
    /**
     * 1 means phone and 2 means email. This value picks the requestVerificationCode argument, is
     * sent with deleteAccount and picks the wording of the code-sent toast.
     */
    private var mMethod: Int = 2  // 默认用邮箱

    override fun initView(savedInstanceState: Bundle?) {
        // 初始化协议文本
        initAgreementText()

        // 绑定协议复选框变化
        mBinding.agreeCheckBox.setOnCheckedChangeListener { _, _ -> }
        // The stored login info is parsed as a profile JSON string. If userBean comes back null,
        // both email and phone are null, and the else branch falls back to the account string.
        val userInfoStr  = AppInfoManager.getLoginInfo()
        // 从本地获取用户账号信息（手机号/邮箱）并初始化验证方式选择
        val userBean: UserProfileResponseBean? = gson(true).fromJson<UserProfileResponseBean>(userInfoStr,
            object : TypeToken<UserProfileResponseBean>() {}.type)

        val account = AppInfoManager.getLoginUserAccount()
        val email = userBean?.email
        val phone = userBean?.phone

        // Email takes priority over phone. For example, a profile with both set gives mMethod 2,
        // targets the email and shows only usernameGroup.
        when{
            !email.isNullOrEmpty()->{
                mMethod = 2
                mVerifyTarget =email
                mBinding.usernameGroup.visibility=View.VISIBLE
                mBinding.usernameGroup.setText(mVerifyTarget)
            }
            !phone.isNullOrEmpty()->{
                mMethod = 1
                mVerifyTarget =phone
                mBinding.mobileGroup.visibility=View.VISIBLE
                mBinding.mobileGroup.setText(mVerifyTarget)
            }
            else->{
                mVerifyTarget =account
                if (account.contains("@")) {
                    mMethod = 2
                    mBinding.usernameGroup.visibility = View.VISIBLE
                    mBinding.usernameGroup.setText(mVerifyTarget)
                } else {
                    mMethod = 1
                    mBinding.mobileGroup.visibility = View.VISIBLE
                    mBinding.mobileGroup.setText(mVerifyTarget)
                }
            }
        }
        // The account is shown here whatever target was chosen above.
        mBinding.realNameGroup.setText(account)
    }
    /**
     * 初始化协议文本：为服务协议和隐私政策设置可点击链接及文字颜色，点击后打开对应的WebView页面
     */
    private fun initAgreementText() {
        val fullText = string(R.string.str_user_agree_service_privacy)
        val protocol1Text = string(R.string.license_agreement1)
        val protocol2Text = string(R.string.privacy_policy1)

        val spannable = SpannableString(fullText)
        val color = ContextCompat.getColor(this, R.color.cmTextColorBlue)

        // 1. 设置协议1点击事件
        val protocol1Start = fullText.indexOf(protocol1Text)
        if (protocol1Start != -1) {
            val protocol1End = protocol1Start + protocol1Text.length

            // 点击事件
            val clickableSpan1 = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    // 跳转到协议1页面（使用项目已有的WebView页面）
                    CommonWebViewActivity.toCommonWebViewPage(
                        this@DeleteAccountActivity,
                        protocol1Text,
                        HttpConstant.HTML_LICENSE_ZH
                    )
                }

                // This override does not call super, so ClickableSpan's default link colour and
                // underline are not applied. The blue colour comes from the separate
                // ForegroundColorSpan set below.
                override fun updateDrawState(ds: TextPaint) {
                    ds.isUnderlineText = false  // 去掉下划线
                }
            }
            spannable.setSpan(clickableSpan1, protocol1Start, protocol1End, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            // 2. 设置文字颜色
            spannable.setSpan(ForegroundColorSpan(color), protocol1Start, protocol1End, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        // 3. 设置协议2点击事件
        val protocol2Start = fullText.indexOf(protocol2Text)
        if (protocol2Start != -1) {
            // The same first-match rule applies here. If both phrases are found, each gets its own
            // click and colour span over its own range.
            val protocol2End = protocol2Start + protocol2Text.length

            // 点击事件
            val clickableSpan2 = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    // 跳转到协议2页面（使用项目已有的WebView页面）
                    CommonWebViewActivity.toCommonWebViewPage(
                        this@DeleteAccountActivity,
                        protocol2Text,
                        HttpConstant.HTML_PRIVACY_POLICY_ZH
                    )
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.isUnderlineText = false  // 去掉下划线
                }
            }
            spannable.setSpan(clickableSpan2, protocol2Start, protocol2End, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            // 4. 设置文字颜色
            spannable.setSpan(ForegroundColorSpan(color), protocol2Start, protocol2End, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        // 5. 设置到TextView
        mBinding.agreeCheckBox.text = spannable
        // Without LinkMovementMethod the ClickableSpan onClick handlers would never fire. The
        // transparent highlight removes the tap background on the link range.
        mBinding.agreeCheckBox.movementMethod = LinkMovementMethod.getInstance()
        mBinding.agreeCheckBox.highlightColor = Color.TRANSPARENT  // 去掉点击高亮
    }

    override fun initObservers() {
        // 1. 观察验证码倒计时
        lifecycleScope.launch {
            // A positive remaining count disables the button and shows it as seconds, so 45
            // displays "45s". At 0 or below, the button is re-enabled and shows the code-sent
            // label.
            mViewModel.verifyCodeCountdown.collect { remain ->
                mBinding.accountGetCodeButton.isEnabled = remain <= 0
                mBinding.accountGetCodeButton.text =
                    if (remain > 0) "${remain}s"
                    else string(R.string.user_verify_code_sent)
            }
        }

        // 2. 处理注销账号结果
        lifecycleScope.launch {
            // collectLatest handles only the newest emission. Loading shows the progress
            // indicator. Error always dismisses it but shows a toast only for a non-empty message.
            // Success shows a toast, then CommonManager takes over navigation.
            mViewModel.actionResult.collectLatest {
                when (it) {
                    is UiResult.Loading -> showLoading()
                    is UiResult.Error -> {
                        dismissLoading()
                        it.msg?.takeIf { m -> m.isNotEmpty() }?.let { msg -> showToast(msg) }
                        // 注销失败不跳转，留在当前页
                    }

                    is UiResult.Success -> {
                        dismissLoading()
                        showToast(string(R.string.str_user_delete_account_success))
                        // 注销成功：跳转登录页
                        CommonManager.deleteAccountAndGoToLogin(this@DeleteAccountActivity)
                    }
                    else -> {}
                }
            }
        }

        // 3. 处理发送验证码结果
        lifecycleScope.launch {
            // The success toast reads mMethod when the result arrives, so it names phone or email
            // to match the channel used for the request.
            mViewModel.verifyCodeResult.collectLatest {
                when (it) {
                    is UiResult.Loading -> showLoading()
                    is UiResult.Error -> {
                        dismissLoading()
                        it.msg?.takeIf { m -> m.isNotEmpty() }?.let { msg -> showToast(msg) }
                    }

                    is UiResult.Success -> {
                        dismissLoading()
                        showToast(
                            string(
                                if (mMethod == 1)
                                    R.string.verificationSent
                                else
                                    R.string.verificationSentEmial
                            )
                        )

                    }
                    else -> {}
                }
            }
        }


    }

    override fun initClick() {
        // 协议页 - 下一步
        mBinding.nextButton.onClick {
            // The verify step is reachable only with the box checked. Otherwise a toast is shown
            // and the steps stay as they are.
            if (!mBinding.agreeCheckBox.isChecked) {
                showToast(string(R.string.str_user_please_agree_protocol))
                return@onClick
            }
            mBinding.stepNoticeView.visibility = View.GONE
            mBinding.stepVerifyView.visibility = View.VISIBLE
        }

        // 发送验证码
        mBinding.accountGetCodeButton.onClick {
            // The named argument decides whether the view model receives the target as a phone
            // number or as an email address.
            if (mMethod == 1) mViewModel.requestVerificationCode(phone =  mVerifyTarget)
            else mViewModel.requestVerificationCode(email =  mVerifyTarget)
        }

        // 提交注销
        mBinding.accountSubmitButton.onClick {
            // Only emptiness is checked after trimming. Code length and format are not validated
            // here.
            val code = mBinding.codeEditText.text.toString().trim()
            if (code.isEmpty()) {
                showToast(string(R.string.str_user_enter_verification_code))
                return@onClick
            }
            // 二次确认
            MessageDialog.Builder(this)
                .setMessage(string(R.string.str_user_delete_account_final_confirm))
                .setonConfirmListener {
                   //-----注销账户---
                    mViewModel.deleteAccount(code, mMethod)
                }
                .show()
        }
    }

    override fun initData() {

    }

    /**
     * The visibility of stepVerifyView is the only step state. If it is visible, back swaps to the
     * notice step. Otherwise the base class handles back normally.
     */
    override fun handleBackPressed() {
        // 验证码页 -> 返回协议页；协议页 -> 退出页面
        if (mBinding.stepVerifyView.visibility == View.VISIBLE) {
            mBinding.stepVerifyView.visibility = View.GONE
            mBinding.stepNoticeView.visibility = View.VISIBLE
        } else {
            super.handleBackPressed()
        }
    }

    companion object {
        /**
         * No extras are passed. The screen gets all its data from AppInfoManager in initView.
         */
        fun start(context: Context) {
            val intent = Intent(context, DeleteAccountActivity::class.java)
            context.startActivity(intent)
        }
    }
}
