/*
 * A screen that takes a new phone number and a verification code and submits them either to
 * activate an account or to change the user's phone number. The mode and the account travel in the
 * launch intent and are read back lazily. initView sets the title and shows or hides the current
 * phone, and initClick checks the input before calling the view model. initObservers follows three
 * view model flows: the code countdown, the submit result and the code request result. The two
 * result flows share one loading dialog.
 */
package com.telmeno.telmeno.ui.user.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.telmeno.telmeno.R
import com.telmeno.telmeno.config.AppInfoManager
import com.telmeno.telmeno.databinding.ActivityBindPhoneBinding
import com.telmeno.telmeno.model.user.UserProfileResponseBean
import com.telmeno.telmeno.ui.user.viewmodel.UserViewModel
import com.telmeno.telmeno.utils.ValidatorUtils
import com.telmeno.baselibrary.base.activity.BaseMvvmActivity
import com.telmeno.baselibrary.ext.gson
import com.telmeno.baselibrary.ext.onClick
import com.telmeno.baselibrary.ext.string
import com.telmeno.baselibrary.http.response.UiResult
import com.google.gson.reflect.TypeToken
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import android.view.View

/**
 * 绑定手机号页面
 * activate=true：提交时调用 activateAccount 激活账户，成功后发送激活成功事件
 * activate=false（默认）：提交时调用 modifyPhone 修改手机号，成功后刷新用户信息并关闭页面
 */
class BindPhoneActivity : BaseMvvmActivity<ActivityBindPhoneBinding, UserViewModel>() {

    companion object {
        private const val EXTRA_IS_ACTIVATE = "extra_is_activate"
        private const val EXTRA_ACCOUNT = "extra_account"

        /**
         * 启动绑定手机号页面
         * @param context 上下文
         * @param isActivate true=激活模式
         * @param account 登录账号
         */
        fun start(context: Context, isActivate: Boolean = false, account: String = "") {
            // Both extras are always written here, so the fallback values in the readers below
            // only matter when some other intent opens this activity.
            val intent = Intent(context, BindPhoneActivity::class.java).apply {
                putExtra(EXTRA_IS_ACTIVATE, isActivate)
                putExtra(EXTRA_ACCOUNT, account)
            }
            context.startActivity(intent)
        }
    }

    /**
     * lazy delays reading the intent until first use in initView or initClick, when the activity's
     * intent is set; an absent account becomes an empty string.
     */
    private val mAccount by lazy { intent.getStringExtra(EXTRA_ACCOUNT) ?: "" }
    private val mIsActivateMode by lazy { intent.getBooleanExtra(EXTRA_IS_ACTIVATE, false) }

    override fun initData() {
    }

    override fun initView(savedInstanceState: Bundle?) {
        if (mIsActivateMode) {
            mBinding.titleBar.setMiddleText(this.string(R.string.str_user_activate_account))
            mBinding.igCurrentPhone.visibility = View.GONE
        } else {
            // 从存储的登录信息中获取当前手机号展示
            val loginInfo = AppInfoManager.loginInfo
            // A null login string, a parse failure or a profile with no phone all end up as an
            // empty string here, so the screen opens without the current phone instead of
            // crashing.
            val phone = runCatching {
                val profile =
                    gson(true).fromJson<UserProfileResponseBean>(
                        loginInfo,
                        object : TypeToken<UserProfileResponseBean>() {}.type
                    )
                profile?.phone ?: ""
            }.onFailure {
                it.printStackTrace()
            }.getOrNull() ?: ""
            // The title is the same in both branches, and only the current-phone row changes. For
            // example, a stored phone shows the row with that number, and no phone hides it.
            if (phone.isNotEmpty()) {
                mBinding.igCurrentPhone.visibility = View.VISIBLE
                mBinding.igCurrentPhone.setText(phone)
                mBinding.titleBar.setMiddleText(this.string(R.string.str_user_modify_phone))
            } else {
                mBinding.igCurrentPhone.visibility = View.GONE
                mBinding.titleBar.setMiddleText(this.string(R.string.str_user_modify_phone))
            }
        }
    }

