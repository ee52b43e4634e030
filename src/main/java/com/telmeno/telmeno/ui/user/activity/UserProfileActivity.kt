/*
 * Shows and edits the signed-in user's profile. initView pre-fills the fields from the cached
 * login JSON, initData asks the view model for the server copy, and the first collector overwrites
 * the fields when that copy arrives. Submitting checks the input and calls modifyProfile, and the
 * second collector turns that result into a toast and, on success, closes the screen. Both
 * collectors share one loading indicator through showLoading and dismissLoading.
 */
package com.telmeno.telmeno.ui.user.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.telmeno.telmeno.R
import com.telmeno.telmeno.config.AppInfoManager
import com.telmeno.telmeno.databinding.ActivityUserProfileBinding
import com.telmeno.telmeno.model.user.UserProfileResponseBean
import com.telmeno.telmeno.ui.user.viewmodel.UserViewModel
import com.telmeno.baselibrary.base.activity.BaseMvvmActivity
import com.telmeno.baselibrary.ext.gson
import com.telmeno.baselibrary.ext.onClick
import com.telmeno.baselibrary.ext.string
import com.telmeno.baselibrary.http.response.UiResult
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class UserProfileActivity : BaseMvvmActivity<ActivityUserProfileBinding, UserViewModel>() {

    companion object {
        /**
         * Character limit for both nickname and address, checked before any request is sent; a
         * 101-character address is rejected with a toast.
         */
        private const val MAX_PROFILE_FIELD_LENGTH = 100

        fun start(context: Context) {
            val intent = Intent(context, UserProfileActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun initClick() {
        mBinding.btnSubmit.onClick {
            val nickname = mBinding.igNickname.getText()
            val address = mBinding.igAddress.getText()
            // Sex code sent to modifyProfile: 0 for male, 1 for female, and 2 when neither radio
            // button is checked.
            val sex = when {
                mBinding.rbMale.isChecked -> 0
                mBinding.rbFemale.isChecked -> 1
                else -> 2
            }

            when {
                // Checks run in order, so an empty nickname reports the missing name even when the
                // address is also too long; only input passing both checks reaches modifyProfile.
                nickname.isEmpty() -> showToast(string(R.string.please_enter_any_name))
                nickname.length > MAX_PROFILE_FIELD_LENGTH || address.length > MAX_PROFILE_FIELD_LENGTH ->
                    showToast(string(R.string.lengthdoesnotmeettherequirements))

                else -> mViewModel.modifyProfile(nickname, sex, address)
            }
        }
    }

    override fun initData() {
        mViewModel.getProfile()
    }

    override fun initObservers() {
        lifecycleScope.launch {
            mViewModel.profileResult.collectLatest { result ->
                when (result) {
                    is UiResult.Loading -> showLoading()
                    is UiResult.Error -> {
                        val msg = result.msg
                        dismissLoading()
                        // An error with a null or empty message only hides the loader, without a
                        // toast.
                        if (!msg.isNullOrEmpty()) showToast(msg)
                    }
                    is UiResult.Success -> {
                        dismissLoading()
                        result.data?.let { profile ->
                            mBinding.igAccount.setText(profile.account)
                            mBinding.igNickname.setText(profile.name)
                            mBinding.igAddress.setText(profile.address)
                            // Any other sex value leaves the radio buttons as they were, for
                            // example as set from the cache in initView.
                            when (profile.sex) {
                                0 -> mBinding.rbMale.isChecked = true
                                1 -> mBinding.rbFemale.isChecked = true
                            }
                        }
                    }
                    else -> {}
                }
            }
        }

        lifecycleScope.launch {
            mViewModel.actionResult.collectLatest { result ->
                when (result) {
                    is UiResult.Loading -> showLoading()
                    is UiResult.Error -> {
                        val msg = result.msg
                        dismissLoading()
                        if (!msg.isNullOrEmpty()) showToast(msg)
                    }
                    is UiResult.Success -> {
                        dismissLoading()
                        showToast(string(R.string.save_success))
                        // The screen closes only after a successful save; on an error it stays
                        // open with the entered values intact.
                        finish()
                    }
                    else -> {}
                }
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Restore cached profile so fields are pre-filled immediately
        // (the API overwrites them when getProfile() succeeds).
        val bean = try {
            // If the cached JSON cannot be parsed, the exception is caught and bean becomes null,
            // so nothing is pre-filled and the fields wait for getProfile.
            gson(true).fromJson<UserProfileResponseBean>(
                AppInfoManager.getLoginInfo(),
                object : TypeToken<UserProfileResponseBean>() {}.type
            )
        } catch (e: Throwable) {
            e.printStackTrace()
            null
        }
        bean?.let {
            // When the cached profile has no account, the separately stored login account is shown
            // instead.
            mBinding.igAccount.setText(it.account ?: AppInfoManager.getLoginUserAccount())
            mBinding.igNickname.setText(it.name)
            mBinding.igAddress.setText(it.address)
            when (it.sex) {
                0 -> mBinding.rbMale.isChecked = true
                1 -> mBinding.rbFemale.isChecked = true
            }
        }
    }
}
