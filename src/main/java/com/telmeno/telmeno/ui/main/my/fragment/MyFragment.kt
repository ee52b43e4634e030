/*
 * Shows the "my" tab: a user header with name, points and sign-in state, a settings menu list, and
 * shortcuts to feedback and help. Menu taps are routed by item id to settings screens or to a
 * restore-defaults dialog that resets the app language and restarts the main screen. The cached
 * login JSON in AppInfoManager.loginInfo is the shared state: the sign-in and profile observers
 * rewrite it, and updateUserInfoUI reads it back into the header. On each resume the header is
 * drawn from the cache first, then a fresh profile is requested; its result flows back through the
 * profile observer, which refreshes the header again.
 */
package com.telmeno.telmeno.ui.main.my.fragment

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.telmeno.telmeno.R
import com.telmeno.telmeno.telmeno.SdkInfoKtx
import com.telmeno.telmeno.common.language.LanguageSwitchCoordinator
import com.telmeno.telmeno.config.AppInfoManager
import com.telmeno.telmeno.databinding.FragmentMyBinding
import com.telmeno.telmeno.model.LanguageEnum
import com.telmeno.telmeno.model.SelectItemBean
import com.telmeno.telmeno.model.user.UserProfileResponseBean
import com.telmeno.telmeno.ui.adapter.CommonItemAdapter
import com.telmeno.telmeno.ui.dialog.MessageDialog
import com.telmeno.telmeno.ui.help.activity.HelpFeedBackActivity
import com.telmeno.telmeno.ui.help.activity.UserHelpActivity
import com.telmeno.telmeno.ui.main.MainActivity
import com.telmeno.telmeno.ui.main.my.viewmodel.MyViewModel
import com.telmeno.telmeno.ui.setting.activity.AboutActivity
import com.telmeno.telmeno.ui.setting.activity.DisplaySettingActivity
import com.telmeno.telmeno.ui.setting.activity.LanguageSettingActivity
import com.telmeno.telmeno.ui.setting.activity.ScreenSettingActivity
import com.telmeno.telmeno.ui.setting.activity.SpecialDeviceConnectActivity
import com.telmeno.telmeno.ui.setting.activity.UnitSettingActivity
import com.telmeno.telmeno.ui.user.activity.LoginActivity
import com.telmeno.telmeno.ui.user.activity.UserInfoActivity
import com.telmeno.baselibrary.base.dialog.BaseDialog
import com.telmeno.baselibrary.base.fragment.BaseMvvmFragment
import com.telmeno.baselibrary.ext.gson
import com.telmeno.baselibrary.ext.onClick
import com.telmeno.baselibrary.ext.string
import com.telmeno.baselibrary.ext.toJson
import com.telmeno.baselibrary.http.response.UiResult
import com.telmeno.baselibrary.utils.InsetsHelper
import com.chad.library.adapter4.BaseQuickAdapter
import com.google.gson.reflect.TypeToken
import com.hjq.language.MultiLanguages
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Description: 我的 Fragment（带有 MVVM 支持）
 */
class MyFragment : BaseMvvmFragment<FragmentMyBinding, MyViewModel>() {
    /**
     * Created on first use; initView fills it, and onMenuItemClick reads items from it by
     * position.
     */
    private val mAdapter by lazy { CommonItemAdapter<Any>() }
    /**
     * Kept so showRestoreDialog can refuse to open a second copy while one is showing, and so
     * onDestroyView can dismiss it together with the view.
     */
    private var mRevertDialog: BaseDialog? = null

