/*
 * Lets the user replace their account name and set a password for it, then signs them out.
 * initView colours part of the new-account field's title. initClick checks the three inputs in a
 * fixed order, encrypts the password and passes it with the account to the view model.
 * initObservers collects the view model's actionResult flow to show or hide a loading indicator
 * and react to errors or success. The result does not come back from the click handler. It arrives
 * later through that flow, and mViewModel is the only state the two parts share.
 */
package com.telmeno.telmeno.ui.user.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.telmeno.telmeno.R
import com.telmeno.telmeno.common.CommonManager
import com.telmeno.telmeno.databinding.ActivityModifyAccountBinding
import com.telmeno.telmeno.ui.user.viewmodel.UserViewModel
import com.telmeno.telmeno.utils.ValidatorUtils
import com.telmeno.baselibrary.base.activity.BaseMvvmActivity
import com.telmeno.baselibrary.ext.onClick
import com.telmeno.baselibrary.ext.string
import com.telmeno.baselibrary.http.response.UiResult
import com.telmeno.baselibrary.utils.DES3Utils
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class ModifyAccountActivity : BaseMvvmActivity<ActivityModifyAccountBinding, UserViewModel>() {
    companion object {
        /**
         * The Intent carries no extras, so the screen needs no arguments from the caller.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, ModifyAccountActivity::class.java))
        }
    }

    // Title is the account label followed by the one-change tip, the tip shown in red
    private fun setNewAccountTitle() {
        val accountTips = string(R.string.str_account_one_change_tip)
        val content = string(R.string.str_account) + accountTips
        val spannableString = SpannableString(content)
        // The red span starts right after the label. With a 7-character label and a 20-character
        // tip, indices 7 up to 27 (end exclusive) are coloured.
        val start = string(R.string.str_account).length
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the tip from taking on
        // the red colour.
        spannableString.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(this, R.color.cmTextColorRed)),
            start,
            content.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        mBinding.igNewAccount.getTitleTextView().text = spannableString
    }

    override fun initView(savedInstanceState: Bundle?) {
        setNewAccountTitle()
    }

    override fun initData() {
    }

    override fun initClick() {
        mBinding.btnSubmit.onClick {
            val accountText = mBinding.igNewAccount.getText()
            val passwordText = mBinding.igPassword.getText()
            val confirmPasswordText = mBinding.igConfirmPassword.getText()
            // Checks run top to bottom, and the first one that fails shows its toast and ends the
            // click. An empty account therefore gets the empty-account message, not the format
            // message.
            when {
                accountText.isEmpty() -> {
                    showToast(string(R.string.str_user_enter_the_account))
                    return@onClick
                }

                !ValidatorUtils.isAccountValid(accountText) -> {
                    showToast(string(R.string.AccountFormatTip))
                    return@onClick
                }

                passwordText.isEmpty() -> {
                    showToast(string(R.string.str_user_input_password))
                    return@onClick
                }

                !ValidatorUtils.isPasswordValid(passwordText) -> {
                    showToast(string(R.string.WordFormatFront))
                    return@onClick
                }

                // The confirmation is compared only after the password has passed both checks, so
                // an empty confirmation fails here.
                passwordText != confirmPasswordText -> {
                    showToast(string(R.string.str_user_password_not_match))
                    return@onClick
                }
            }

            val encryptPassword = DES3Utils.encryptMode(passwordText)
            // A null or empty encryption result stops the submission with a generic failure toast.
            if (encryptPassword.isNullOrEmpty()) {
                showToast(R.string.request_failed);
                return@onClick
            }

            // The account goes as typed and only the password is encrypted. The outcome comes back
            // through actionResult, not from this call.
            mViewModel.modifyAccount(newAccount = accountText, passwordEncrypted = encryptPassword)
        }
    }

    override fun initObservers() {
        lifecycleScope.launch {
            // collectLatest cancels handling of the previous state if a new one is emitted before
            // that handling finishes.
            mViewModel.actionResult.collectLatest { status ->
                when (status) {
                    is UiResult.Loading -> {
                        showLoading()
                    }

                    is UiResult.Error -> {
                        val code = status.code
                        val msg = status.msg
                        // The indicator is closed on every error. A null or empty message closes
                        // it without any toast.
                        dismissLoading()

                        if (!msg.isNullOrEmpty()) {
                            showToast(msg)
                        }
                    }

                    is UiResult.Success -> {
                        val response = status.data
                        dismissLoading()

                        showToast(string(R.string.operate_success))
                        // On success the session is ended and the login screen is opened.
                        CommonManager.logoutAndGoToLogin(this@ModifyAccountActivity)
                    }
                    else -> {}
                }
            }
        }
    }

}