    override fun initClick() {
        // 获取验证码
        mBinding.btnGetCode.onClick {
            // The input is checked for an empty value, then for a valid format, and the first
            // failure shows a toast and returns before any request is sent.
            val phone = mBinding.igNewPhone.getText()
            if (phone.isEmpty()) {
                this.showToast(this.string(R.string.str_user_enter_phone_number))
                return@onClick
            }
            if (!ValidatorUtils.isPhoneValid(phone)) {
                this.showToast(this.string(R.string.phone_format_error))
                return@onClick
            }
            mViewModel.requestVerificationCode(phone)
        }

        // 提交（激活账户或修改手机号）
        mBinding.btnSubmit.onClick {
            // The same phone checks as the code button run here, and then a non-empty trimmed code
            // is required, so a code of only spaces is rejected.
            val phone = mBinding.igNewPhone.getText()
            val code = mBinding.etCode.text.toString().trim()
            if (phone.isEmpty()) {
                this.showToast(this.string(R.string.str_user_enter_phone_number))
                return@onClick
            }
            if (!ValidatorUtils.isPhoneValid(phone)) {
                this.showToast(this.string(R.string.phone_format_error))
                return@onClick
            }
            if (code.isEmpty()) {
                this.showToast(this.string(R.string.str_user_enter_verification_code))
                return@onClick
            }
            // In activation mode the account comes from the launch extra, so it is an empty string
            // if the screen was started without one.
            if (mIsActivateMode) {
                // 激活模式：激活账户
                mViewModel.activateAccount(
                    account = mAccount,
                    method = 1,
                    code = code,
                    phone = phone,
                )
            } else {
                // 修改模式：调用修改手机号接口
                mViewModel.modifyPhone(phone, code)
            }
        }
    }

    override fun initObservers() {
        // 监听验证码倒计时变化（SharedFlow 从 ViewModel 发射）
        lifecycleScope.launch {
            // The button is enabled only at zero or below. For example, 60 shows "60s" and stays
            // disabled, and 0 enables it again with the code-sent label.
            mViewModel.verifyCodeCountdown.collect { value ->
                mBinding.btnGetCode.isEnabled = value <= 0
                mBinding.btnGetCode.text = if (value > 0) "${value}s" else string(R.string.user_verify_code_sent)
            }
        }

        lifecycleScope.launch {
            // On success the toast text and the follow-up step depend on the mode: activation
            // posts an event, and a phone change asks for the profile again. The screen closes in
            // both cases.
            mViewModel.actionResult.collectLatest { result ->
                when (result) {
                    is UiResult.Loading -> showLoading()
                    is UiResult.Error -> {
                        dismissLoading()
                        result.msg?.let { if (it.isNotEmpty()) showToast(it) }
                    }

                    is UiResult.Success -> {
                        dismissLoading()
                        showToast(
                            if (mIsActivateMode) string(R.string.str_user_activate_success)
                            else string(R.string.save_success)
                        )
                        if (mIsActivateMode) {
                            // 通知账户激活成功
                            LiveEventBus.get<Boolean>("ACCOUNT_ACTIVE_SUCCESS_BUS").post(true)
                        } else {
                            // 刷新用户信息
                            mViewModel.getProfile()
                        }
                        finish()
                    }
                    else -> {}
                }
            }
        }
        // verifyCode 结果观察（发送验证码）
        lifecycleScope.launch {
            // Success here only confirms that the code was sent. The button's countdown comes
            // separately from verifyCodeCountdown.
            mViewModel.verifyCodeResult.collectLatest { result ->
                when (result) {
                    is UiResult.Loading -> showLoading()
                    is UiResult.Error -> {
                        dismissLoading()
                        result.msg?.let { if (it.isNotEmpty()) showToast(it) }
                    }

                    is UiResult.Success -> {
                        dismissLoading()
                        showToast(string(R.string.verificationSent))
                    }
                    else -> {}
                }
            }
        }
    }
}