    override fun initView(view: View, savedInstanceState: Bundle?) {
        // Orientation decides which inset calls take effect: in portrait only the root margins use
        // their true flags, while in landscape the header padding and the list padding and margins
        // take over.
        val isLandscape =
            resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        InsetsHelper.applySystemBarPadding(
            mBinding.headerLayout, isLandscape, isLandscape, isLandscape, false
        )

        InsetsHelper.applySystemBarMargins(
            mBinding.root, !isLandscape, false, !isLandscape, true
        )

        InsetsHelper.applySystemBarPadding(
            mBinding.recyclerView, isLandscape, false, false, false
        )

        InsetsHelper.applySystemBarMargins(
            mBinding.recyclerView, isLandscape, false, isLandscape, false
        )

        with(mBinding.recyclerView) {
            mAdapter.setItemStyle(CommonItemAdapter.ItemStyle.DIVIDER_LINE)
            layoutManager = LinearLayoutManager(context)
            adapter = mAdapter
        }

        // Elements are nullable so the unit entry can be left out; after filterNotNull the list
        // has six items in Chinese app language and seven otherwise.
        val data: Array<SelectItemBean<Any>?> = arrayOf(
            SelectItemBean(
                getString(R.string.device_settings),
                MENU_CONNECT,
                false,
                R.drawable.icon_set_connect
            ),
            // 中文APP语言下隐藏单位设置
            if (!SdkInfoKtx.isChineseAppLanguage()) {
                SelectItemBean(
                    getString(R.string.unit_settings),
                    MENU_UNIT,
                    false,
                    R.drawable.icon_set_unit_settings
                )
            } else {
                null
            },
            SelectItemBean(
                getString(R.string.multi_language),
                MENU_LANGUAGE,
                false,
                R.drawable.icon_language_setting
            ),
            SelectItemBean(
                getString(R.string.screensetting),
                MENU_SCREEN,
                false,
                R.drawable.icon_screen_setting
            ),
            SelectItemBean(
                getString(R.string.display_setting),
                MENU_DISPLAY,
                false,
                R.drawable.icon_display_setting
            ),
            SelectItemBean(
                getString(R.string.about_us),
                MENU_ABOUT,
                false,
                R.drawable.icon_set_about
            ),
            SelectItemBean(
                getString(R.string.restore_default_settings),
                MENU_RESTORE,
                false,
                R.drawable.icon_set_revert
            )
        )
        mAdapter.submitList(data.filterNotNull())
    }

    override fun initClick() {
        // Item taps go to onMenuItemClick; the adapter and view arguments it receives are not
        // used.
        mAdapter.setOnItemClickListener(this::onMenuItemClick)

        mBinding.headerLayout.onClick {
            // A tap on the header opens the login page when no user is logged in, and the profile
            // page otherwise.
            if (!AppInfoManager.isLogin()) {
                LoginActivity.toLoginPage(requireContext())
            } else {
                UserInfoActivity.start(requireContext())
            }
        }

        mBinding.signText.onClick {
            // Only starts the request; loading, toast and header updates come from the
            // signInResult collector in initObservers.
            mViewModel.signIn()
        }

        mBinding.feedbackLayout.onClick {
            HelpFeedBackActivity
                .toHelpFeedBackActivity(requireContext())
        }

        mBinding.userHelpLayout.onClick {
            UserHelpActivity
                .start(requireContext())
        }
    }

    override fun initObservers() {
        // 监听签到结果
        viewLifecycleOwner.lifecycleScope.launch {
            // Loading shows the spinner. Success hides it, shows a toast and patches the cached
            // profile JSON. Error hides it and shows the message only when one is given.
            mViewModel.signInResult.collectLatest { result ->
                if (result is UiResult.Loading) {
                    showLoading()
                }
                if (result is UiResult.Success) {
                    dismissLoading()
                    showToast(R.string.str_user_sign_success)
                    // 更新本地用户信息中的签到状态和积分
                    val signPoints = result.data ?: 0
                    val loginInfo = AppInfoManager.loginInfo
                    if (!TextUtils.isEmpty(loginInfo)) {
                        // If the cached JSON cannot be parsed, the exception is swallowed, so
                        // neither the cache nor the header changes after a successful sign-in.
                        try {
                            val userInfo =
                                gson(true).fromJson<UserProfileResponseBean>(
                                    loginInfo,
                                    object : TypeToken<UserProfileResponseBean>() {}.type
                                )
                            userInfo.isSigned = 1
                            userInfo.points = signPoints
                            AppInfoManager.loginInfo = userInfo.toJson()
                            // 更新界面显示
                            updateUserInfoUI()
                        } catch (_: Exception) {
                        }
                    }
                }
                if (result is UiResult.Error) {
                    dismissLoading()
                    val msg = result.msg
                    if (!msg.isNullOrEmpty()) {
                        showToast(msg)
                    }
                }
                // 消费结果，避免重复处理
                if (result !is UiResult.Loading) {
                    // Loading is never consumed; only a finished result is cleared, so it is
                    // handled once and not again on the next collection.
                    mViewModel.consumeSignInResult()
                }
            }
        }

        // 监听登录导航事件
        viewLifecycleOwner.lifecycleScope.launch {
            mViewModel.navigateToLogin.collectLatest {
                // Each emission opens the login page once and is then consumed.
                LoginActivity.toLoginPage(requireContext())
                // 消费导航事件
                mViewModel.consumeLoginNavigation()
            }
        }

        // 监听用户资料结果，更新本地用户信息并刷新 UI
        viewLifecycleOwner.lifecycleScope.launch {
            // Only a Success carrying non-null data replaces the whole cached login JSON. Errors
            // and empty data leave the cache as it was but are still consumed.
            mViewModel.userProfileResult.collectLatest { result ->
                if (result is UiResult.Success) {
                    result.data?.let { userProfile ->
                        // 更新本地用户信息
                        AppInfoManager.loginInfo = userProfile.toJson()
                        // 更新 UI
                        updateUserInfoUI()
                    }
                }
                // 消费结果，避免重复处理
                if (result !is UiResult.Loading) {
                    mViewModel.consumeUserProfileResult()
                }
            }
        }
    }

