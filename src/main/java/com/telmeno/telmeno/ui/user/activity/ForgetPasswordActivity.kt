/*
 * Drives a password-reset screen where the user requests a verification code by phone or email and
 * then submits that code to reset the password. initView picks the starting channel from the
 * device language. The click handlers validate input and call LoginViewModel. initObservers turns
 * the ViewModel's result and countdown flows into the loading indicator, toasts and button states.
 * mMode holds the channel on screen, while the two last-mode fields remember which channel each
 * request used, so result messages follow the request rather than the tab currently open.
 */
package com.telmeno.telmeno.ui.user.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.telmeno.telmeno.R
import com.telmeno.telmeno.databinding.ActivityForgetPasswordBinding
import com.telmeno.telmeno.ui.user.viewmodel.LoginViewModel
import com.telmeno.telmeno.utils.ValidatorUtils
import com.telmeno.baselibrary.base.activity.BaseMvvmActivity
import com.telmeno.baselibrary.ext.gone
import com.telmeno.baselibrary.ext.isChineseLanguage
import com.telmeno.baselibrary.ext.onClick
import com.telmeno.baselibrary.ext.string
import com.telmeno.baselibrary.ext.visible
import com.telmeno.baselibrary.http.error.ApiStatus
import com.telmeno.baselibrary.http.response.UiResult
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class ForgetPasswordActivity : BaseMvvmActivity<ActivityForgetPasswordBinding, LoginViewModel>() {

    /**
     * Only 2 and 3 are ever assigned, and updateUI treats any value other than 2 as the email
     * channel.
     */
    private var mMode = 2 // 2: 手机, 3: 邮箱

    // ========== 状态跟踪 ==========
    private var lastRequestVerifyCodeMode = 2
    /**
     * Each of these fields is written just before its ViewModel call and read when that call's
     * result arrives. If requests on both channels overlap, the toast follows whichever request
     * was sent last.
     */
    private var lastSubmitMode = 2

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, ForgetPasswordActivity::class.java))
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // The tab row is shown only for Chinese; every other language is locked to email with no
        // way to switch.
        if(isChineseLanguage()){
            mBinding.llTab.visible()
            mMode = 2
        }else{
            mBinding.llTab.gone()
            mMode = 3
        }
        // Applies the chosen mode to the input areas and tab images before any click can happen.
        updateUI()
    }

    override fun initData() {
    }

    override fun initClick() {
        mBinding.ivPhoneTab.onClick {
            if (mMode != 2) {
                switchMode(2)
            }
        }

        mBinding.ivEmailTab.onClick {
            if (mMode != 3) {
                switchMode(3)
            }
        }

        // An empty number and an invalid number get different toasts, and neither sends a request.
        mBinding.btnGetPhoneCode.onClick {
            val phone = mBinding.etPhone.text.toString().trim()
            if (phone.isEmpty()) {
                showToast(string(R.string.str_user_enter_phone_number))
                return@onClick
            }
            if (!ValidatorUtils.isPhoneValid(phone)) {
                showToast(string(R.string.verificationNoSent))
                return@onClick
            }
            lastRequestVerifyCodeMode = 2
            mViewModel.requestVerificationCode(mode = 2, phone = phone)
        }

        mBinding.btnGetEmailCode.onClick {
            val email = mBinding.etEmail.text.toString().trim()
            if (email.isEmpty()) {
                showToast(string(R.string.str_user_enter_email))
                return@onClick
            }
            if (!ValidatorUtils.isEmailValid(email)) {
                showToast(string(R.string.verificationNoSentEmial))
                return@onClick
            }
            lastRequestVerifyCodeMode = 3
            mViewModel.requestVerificationCode(mode = 3, email = email)
        }

        // The code is read from the field of the channel now shown, and that same channel's
        // address is validated again before sending.
        mBinding.btnSubmit.onClick {
            val verifyCode = if (mMode == 2) {
                mBinding.etPhoneCode.text.toString().trim()
            } else {
                mBinding.etEmailCode.text.toString().trim()
            }

            if (verifyCode.isEmpty()) {
                showToast(string(R.string.str_user_enter_verification_code))
                return@onClick
            }

            if (mMode == 2) {
                val phone = mBinding.etPhone.text.toString().trim()
                if (phone.isEmpty()) {
                    showToast(string(R.string.str_user_enter_phone_number))
                    return@onClick
                }
                if (!ValidatorUtils.isPhoneValid(phone)) {
                    showToast(string(R.string.verificationNoSent))
                    return@onClick
                }
                lastSubmitMode = 2
                // resetPassword takes 1 for phone and 2 for email, unlike the 2 and 3 passed to
                // requestVerificationCode.
                mViewModel.resetPassword(1, phone, verifyCode)
            } else {
                val email = mBinding.etEmail.text.toString().trim()
                if (email.isEmpty()) {
                    showToast(string(R.string.str_user_enter_email))
                    return@onClick
                }
                if (!ValidatorUtils.isEmailValid(email)) {
                    showToast(string(R.string.verificationNoSentEmial))
                    return@onClick
                }
                lastSubmitMode = 3
                mViewModel.resetPassword(2, email, verifyCode)
            }
        }
    }

    override fun initObservers() {
        // collectLatest drops a still-running handler when a newer result arrives. Loading shows
        // the spinner, and both Error and Success dismiss it.
        lifecycleScope.launch {
            mViewModel.verifyCodeResult.collectLatest { result ->
                if (result is UiResult.Loading) showLoading()

                if (result is UiResult.Error) {
                    val code = result.code
                    val msg = result.msg
                    dismissLoading()

                    if (!msg.isNullOrEmpty()) showToast(msg)
                }

                if (result is UiResult.Success) {
                    val bindResponse = result.data
                    dismissLoading()
                    // Uses the channel of the request, not mMode, so switching tabs after tapping
                    // does not change the message.
                    val toastMsg = if (lastRequestVerifyCodeMode == 2) {
                        string(R.string.verificationSent)
                    } else {
                        string(R.string.verificationSentEmial)
                    }
                    showToast(toastMsg)
                }
            }
        }

        lifecycleScope.launch {
            mViewModel.resetPasswordResult.collectLatest { result ->
                if (result is UiResult.Loading) showLoading()

                if (result is UiResult.Error) {
                    val code = result.code
                    val msg = result.msg
                    dismissLoading()

                    // The server message is shown when present. Otherwise other errors are
                    // reported as an unregistered phone or a nonexistent user for the submitted
                    // channel.
                    when(code) {
                        // On a code mismatch only the server message is shown; if it is empty, the
                        // spinner just closes with no toast.
                        ApiStatus.VerifyCodeMismatch.code -> {
                            if (!msg.isNullOrEmpty()) showToast(msg)
                        }
                        else -> {
                            // For example, a non-mismatch error with an empty message after a
                            // phone submit shows phone_num_not_registered. After an email submit,
                            // the same error shows state_user_not_exist.
                            when(lastSubmitMode) {
                                2 -> showToast(if (!msg.isNullOrEmpty()) msg else getString(R.string.phone_num_not_registered))
                                3 -> showToast(if (!msg.isNullOrEmpty()) msg else getString(R.string.state_user_not_exist))
                                else -> if (!msg.isNullOrEmpty()) showToast(msg)
                            }
                        }
                    }
                }

                if (result is UiResult.Success) {
                    val bindResponse = result.data
                    dismissLoading()
                    val toastMsg = if (lastSubmitMode == 2) {
                        string(R.string.newPasswordMessgeSet)
                    } else {
                        string(R.string.newPasswordEmailSet)
                    }
                    showToast(toastMsg)
                    // The screen closes only after a successful reset, so on error the user stays
                    // and can retry.
                    finish()
                }
            }
        }

        lifecycleScope.launch {
            // While seconds is above zero the button is disabled and reads like "45 s". At zero or
            // below it is re-enabled with its normal label.
            mViewModel.phoneCodeCountdown.collect { seconds ->
                mBinding.btnGetPhoneCode.isEnabled = seconds <= 0
                mBinding.btnGetPhoneCode.text = if (seconds <= 0) string(R.string.user_verify_code_sent) else "$seconds s"
            }
        }
        lifecycleScope.launch {
            mViewModel.emailCodeCountdown.collect { seconds ->
                mBinding.btnGetEmailCode.isEnabled = seconds <= 0
                mBinding.btnGetEmailCode.text = if (seconds <= 0) string(R.string.user_verify_code_sent) else "$seconds s"
            }
        }
    }

    /**
     * Repeats the same-mode check the tab handlers already make, so callers can use it without
     * checking first.
     */
    private fun switchMode(mode: Int) {
        if (mMode == mode) return

        mMode = mode
        updateUI()
    }

    /**
     * Shows exactly one input area and gives the active tab its selected image and the other tab
     * its unselected one.
     */
    private fun updateUI() {
        if (mMode == 2) {
            mBinding.llPhoneArea.visible()
            mBinding.llEmailArea.gone()
            mBinding.ivPhoneTab.setBackgroundResource(R.drawable.ic_login_tab_phone_selected)
            mBinding.ivEmailTab.setBackgroundResource(R.drawable.ic_login_tab_email_unselect)
        } else {
            mBinding.llPhoneArea.gone()
            mBinding.llEmailArea.visible()
            mBinding.ivEmailTab.setBackgroundResource(R.drawable.ic_login_tab_email_selected)
            mBinding.ivPhoneTab.setBackgroundResource(R.drawable.ic_login_tab_phone_unselect)
        }
    }
}
