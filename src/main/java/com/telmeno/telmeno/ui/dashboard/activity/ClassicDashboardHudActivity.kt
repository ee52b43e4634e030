/*
 * Shows a full-screen, sensor-rotated dashboard HUD that pages through fragments in a ViewPager2
 * and forces full screen brightness while visible. The page count comes from the view model's
 * config, and every config emission rebuilds the adapter while keeping the current page. Selecting
 * a page shows the title bar briefly and asks the view model for that page's data only. onResume
 * keeps the screen on and raises brightness, recording the system brightness mode once, and
 * onPause restores both. When the data stream is unsupported, the title stays visible and the flip
 * and settings controls are hidden.
 */
package com.telmeno.telmeno.ui.dashboard.activity

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.telmeno.telmeno.base.activity.BaseDeviceMvvmActivity
import com.telmeno.telmeno.databinding.ActivityClassicDashboardHudBinding
import com.telmeno.telmeno.ext.loadSirDelegate
import com.telmeno.telmeno.ui.dashboard.fragment.ClassicDashboardHudPageFragment
import com.telmeno.telmeno.ui.dashboard.viewmodel.ClassicDashboardViewModel
import com.telmeno.baselibrary.ext.onClick
import com.telmeno.baselibrary.utils.InsetsHelper

/**
 * 经典仪表 HUD 页。
 *
 * 翻转和屏幕亮度由本 Activity 管理。
 */