    /**
     * Name comes from the login account and falls back to the login prompt when empty. Points and
     * sign state come from parsing the cached JSON. If the user is logged in but that JSON is
     * empty, the points and sign texts keep whatever they showed before.
     */
    internal fun updateUserInfoUI() {
        if (AppInfoManager.isLogin()) {
            // 显示用户名
            val userName = AppInfoManager.getLoginUserAccount()
            mBinding.userNameText.text = if (TextUtils.isEmpty(userName)) {
                string(R.string.str_user_login)
            } else {
                userName
            }

            // 显示积分和签到状态
            val loginInfo = AppInfoManager.loginInfo
            if (!TextUtils.isEmpty(loginInfo)) {
                try {
                    val userInfo =
                        gson(true).fromJson<UserProfileResponseBean>(
                            loginInfo,
                            object : TypeToken<UserProfileResponseBean>() {}.type
                        )
                    // A missing points value is shown as 0.
                    mBinding.userPointsText.text = (userInfo.points ?: 0).toString()
                    // 根据签到状态更新签到文本
                    updateSignStatus(userInfo.isSigned == 1)
                } catch (e: Exception) {
                    // A parse failure is shown as zero points and the not-yet-signed state.
                    mBinding.userPointsText.text = "0"
                    updateSignStatus(false)
                }
            }
        } else {
            // 未登录状态
            mBinding.userNameText.text = string(R.string.str_user_login)
            // Logged-out placeholders; the sign text is replaced too, so it no longer reads as a
            // sign-in action.
            mBinding.signText.text = "---"
            mBinding.userPointsText.text = "---"
        }
    }

    /**
     * 更新签到状态文本
     * @param isSigned true表示已签到，false表示未签到
     */
    private fun updateSignStatus(isSigned: Boolean) {
        // 根据签到状态更新签到文本内容
        if (isSigned) {
            mBinding.signText.text = string(R.string.str_user_signed_in)
        } else {
            mBinding.signText.text = string(R.string.signin)
        }
    }

    override fun onDestroyView() {
        // The dialog is closed before the view goes away, and the reference is dropped so a later
        // view starts without a stale dialog.
        mRevertDialog?.dismiss()
        mRevertDialog = null
        dismissLoading()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Draws from the cache at once, then asks for fresh data; the reply arrives in the
        // userProfileResult collector.
        updateUserInfoUI()
        mViewModel.getUserProfile()
    }

