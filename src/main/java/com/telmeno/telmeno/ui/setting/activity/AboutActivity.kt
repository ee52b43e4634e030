/*
 * Shows app name, version, device ID and a support email, and lets the user copy the email, open
 * the privacy and license web pages, and check for updates. Update progress comes from
 * AppUpdateManager.state and is rendered as the check button's label and enabled flag. An update
 * notification can reopen this screen with an install flag. onNewIntent stores that intent, and
 * onResume reads it, so the flag is handled on every resume and removed once consumed. In debug
 * builds, tapping the app icon opens TestActivity.
 */
package com.telmeno.telmeno.ui.setting.activity

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import com.telmeno.telmeno.R
import com.telmeno.telmeno.appupdate.AppUpdateManager
import com.telmeno.telmeno.appupdate.AppUpdateUi
import com.telmeno.telmeno.appupdate.UpdateStage
import com.telmeno.telmeno.appupdate.UpdateState
import com.telmeno.telmeno.config.AppInfoManager
import com.telmeno.telmeno.config.DebugConfig
import com.telmeno.telmeno.constant.HttpConstant
import com.telmeno.telmeno.databinding.ActivityAboutBinding
import com.telmeno.telmeno.ui.test.TestActivity
import com.telmeno.telmeno.ui.webview.CommonWebViewActivity
import com.telmeno.baselibrary.base.activity.BaseDataBindActivity
import com.telmeno.baselibrary.ext.onClick
import com.telmeno.baselibrary.ext.string
import com.telmeno.baselibrary.helper.AppManager

/**
 * 关于应用界面，展示应用版本、隐私政策和服务条款等信息
 * 继承自BaseDataBindActivity，使用数据绑定模式
 */
class AboutActivity : BaseDataBindActivity<ActivityAboutBinding>() {
  /**
   * With ICON_CLICK_COUNT_TO_OPEN_TEST at 1, a single tap in debug builds already opens the test
   * page.
   */
  companion object {
    // 连续点击几次再进入页面
    private const val ICON_CLICK_COUNT_TO_OPEN_TEST = 1
    // 如果点击间隔超过这个时间则重新计数
    private const val ICON_CLICK_INTERVAL_MS = 1000L
  }

  private var appIconClickCount = 0
  private var lastAppIconClickTime = 0L
  private var previousUpdateStage: UpdateStage? = null
  /**
   * Set by the AppUpdateUi.check callback; while true the button is disabled and shows the
   * checking label regardless of stage.
   */
  private var checkingUpdate = false

  override fun initData() {
    mBinding.tvEmail.text = "support@company.example"
    val buildType = if(DebugConfig.isDebug) "(For Dev)" else "" // 编译类型
    val version ="${AppManager.getAppName(this)} V${AppManager.getAppVersionName(this)}$buildType"
    mBinding.tvAppVersion.text = version
    mBinding.tvAppId.text = AppInfoManager.getCustomDeviceUUID()
  }

  override fun onResume() {
    super.onResume()
    // Any pending install is resumed before the notification's install flag is examined.
    AppUpdateUi.resumePendingInstall(this)
    handleUpdateNotification(intent)
  }

  override fun initView(savedInstanceState: Bundle?) {
  }

  override fun initClick() {
    mBinding.btnCheckVersion.onClick {
      checkForUpdate()
    }
    // 复制邮箱图标点击事件，将邮箱地址复制到剪贴板
    mBinding.ivCopy.onClick {
      val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
      clipboard.text = mBinding.tvEmail.text
      showToast(string(R.string.Copied))
    }
    // 应用图标点击事件，调试模式下连续点击进入测试页面
    mBinding.ivAppIcon.setOnClickListener {
      if (DebugConfig.isDebug) {
        val now = SystemClock.elapsedRealtime()
        // Taps at 0 ms and 800 ms give count 2. A tap at 2000 ms is more than 1000 ms after the
        // previous one, so the count resets to 1.
        appIconClickCount = if (now - lastAppIconClickTime <= ICON_CLICK_INTERVAL_MS) appIconClickCount + 1 else 1
        lastAppIconClickTime = now

        if (appIconClickCount >= ICON_CLICK_COUNT_TO_OPEN_TEST) {
          appIconClickCount = 0
          startActivity(Intent(this, TestActivity::class.java))
        }
      }
    }
    // 隐私政策布局点击事件，跳转到隐私政策页面
    mBinding.rlPrivacyPolicy.onClick {
      CommonWebViewActivity.toStyledRemoteWebViewPage(this,string(R.string.privacy_policy1), HttpConstant.HTML_PRIVACY_POLICY_ZH, false)
    }
    // 服务条款布局点击事件，跳转到服务条款页面
    mBinding.rlLicenseAgreement.onClick {
      CommonWebViewActivity.toStyledRemoteWebViewPage(this,string(R.string.license_agreement1), HttpConstant.HTML_LICENSE_ZH, false)
    }
  }

  override fun initObservers() {
  }

  override fun onNewIntent(intent: Intent) {
    super.onNewIntent(intent)
    // Replacing the stored intent lets the onResume that follows see the new notification's extras
    // through intent.
    setIntent(intent)
  }

  private fun checkForUpdate() {
    AppUpdateUi.check(this, true) {
      checkingUpdate = it
      // The callback can arrive after the user has left, so rendering is skipped once the activity
      // is finishing or destroyed.
      if (!isFinishing && !isDestroyed) {
        renderUpdateState(AppUpdateManager.state.value)
      }
    }
  }

  private fun handleUpdateNotification(intent: Intent?) {
    val shouldInstall = intent?.getBooleanExtra("com.telmeno.telmeno.appupdate.INSTALL", false) == true
    if (shouldInstall.not()) return
    val pendingIntent = intent ?: return
    // Removing the flag stops a later onResume with the same intent from starting the install
    // again.
    pendingIntent.removeExtra("com.telmeno.telmeno.appupdate.INSTALL")
    val state = AppUpdateManager.state.value
    // Install only proceeds when the download is finished and update info exists. Any other stage
    // silently ignores the flag.
    if (state.stage != UpdateStage.READY) return
    val updateInfo = state.info ?: return
    // Posting to the root view defers the install until the current resume pass has returned, and
    // the state check is repeated because the activity may close in between.
    mBinding.root.post {
      if (!isFinishing && !isDestroyed) {
        AppUpdateUi.install(this, updateInfo)
      }
    }
  }

  private fun renderUpdateState(state: UpdateState) {
    mBinding.btnCheckVersion.isEnabled = checkingUpdate.not()
    // Branches are checked in order, so an active check overrides every stage label.
    mBinding.btnCheckVersion.text = when {
      checkingUpdate -> getString(R.string.app_update_checking)
      state.stage == UpdateStage.DOWNLOADING -> {
        if ((state.info?.fileSize ?: 0L) > 0L) {
          // For example, 2,500,000 bytes downloaded of 10,000,000 gives 25. coerceIn keeps the
          // value within 0–100 if downloaded exceeds the reported size. An unknown or zero size
          // takes the else branch, so it never divides by zero.
          val progress = ((state.downloaded * 100L) / state.info!!.fileSize)
            .coerceIn(0L, 100L)
            .toInt()
          getString(R.string.app_update_progress, progress)
        } else {
          getString(R.string.app_update_cancel_download)
        }
      }
      state.stage == UpdateStage.VERIFYING -> getString(R.string.app_update_cancel_verify)
      state.stage == UpdateStage.READY -> getString(R.string.app_update_install)
      state.stage == UpdateStage.FAILED -> getString(R.string.app_update_retry)
      else -> getString(R.string.check_update)
    }
  }
}