class ClassicDashboardHudActivity :
    BaseDeviceMvvmActivity<ActivityClassicDashboardHudBinding, ClassicDashboardViewModel>() {

    private val loadPage by loadSirDelegate()

    /**
     * An OK result from the settings page reloads the config, whose emission rebuilds the pages
     * through setupPages.
     */
    private val hudSettingLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { res ->
            if (res.resultCode == RESULT_OK) {
                mViewModel.loadConfig()
            }
        }

    private var pageAdapter: FragmentStateAdapter? = null
    private var initialPosition = 0
    /**
     * Mirrors the unsupported LiveData; while true, showTitleTemporarily does not schedule the
     * auto-hide.
     */
    private var isUnsupportedContent = false
    /**
     * Holds the system brightness mode read before the first forced change. Null means there is
     * nothing to restore, and it is reset to null after restoring so the next onResume captures it
     * again.
     */
    private var previousBrightnessMode: Int? = null

    private val hideTitleRunnable = Runnable {
        mBinding.titleBar.visibility = View.GONE
    }

    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            showTitleTemporarily()
            // 只请求当前页的数据流
            mViewModel.sendCurrentPagePids(position)
        }
    }

    override fun useOrientation(): Int = ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR

    override fun systemBarsBehavior(): Int {
        return WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
    }

    override fun contentInsetConfig(): InsetsHelper.DispatchConfig = InsetsHelper.DispatchConfig.none()

    override fun initView(savedInstanceState: Bundle?) {
        enableFullscreenWindow()
        loadPage.registerAttachLayout(mBinding.hudContentContainer)
        InsetsHelper.applySystemBarPadding(mBinding.titleBar, bottom = false)
        InsetsHelper.applySystemBarMargins(mBinding.ivFlip, top = false)
        // Saved state wins over the intent extra, so a recreated activity reopens the page it
        // showed; with neither present the first page is used.
        initialPosition = savedInstanceState?.getInt(KEY_POSITION) ?: intent.getIntExtra(KEY_POSITION, 0)

        mBinding.titleBar.setRightIvIconClick {
            ClassicDashboardHudSettingActivity.toHudSettingPage(
                this, mBinding.viewPager.currentItem, hudSettingLauncher
            )
        }

        showTitleTemporarily()
    }

    override fun initClick() {
        mBinding.ivFlip.onClick {
            // A flip value not yet loaded counts as true, so the first tap sets it to false.
            val newValue = !(mViewModel.hudFlipLiveData.value ?: true)
            mViewModel.setHudFlip(newValue)
        }
    }

    override fun initData() {
        mViewModel.sentCommand()
    }

    override fun initObservers() {
        mViewModel.configLiveData.observe(this) { config ->
            setupPages(config.pages.size)
        }
        mViewModel.loadingLiveData.observe(this) { loading ->
            if (loading) showLoading() else dismissLoading()
        }
        mViewModel.dataStreamUnsupportedLiveData.observe(this) { unsupported ->
            isUnsupportedContent = unsupported
            if (unsupported) {
                loadPage.showUnsupportedFunction()
                showUnsupportedTitle()
            } else {
                loadPage.showSuccess()
                restoreHudControls()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // 屏幕常亮
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setScreenBrightness(window, MAX_BRIGHTNESS)
        // Brings the title back whenever the view model reports a refresh caused by a
        // unit-standard change.
        if (mViewModel.refreshForUnitStandardChange()) {
            showTitleTemporarily()
        }
    }

    override fun onPause() {
        super.onPause()
        // Drops a pending auto-hide so it does not run while the page is paused.
        mBinding.titleBar.removeCallbacks(hideTitleRunnable)
        // 离开页面时清除屏幕常亮
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        restoreBrightnessMode()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(KEY_POSITION, mBinding.viewPager.currentItem)
    }

    override fun finish() {
        // Stops the view model's running execution before the activity closes.
        mViewModel.cancelExecute()
        super.finish()
    }

    override fun hideStatusBarOnPage(): Boolean = true

    override fun hideNavigationBarOnPage(): Boolean = true

    private fun enableFullscreenWindow() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            window?.apply {
                attributes = attributes.apply {
                    layoutInDisplayCutoutMode =
                        WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                }
            }
        }
    }

    fun showTitleTemporarily() {
        mBinding.titleBar.visibility = View.VISIBLE
        mBinding.titleBar.removeCallbacks(hideTitleRunnable)
        // Removing the callback first restarts the 3000 ms countdown on each call instead of
        // stacking hides.
        if (!isUnsupportedContent) {
            mBinding.titleBar.postDelayed(hideTitleRunnable, TITLE_AUTO_HIDE_DELAY)
        }
    }

    private fun showUnsupportedTitle() {
        // Cancels any pending hide so the title stays visible over the unsupported view.
        mBinding.titleBar.removeCallbacks(hideTitleRunnable)
        mBinding.titleBar.visibility = View.VISIBLE
        mBinding.titleBar.setRightIvIconVisibility(View.GONE)
        mBinding.ivFlip.visibility = View.GONE
    }

    private fun restoreHudControls() {
        mBinding.titleBar.setRightIvIconVisibility(View.VISIBLE)
        mBinding.ivFlip.visibility = View.VISIBLE
        showTitleTemporarily()
    }

    /**
     * 将系统亮度模式设为手动，并把窗口亮度设为 [value]（0~255）。
     */
    private fun setScreenBrightness(win: Window, value: Int) {
        try {
            // Captures the mode only once, so repeated onResume calls do not overwrite the user's
            // original mode with manual.
            if (previousBrightnessMode == null) {
                previousBrightnessMode = Settings.System.getInt(
                    contentResolver,
                    Settings.System.SCREEN_BRIGHTNESS_MODE,
                    Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL
                )
            }
            // Writing system settings may throw without the needed permission; the error is
            // swallowed and the window brightness below is still applied.
            Settings.System.putInt(
                contentResolver,
                Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL
            )
        } catch (e: Throwable) {
            // 写入系统设置失败时忽略
        }
        win.apply {
            attributes = attributes.apply {
                // The value is clamped to 0..255 and scaled to a fraction, so 255 gives 1.0 and
                // 128 gives about 0.502.
                screenBrightness = value.coerceIn(0, MAX_BRIGHTNESS) / MAX_BRIGHTNESS.toFloat()
            }
        }
    }

    private fun restoreBrightnessMode() {
        // Returns early when setScreenBrightness never captured a mode.
        val mode = previousBrightnessMode ?: return
        previousBrightnessMode = null
        try {
            Settings.System.putInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS_MODE, mode)
        } catch (e: Throwable) {
            // 写入系统设置失败时忽略
        }
    }

    private fun setupPages(count: Int) {
        // The first setup uses initialPosition, and later rebuilds keep the page currently shown.
        val position = if (pageAdapter != null) mBinding.viewPager.currentItem else initialPosition
        pageAdapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int = count
            override fun createFragment(position: Int): Fragment =
                ClassicDashboardHudPageFragment.newInstance(position)
        }
        val viewPager = mBinding.viewPager
        viewPager.adapter = pageAdapter
        // Keeps every page alive off screen; the minimum is 1 because ViewPager2 does not accept
        // 0.
        viewPager.offscreenPageLimit = count.coerceAtLeast(1)
        // Unregistering first stops each rebuild from adding the same callback twice.
        viewPager.unregisterOnPageChangeCallback(pageChangeCallback)
        viewPager.registerOnPageChangeCallback(pageChangeCallback)
        // Clamps the position to the valid page range. For example, position 5 with 3 pages
        // gives 2, and 0 pages gives 0.
        viewPager.setCurrentItem(position.coerceAtMost((count - 1).coerceAtLeast(0)))
    }

    companion object {
        private const val KEY_POSITION = "KEY_POSITION"
        private const val TITLE_AUTO_HIDE_DELAY = 3000L
        private const val MAX_BRIGHTNESS = 255

        /**
         * 打开 HUD 页，初始显示第 [position] 页。
         */
        fun toClassicDashboardHudPage(context: Context, position: Int) {
            val intent = Intent(context, ClassicDashboardHudActivity::class.java)
            // initView reads this extra as the starting page when there is no saved state.
            intent.putExtra(KEY_POSITION, position)
            context.startActivity(intent)
        }
    }
}