    private fun onMenuItemClick(
        adapter: BaseQuickAdapter<*, *>, view: View, position: Int
    ) {
        // Anything that is not a SelectItemBean, including a missing item, is ignored. Otherwise
        // the string id picks the action, and unknown ids do nothing.
        val data = mAdapter.getItem(position) as? SelectItemBean<*> ?: return
        when (data.id) {
            MENU_CONNECT -> toConnectDevicePage(requireContext())
            MENU_UNIT -> toUnitSettingPage(requireContext())
            MENU_LANGUAGE -> toLanguageSettingPage(requireContext())
            MENU_SCREEN -> toScreenSettingPage(requireContext())
            MENU_DISPLAY -> toDisplaySettingPage(requireContext())
            MENU_ABOUT -> toAboutUsPage(requireContext())
            MENU_RESTORE -> {
                showRestoreDialog()
            }
            else -> {}
        }
    }

    private fun showRestoreDialog() {
        val current = mRevertDialog
        // Guards against stacking dialogs when the restore item is tapped repeatedly.
        if (current != null && current.isShowing) {
            return
        }
        val context = requireActivity()
        mRevertDialog = MessageDialog.Builder(context)
            .setMessage(getString(R.string.tip_revert_default_settings))
            .setonCancelListener { it?.dismiss() }
            .setonConfirmListener { dialog ->
                // 重置语言到跟随系统，并触发应用全局 Runtime 语言更新与主界面刷新
                resetLanguageAndRestart()
                // The dialog is dismissed right after the language switch is requested, not after
                // the restart callback runs.
                dialog?.dismiss()
            }
            .show()
    }

    private fun resetLanguageAndRestart() {
        // Loading stays visible until the coordinator's callback runs, or until the call reports
        // that it did not switch.
        showLoading()
        val switched = LanguageSwitchCoordinator.applyLanguageRuntime(
            application = requireActivity().application,
            localeContext = requireContext(),
            selectedLanguage = LanguageEnum.system,
            systemLocale = MultiLanguages.getSystemLanguage(requireContext())
        ) {
            // Checked inside the callback because the switch finishes later. If the fragment was
            // detached or its activity is finishing or destroyed, only the spinner is cleared and
            // no restart happens.
            val activity = activity
            if (!isAdded || view == null || activity == null ||
                activity.isFinishing || activity.isDestroyed
            ) {
                dismissLoading()
                return@applyLanguageRuntime
            }

            // 恢复默认设置后：重新进入应用（清空任务栈并刷新首页）
            dismissLoading()
            // NEW_TASK together with CLEAR_TASK removes every activity in the task, so the main
            // screen is rebuilt from scratch in the reset language; finishing the current activity
            // as well closes the old screen.
            val intent = Intent(activity, MainActivity::class.java).apply {
                addFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                )
            }
            startActivity(intent)
            activity.finish()
        }
        // A false return means no switch was started, so the callback will not run; the spinner is
        // hidden here and a busy toast is shown.
        if (!switched) {
            dismissLoading()
            showToast(R.string.operation_in_progress)
        }
    }

    /**
     * Each navigation helper launches its screen with the context it is given, which is the
     * fragment's context in onMenuItemClick.
     */
    private fun toAboutUsPage(context: Context) {
        context.startActivity(Intent(context, AboutActivity::class.java))
    }

    private fun toConnectDevicePage(context: Context) {
        context.startActivity(Intent(context, SpecialDeviceConnectActivity::class.java))
    }

    private fun toDisplaySettingPage(context: Context) {
        context.startActivity(Intent(context, DisplaySettingActivity::class.java))
    }

    private fun toLanguageSettingPage(context: Context) {
        context.startActivity(Intent(context, LanguageSettingActivity::class.java))
    }

    private fun toScreenSettingPage(context: Context) {
        context.startActivity(Intent(context, ScreenSettingActivity::class.java))
    }

    private fun toUnitSettingPage(context: Context) {
        context.startActivity(Intent(context, UnitSettingActivity::class.java))
    }

    companion object {
        /**
         * These ids link the entries built in initView to the branches in onMenuItemClick; they
         * must stay distinct and match in both places.
         */
        const val MENU_LANGUAGE = "language"
        const val MENU_SCREEN = "screen"
        const val MENU_DISPLAY = "display"
        const val MENU_UNIT: String = "unit_settings"
        const val MENU_ABOUT: String = "about"
        const val MENU_CONNECT: String = "connect"
        const val MENU_RESTORE: String = "restore"

        @JvmStatic
        fun newInstance(): MyFragment {
            return MyFragment()
        }
    }
}
