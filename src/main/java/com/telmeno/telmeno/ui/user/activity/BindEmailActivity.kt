/*
 * Lets the user either activate an account with an email or change the account's email, with the
 * mode fixed by an intent extra. The mode sets the title, whether the current email is shown, and
 * which view model call the submit button makes. Both buttons check the typed email before calling
 * the view model. The view model reports back through three flows: a countdown that gates the code
 * button, the outcome of the code request, and the outcome of submitting. A successful submit
 * either posts an activation event or reloads the profile, then closes the screen.
 */
package com.telmeno.telmeno.ui.user.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.telmeno.telmeno.R
import com.telmeno.telmeno.config.AppInfoManager
import com.telmeno.telmeno.databinding.ActivityBindEmailBinding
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

class BindEmailActivity : BaseMvvmActivity<ActivityBindEmailBinding, UserViewModel>() {

    /**
     * Read lazily from the intent, so a missing extra falls back to false and the screen opens in
     * email-change mode.
     */
    private val mIsActivateMode by lazy { intent.getBooleanExtra(EXTRA_IS_ACTIVATE, false) }
    /**
     * A missing account extra becomes an empty string rather than null.
     */
    private val mAccount by lazy { intent.getStringExtra(EXTRA_ACCOUNT).orEmpty() }

    override fun initView(savedInstanceState: Bundle?) {
        if (mIsActivateMode) {
            mBinding.titleBar.setMiddleText(string(R.string.str_user_activate_account))
            mBinding.igCurrentEmail.visibility = View.GONE
        } else {
            // Parse the cached login info; a parse failure is logged and treated as no profile
            val userProfileResponseBean = runCatching {
                gson(true).fromJson<UserProfileResponseBean>(
                    AppInfoManager.loginInfo,
                    object : TypeToken<UserProfileResponseBean>() {}.type
                )
            }.onFailure { it.printStackTrace() }.getOrNull()
            // A failed parse and a profile without an email both end as an empty string, which
            // hides the current-email field below.
            val email = userProfileResponseBean?.email.orEmpty()
            // Both branches set the same title; only the current-email field's visibility and text
            // differ.
            if (email.isNotEmpty()) {
                mBinding.igCurrentEmail.visibility = View.VISIBLE
                mBinding.igCurrentEmail.setText(email)
                mBinding.titleBar.setMiddleText(string(R.string.str_user_modify_email))
            } else {
                mBinding.igCurrentEmail.visibility = View.GONE
                mBinding.titleBar.setMiddleText(string(R.string.str_user_modify_email))
            }
        }
    }

    override fun initData() {

    }

    override fun initClick() {
        mBinding.btnGetCode.onClick {
            val newEmail = mBinding.igNewEmail.getText()
            if (newEmail.isEmpty()) {
                showToast(string(R.string.str_user_enter_email))
                return@onClick
            }
            // The empty check runs first, so blank input shows the "enter email" toast instead of
            // the format-error toast.
            if (!ValidatorUtils.isEmailValid(newEmail)) {
                showToast(string(R.string.email_format_error))
                return@onClick
            }
            // Only a non-empty, valid email reaches the request; re-enabling the button is left to
            // the countdown flow.
            mViewModel.requestVerificationCode(email = newEmail)
        }

        mBinding.btnSubmit.onClick {
            val newEmail = mBinding.igNewEmail.getText()
            // The code is trimmed, and only its emptiness is checked before it is sent.
            val code = mBinding.etCode.text.toString().trim()
            if (newEmail.isEmpty()) {
                showToast(string(R.string.str_user_enter_email))
                return@onClick
            }
            if (!ValidatorUtils.isEmailValid(newEmail)) {
                showToast(string(R.string.email_format_error))
                return@onClick
            }
            if (code.isEmpty()) {
                showToast(string(R.string.str_user_enter_verification_code))
                return@onClick
            }
            if (mIsActivateMode) {
                // Activation sends the account from the intent, the fixed value 2, the code and
                // the new email; change mode sends only the email and code.
                mViewModel.activateAccount(mAccount, 2, code, email = newEmail)
            } else {
                mViewModel.modifyEmail(newEmail, code)
            }
        }
    }

    override fun initObservers() {
        lifecycleScope.launch {
            // For example, a countdown of 30 shows "30s" with the button disabled, and once it
            // reaches 0 the button is enabled again with the sent-code text.
            mViewModel.verifyCodeCountdown.collect { countdown ->
                mBinding.btnGetCode.isEnabled = countdown <= 0
                mBinding.btnGetCode.text = if (countdown > 0) {
                    "${countdown}s"
                } else {
                    string(R.string.user_verify_code_sent)
                }
            }
        }
        lifecycleScope.launch {
            // Loading shows the progress dialog, and both Error and Success dismiss it; an error
            // toast appears only when the message is non-empty.
            mViewModel.actionResult.collectLatest { result ->
                if (result is UiResult.Loading) showLoading()
                if (result is UiResult.Error) {
                    val (code, msg) = result
                    dismissLoading()
                    if (!msg.isNullOrEmpty()) showToast(msg)
                }
                if (result is UiResult.Success) {
                    val (_) = result
                    dismissLoading()
                    showToast(string(if (mIsActivateMode) R.string.str_user_activate_success else R.string.save_success))
                    // In activation mode a true value is posted on the bus key; in change mode the
                    // view model reloads the profile before the activity finishes.
                    if (mIsActivateMode) {
                        LiveEventBus.get<Boolean>("ACCOUNT_ACTIVE_SUCCESS_BUS")
                            .post(true)
                    } else {
                        mViewModel.getProfile()
                    }
                    finish()
                }
            }
        }
        lifecycleScope.launch {
            // This flow only reports the code request's outcome; the button state comes from the
            // countdown flow above.
            mViewModel.verifyCodeResult.collectLatest { result ->
                if (result is UiResult.Loading) showLoading()
                if (result is UiResult.Error) {
                    val (code, msg) = result
                    dismissLoading()
                    if (!msg.isNullOrEmpty()) showToast(msg)
                }
                if (result is UiResult.Success) {
                    val (_) = result
                    dismissLoading()
                    showToast(string(R.string.verificationSentEmial))
                }
            }
        }
    }

    companion object {
        /**
         * These keys tie the extras written by start to the lazy reads at the top of the class.
         */
        private const val EXTRA_IS_ACTIVATE = "is_activate"
        private const val EXTRA_ACCOUNT = "account"

        /**
         * 启动页面
         */
        fun start(context: Context, isActivate: Boolean = false, account: String = "") {
            // Both extras are always written, so the activity's defaults matter only when it is
            // started some other way.
            val intent = Intent(context, BindEmailActivity::class.java).apply {
                putExtra(EXTRA_IS_ACTIVATE, isActivate)
                putExtra(EXTRA_ACCOUNT, account)
            }
            context.startActivity(intent)
        }
    }
}
