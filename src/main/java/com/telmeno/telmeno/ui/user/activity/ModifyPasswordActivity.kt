/*
 * Lets the user change their password by giving the old one, then signs them out. initClick
 * requires all three fields, checks the new password's format and that the confirmation matches,
 * encrypts the old and new passwords and passes them to the view model. initObservers collects the
 * view model's actionResult flow to toggle a loading indicator, show error messages, and on
 * success show a toast and log out to the login screen.
 */
package com.telmeno.telmeno.ui.user.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.telmeno.telmeno.R
import com.telmeno.telmeno.common.CommonManager
import com.telmeno.telmeno.databinding.ActivityModifyPasswordBinding
import com.telmeno.telmeno.ui.user.viewmodel.UserViewModel
import com.telmeno.telmeno.utils.ValidatorUtils
import com.telmeno.baselibrary.base.activity.BaseMvvmActivity
import com.telmeno.baselibrary.ext.onClick
import com.telmeno.baselibrary.ext.string
import com.telmeno.baselibrary.http.response.UiResult
import com.telmeno.baselibrary.utils.DES3Utils
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class ModifyPasswordActivity : BaseMvvmActivity<ActivityModifyPasswordBinding, UserViewModel>() {
    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, ModifyPasswordActivity::class.java))
        }
    }

    override fun initView(savedInstanceState: Bundle?) {

    }

    override fun initData() {
    }

    override fun initClick() {
        mBinding.btnSubmit.onClick {
            val oldPasswordText = mBinding.igOldPassword.getText()
            val newPasswordText = mBinding.igNewPassword.getText()
            val confirmPasswordText = mBinding.igConfirmPassword.getText()
            // Any empty field produces one combined message, before any format or match check
            // runs.
            if (oldPasswordText.isEmpty() || newPasswordText.isEmpty() || confirmPasswordText.isEmpty()) {
                showToast(string(R.string.please_fill_in_complete_info))
                return@onClick
            }

            // Only the new password is format-checked. The old one is encrypted and sent as typed.
            if (!ValidatorUtils.isPasswordValid(newPasswordText)) {
                showToast(string(R.string.WordFormatFront))
                return@onClick
            }

            // A confirmation that differs from the new password, even only in case, stops the
            // submission here.
            if (newPasswordText != confirmPasswordText) {
                showToast(string(R.string.str_user_password_not_match))
                return@onClick
            }

            // Both values go through the same encryption before they are handed to the view model.
            val oldPassword = DES3Utils.encryptMode(oldPasswordText)
            val newPassword = DES3Utils.encryptMode(newPasswordText)
            mViewModel.modifyPassword(oldPass = oldPassword, newPass = newPassword)
        }
    }

    override fun initObservers() {
        lifecycleScope.launch {
            // collectLatest drops handling of an earlier state when a newer one arrives.
            mViewModel.actionResult.collectLatest { status ->
                when (status) {
                    is UiResult.Loading -> {
                        showLoading()
                    }

                    is UiResult.Error -> {
                        val code = status.code
                        val msg = status.msg
                        // Every error closes the indicator, and a toast appears only when the
                        // message is non-empty.
                        dismissLoading()

                        if (!msg.isNullOrEmpty()) {
                            showToast(msg)
                        }
                    }

                    is UiResult.Success -> {
                        val response = status.data
                        dismissLoading()

                        showToast(string(R.string.str_user_modify_password_success))
                        // After the change succeeds the session is ended and the login screen is
                        // opened.
                        CommonManager.logoutAndGoToLogin(this@ModifyPasswordActivity)
                    }
                    else -> {}
                }
            }
        }
    }

}
