/*
 * Shows the classic dashboard as full-screen swipeable pages, one ClassicDashboardPageFragment per
 * page in the view model's config, with a circle indicator bound to the pager. Config updates
 * rebuild the pager only when the page count changes, and selecting a page asks the view model to
 * send that page's PIDs. A more-menu attached to the title bar routes each action to the view
 * model, a dialog or another screen; launched screens report back through result launchers that
 * reload the config and restart reading. The title bar slides away 5000 ms after it is shown, but
 * only after the first PID value has arrived and outside edit mode.
 */
package com.telmeno.telmeno.ui.dashboard.activity

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.view.WindowManager
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.telmeno.telmeno.R
import com.telmeno.telmeno.base.activity.BaseDeviceMvvmActivity
import com.telmeno.telmeno.common.alarm.AlarmListener
import com.telmeno.telmeno.common.ecu.CancelAndSwitchEcuHelper
import com.telmeno.telmeno.databinding.ActivityClassicDashboardBinding
import com.telmeno.telmeno.ext.loadSirDelegate
import com.telmeno.telmeno.ui.dashboard.fragment.ClassicDashboardPageFragment
import com.telmeno.telmeno.ui.dashboard.viewmodel.ClassicDashboardViewModel
import com.telmeno.telmeno.ui.dialog.MessageDialog
import com.telmeno.telmeno.ui.popup.BubbleItemBean
import com.telmeno.telmeno.ui.popup.CustomBubbleAttachPopup
import com.telmeno.telmeno.ui.setting.activity.AlarmSettingActivity
import com.telmeno.baselibrary.ext.dpToPx
import com.telmeno.baselibrary.utils.InsetsHelper
import com.telmeno.baselibrary.widget.magicindicator.ViewPagerHelper
import com.telmeno.baselibrary.widget.magicindicator.buildins.circlenavigator.CircleRectNavigator
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.util.XPopupUtils
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Implements AlarmListener so the alarm helper created in initView, with this activity as its
 * listener, reports alarm state changes back here.
 */
class ClassicDashboardActivity :
    BaseDeviceMvvmActivity<ActivityClassicDashboardBinding, ClassicDashboardViewModel>(),
    AlarmListener {
    /**
     * State layout attached to dashboardContentContainer in initView; the unsupported-data
     * observer switches it between the unsupported view and the normal content.
     */
    private val loadPage by loadSirDelegate()
    /**
     * Stays null until the first config arrives; resetPagesToFirst also sets it back to null so
     * that setupPages runs again.
     */
    private var pageAdapter: FragmentStateAdapter? = null
    /**
     * The page count the current adapter was built with; the config observer compares it with the
     * new count to decide whether to rebuild.
     */
    private var currentPageCount = 0
    /**
     * While false, showTitleTemporarily does not schedule the auto-hide, so the title bar stays
     * visible until data is flowing; onResume sets it back to false after a unit standard refresh.
     */
    private var hasReadPidValue = false
    /**
     * Kept so that opening the menu again dismisses the old popup, and so the hide and toggle
     * methods can check whether it is showing.
     */
    private var moreMenuPopup: CustomBubbleAttachPopup? = null

    // Hides the title bar once the auto-hide delay has passed
    private val hideTitleRunnable = Runnable { hideTitleBarWithAnimation() }

    /**
     * One value per more-menu entry; handleMenuAction maps each one, and its name is also passed
     * into the bubble item.
     */
    enum class DashboardMenuAction {
        ADD_GAUGE,
        ADD_PAGE,
        DELETE_PAGE,
        RESET,
        HUD,
        EDIT_MODE,
        ALARM_SETTING,
        PAGE_STYLE,
        CURRENT_PIDS
    }

    data class DashboardMenuItem(
        val title: String,
        val action: DashboardMenuAction
    )

    /**
     * Shared by the add-gauge, page-style and gauge-setting screens. On RESULT_OK it reloads the
     * config and resends the current page's PIDs; a drag-move result also marks the returned page
     * and target for dragging.
     */
    private val dashboardConfigLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == RESULT_OK) {
            val action = result.data?.getStringExtra("EXTRA_RESULT_ACTION")
            mViewModel.loadConfig()
            mViewModel.sendCurrentPagePids(mBinding.viewPager.currentItem)
            if (action == "RESULT_ACTION_DRAG_MOVE") {
                // Falls back to the current page when the result intent has no data or no page
                // index extra.
                val pageIndex = result.data?.getIntExtra(
                    "EXTRA_RESULT_PAGE_INDEX",
                    mBinding.viewPager.currentItem
                ) ?: mBinding.viewPager.currentItem
                val dragTargetId = result.data?.getStringExtra(
                    "EXTRA_RESULT_DRAG_TARGET_KEY"
                )
                mViewModel.setDragTarget(pageIndex, dragTargetId)
                showToast(R.string.classic_dashboard_edit_mode_on)
            }
        }
        /**
         * Runs for every result code, so a cancelled config screen still resumes reading.
         */
        mViewModel.resumeReadingIfNeeded()
    }

    /**
     * openAlarmSetting cancels execution before launching, so sentCommand runs for every result
     * code to restart commands; the alarm helper is reinitialized only on RESULT_OK, and only if
     * it exists.
     */
    private val alarmSettingLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == RESULT_OK) {
            mViewModel.alarmHelper?.reinitialization()
        }
        mViewModel.sentCommand()
    }

    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            // Every page change restarts the title bar countdown and switches reading to the new
            // page's PIDs.
            showTitleTemporarily()
            mViewModel.sendCurrentPagePids(position)
        }
    }

    /**
     * No view click wiring is needed here; the title bar handlers are set in initView.
     */
    override fun initClick() = Unit

    /**
     * Publishes the disconnect to the view model's observers after the base class has handled it.
     */
    override fun disconnect() {
        super.disconnect()
        mViewModel.disconnectStateLiveData.value = true
    }

    /**
     * Cancels the view model's running work before the activity closes.
     */
    override fun finish() {
        mViewModel.cancelExecute()
        super.finish()
    }

    /**
     * In edit mode, back leaves edit mode and keeps the activity open.
     */
    override fun handleBackPressed() {
        if (mViewModel.editModeLiveData.value == true) {
            exitEditMode()
            return
        }
        super.handleBackPressed()
    }

    override fun hideStatusBarOnPage(): Boolean = true

    override fun hideNavigationBarOnPage(): Boolean = true

    override fun systemBarsBehavior(): Int = 2

    /**
     * No content insets are dispatched; initView pads the title bar and adds margins to the
     * indicator on its own instead.
     */
    override fun contentInsetConfig(): InsetsHelper.DispatchConfig = InsetsHelper.DispatchConfig.none()

    /**
     * Cancels any running ECU operation first. When that completes, the helper is destroyed and
     * commands start after 500 ms on the main thread, unless the activity is finishing or
     * destroyed by then.
     */
    override fun initData() {
        val cancelEcuHelper = CancelAndSwitchEcuHelper(this)
        cancelEcuHelper.cancel {
            cancelEcuHelper.destroy()
            CoroutineScope(Dispatchers.IO).launch {
                delay(500)
                withContext(Dispatchers.Main) {
                    if (!isFinishing && !isDestroyed) mViewModel.sentCommand()
                }
            }
        }
    }

    override fun initObservers() {
        mViewModel.configLiveData.observe(this) {
            val pageCount = it.pages.size
            // The adapter is rebuilt only for the first config or when the page count changes. For
            // example, going from 3 to 4 pages after addPage rebuilds it, while a gauge change
            // that keeps 3 pages leaves the fragments in place.
            if (pageAdapter == null || currentPageCount != pageCount) {
                setupPages(pageCount)
            }
        }
        mViewModel.resetDashboardLiveData.observe(this) {
            resetPagesToFirst()
        }
        mViewModel.loadingLiveData.observe(this) {
            if (it) {
                showLoading(getString(R.string.detecting_please_wait))
            } else {
                dismissLoading()
            }
        }
        // Swiping between pages is turned off while in edit mode.
        mViewModel.editModeLiveData.observe(this) {
            mBinding.viewPager.isUserInputEnabled = !it
        }
        mViewModel.pidValueLiveData.observe(this) {
            // Only the first value matters here: it starts the title auto-hide that was held back
            // until then.
            if (!hasReadPidValue) {
                hasReadPidValue = true
                showTitleTemporarily()
            }
        }
        mViewModel.dataStreamUnsupportedLiveData.observe(this) {
            // Pins the title bar visible without its menu icon while data streaming is
            // unsupported.
            if (it) {
                loadPage.showUnsupportedFunction()
                showUnsupportedTitle()
            } else {
                loadPage.showSuccess()
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        enableFullscreenWindow()
        loadPage.registerAttachLayout(mBinding.dashboardContentContainer)
        InsetsHelper.applySystemBarPadding(mBinding.titleBar, bottom = false)
        InsetsHelper.applySystemBarMargins(mBinding.magicIndicator, top = false)
        // The activity is passed both as the context and as the AlarmListener.
        mViewModel.createAlarmHelper(this, this)
        mBinding.titleBar.setRightIvIconVisibility(View.VISIBLE)
        mBinding.titleBar.setRightIvIconClick {
            showMoreDialog()
        }
        // Returns true only when edit mode was on and has just been exited, and false otherwise.
        mBinding.titleBar.setMOnNoAllowReturnCallback {
            if (mViewModel.editModeLiveData.value == true) {
                exitEditMode()
                true
            } else {
                false
            }
        }
        // Shows the title bar; no hide is scheduled yet because no PID value has been read.
        showTitleTemporarily()
    }

    // Publishes which alarm changed together with its state
    override fun onRevAlarm(isStatus: Boolean) {
        mViewModel.alarmLiveData.value = 17 to isStatus
    }

    override fun onSpeedAlarm(isStatus: Boolean) {
        mViewModel.alarmLiveData.value = 18 to isStatus
    }

    override fun onWaterTemperatureAlarm(isStatus: Boolean) {
        mViewModel.alarmLiveData.value = 6 to isStatus
    }

    /**
     * Keeps the screen on while the activity is in the foreground; onPause clears the flag. After
     * a unit standard refresh the title bar is pinned again until a new value arrives; otherwise
     * reading resumes.
     */
    override fun onResume() {
        super.onResume()
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        if (mViewModel.refreshForUnitStandardChange()) {
            hasReadPidValue = false
            showTitleTemporarily()
        } else {
            mViewModel.resumeReadingIfNeeded()
        }
        // onPause removed any pending hide, so a title bar that is still visible gets a new
        // countdown.
        if (hasReadPidValue && mBinding.titleBar.visibility == View.VISIBLE) {
            showTitleTemporarily()
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            applySystemBarVisibility()
        }
    }

    /**
     * Stops the title animation and the pending hide so that neither runs while the activity is
     * paused.
     */
    override fun onPause() {
        super.onPause()
        mBinding.titleBar.animate().cancel()
        mBinding.titleBar.removeCallbacks(hideTitleRunnable)
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    /**
     * On API 28 and later, lets the content draw into the short-edge display cutout; earlier
     * versions keep the default layout.
     */
    private fun enableFullscreenWindow() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            window.attributes = window.attributes.apply {
                layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            }
        }
    }

    /**
     * Replaces the adapter and the indicator for the given count. The offscreen limit equals the
     * page count so every page stays alive; it is kept at least 1 because ViewPager2 rejects 0.
     */
    private fun setupPages(pageCount: Int) {
        currentPageCount = pageCount
        pageAdapter = object : FragmentStateAdapter(this) {
            override fun createFragment(position: Int): Fragment =
                ClassicDashboardPageFragment.newInstance(position)

            override fun getItemCount(): Int = pageCount
        }
        mBinding.viewPager.apply {
            adapter = pageAdapter
            offscreenPageLimit = pageCount.coerceAtLeast(1)
            // Removing the callback first keeps it registered only once when pages are rebuilt.
            unregisterOnPageChangeCallback(pageChangeCallback)
            registerOnPageChangeCallback(pageChangeCallback)
            // Clamps the saved position to the last page. For example, a saved position of 4 with
            // 3 pages selects 2, and with 0 pages it selects 0.
            currentItem = mViewModel.currentPosition.coerceAtMost((pageCount - 1).coerceAtLeast(0))
        }
        val commonNavigator = CircleRectNavigator(this).apply {
            setSelectRect(true)
            setCircleCount(pageCount)
            setStrokeWidth(dpToPx(this@ClassicDashboardActivity, 1))
            setCircleSpacing(dpToPx(this@ClassicDashboardActivity, 10))
            setCircleColor(R.color.speed_bcv_line1)
            setSelectCircleColor(R.color.speed_bcv_line1)
            setCircleClickListener { mBinding.viewPager.currentItem = it }
        }
        mBinding.magicIndicator.navigator = commonNavigator
        // Binds the indicator so that it follows pager scrolling as well as clicks.
        ViewPagerHelper.bind(mBinding.magicIndicator, mBinding.viewPager)
    }

    /**
     * The item list is rebuilt on each open so the edit-mode entry shows the current on or off
     * title.
     */
    private fun showMoreDialog() {
        val menuItems = listOf(
            DashboardMenuItem(getString(R.string.classic_dashboard_add_gauge), DashboardMenuAction.ADD_GAUGE),
            DashboardMenuItem(getString(R.string.classic_dashboard_add_page), DashboardMenuAction.ADD_PAGE),
            DashboardMenuItem(getString(R.string.classic_dashboard_delete_page), DashboardMenuAction.DELETE_PAGE),
            DashboardMenuItem(getString(R.string.classic_dashboard_reset), DashboardMenuAction.RESET),
            DashboardMenuItem(getString(R.string.text_hud), DashboardMenuAction.HUD),
            DashboardMenuItem(editModeTitle(), DashboardMenuAction.EDIT_MODE),
            DashboardMenuItem(getString(R.string.insurance_alarm_setting), DashboardMenuAction.ALARM_SETTING),
            DashboardMenuItem(getString(R.string.classic_dashboard_page_style), DashboardMenuAction.PAGE_STYLE),
            DashboardMenuItem(getString(R.string.classic_dashboard_current_pids), DashboardMenuAction.CURRENT_PIDS)
        )
        moreMenuPopup?.dismiss()
        val popupInfo = XPopup.Builder().popupInfo
        popupInfo.hasShadowBg = true
        // The popup is kept after dismissal; moreMenuPopup is still read for isShow afterwards.
        popupInfo.isDestroyOnDismiss = false
        // Anchored to the title bar's right icon and shifted 12 dp to the left.
        popupInfo.offsetX = -XPopupUtils.dp2px(this, 12f)
        popupInfo.atView = mBinding.titleBar.rightIvIconView
        popupInfo.isViewMode = true
        // Each bubble item runs handleMenuAction with its own action when tapped.
        val popup = CustomBubbleAttachPopup(this, menuItems.map { item ->
            BubbleItemBean(
                0,
                item.title,
                { handleMenuAction(item.action) },
                item.action.name
            )
        }.toMutableList())
        popup.popupInfo = popupInfo
        moreMenuPopup = popup
        popup.show()
    }

    private fun editModeTitle(): String {
        return getString(
            if (mViewModel.editModeLiveData.value == true) {
                R.string.classic_dashboard_edit_mode_off
            } else {
                R.string.classic_dashboard_edit_mode_on
            }
        )
    }

    private fun handleMenuAction(action: DashboardMenuAction) {
        when (action) {
            DashboardMenuAction.ADD_GAUGE -> showAddGaugeStyleDialog()
            DashboardMenuAction.ADD_PAGE -> addPage()
            DashboardMenuAction.DELETE_PAGE -> deletePage()
            DashboardMenuAction.RESET -> confirmReset()
            // Opens the HUD on the page that is currently shown.
            DashboardMenuAction.HUD -> ClassicDashboardHudActivity.toClassicDashboardHudPage(
                this,
                mBinding.viewPager.currentItem
            )
            DashboardMenuAction.EDIT_MODE -> toggleEditMode()
            DashboardMenuAction.ALARM_SETTING -> openAlarmSetting()
            DashboardMenuAction.PAGE_STYLE -> showStyleDialog()
            DashboardMenuAction.CURRENT_PIDS -> showCurrentPids()
        }
    }

    /**
     * The config screens are started through dashboardConfigLauncher so that their result reloads
     * the config and restarts reading.
     */
    private fun showAddGaugeStyleDialog() {
        ClassicDashboardConfigActivity.toAddGaugePage(
            this,
            mBinding.viewPager.currentItem,
            dashboardConfigLauncher
        )
    }

    private fun showStyleDialog() {
        ClassicDashboardConfigActivity.toPageStylePage(
            this,
            mBinding.viewPager.currentItem,
            dashboardConfigLauncher
        )
    }

    fun openGaugeSettings(pageIndex: Int, itemIndex: Int) {
        ClassicDashboardConfigActivity.toGaugeSettingPage(
            this,
            pageIndex,
            itemIndex,
            dashboardConfigLauncher
        )
    }

    /**
     * Goes to the same gauge setting screen as openGaugeSettings.
     */
    fun openPidSelectForClassicGauge(pageIndex: Int, itemIndex: Int) {
        openGaugeSettings(pageIndex, itemIndex)
    }

    private fun showCurrentPids() {
        val pidList = mViewModel.currentPagePidNames
        MessageDialog.Builder(this)
            .setTitle(R.string.classic_dashboard_current_pids)
            .setMessage(if (pidList.isEmpty()) getString(R.string.obd_nonsupport) else pidList.joinToString("\n"))
            .setCancel(null)
            .setConfirm(R.string.ok)
            .show()
    }

    /**
     * Draws the whole decor view into a bitmap on the main thread, then saves it on the IO
     * dispatcher. Any exception counts as a failure. The bitmap is recycled after the save either
     * way, and the result toast is shown on the main thread.
     */
    private fun saveDashboardScreenshot() {
        val contentView = window.decorView.rootView
        // Bitmap.createBitmap throws for zero or negative sizes, so a view that has not been laid
        // out fails here instead.
        if (contentView.width <= 0 || contentView.height <= 0) {
            showToast(R.string.classic_dashboard_screenshot_failed)
            return
        }
        val bitmap = Bitmap.createBitmap(
            contentView.width,
            contentView.height,
            Bitmap.Config.ARGB_8888
        )
        contentView.draw(Canvas(bitmap))
        CoroutineScope(Dispatchers.IO).launch {
            val success = runCatching { saveBitmapToPictures(bitmap) }.getOrDefault(false)
            bitmap.recycle()
            withContext(Dispatchers.Main) {
                showToast(
                    if (success) {
                        R.string.classic_dashboard_screenshot_saved
                    } else {
                        R.string.classic_dashboard_screenshot_failed
                    }
                )
            }
        }
    }

    /**
     * Saves the bitmap as a PNG named with the current time in milliseconds, under
     * Pictures/Telmeno. It returns false if the MediaStore insert or the stream fails; otherwise
     * the result of compress decides.
     */
    private fun saveBitmapToPictures(bitmap: Bitmap): Boolean {
        val fileName = "ClassicDashboard_${System.currentTimeMillis()}.png"
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val values = ContentValues().apply {
                put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
                put(MediaStore.Images.Media.MIME_TYPE, "image/png")
                put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/Telmeno")
                // IS_PENDING set to 1 keeps the entry hidden from other apps while it is written;
                // the update below sets it back to 0 to publish it.
                put(MediaStore.Images.Media.IS_PENDING, 1)
            }
            val uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
                ?: return false
            contentResolver.openOutputStream(uri)?.use {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
            } ?: return false
            // The values are cleared so the update changes only IS_PENDING.
            values.clear()
            values.put(MediaStore.Images.Media.IS_PENDING, 0)
            contentResolver.update(uri, values, null, null)
            return true
        }

        // Before API 29, writes the file straight into the public Pictures directory, creating the
        // folder if it is missing.
        val pictureDir = File(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
            "Telmeno"
        )
        if (!pictureDir.exists() && !pictureDir.mkdirs()) {
            return false
        }
        return FileOutputStream(File(pictureDir, fileName)).use {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
        }
    }

    private fun addPage() {
        // The view model returns false when no more pages can be added.
        if (!mViewModel.addPage()) {
            showToast(R.string.classic_dashboard_page_limit)
            return
        }
        // Jumps to the new last page: with 4 pages after adding, lastIndex is 3.
        val pageCount = mViewModel.configLiveData.value?.pages?.lastIndex ?: 0
        mBinding.viewPager.currentItem = pageCount.coerceAtLeast(0)
    }

    private fun toggleEditMode() {
        // The view model returns the new edit mode state, which picks the toast text.
        val editMode = mViewModel.toggleEditMode()
        showTitleTemporarily()
        showToast(if (editMode) R.string.classic_dashboard_edit_mode_on else R.string.classic_dashboard_edit_mode_off)
    }

    private fun openAlarmSetting() {
        // Stops execution before the alarm screen opens; alarmSettingLauncher starts commands
        // again on return. The current requested orientation is passed along.
        mViewModel.cancelExecute()
        val intent = Intent(this, AlarmSettingActivity::class.java)
        intent.putExtra("ORIENTATION", requestedOrientation)
        alarmSettingLauncher.launch(intent)
    }

    private fun exitEditMode() {
        mViewModel.setEditMode(false)
        showTitleTemporarily()
        showToast(R.string.classic_dashboard_edit_mode_off)
    }

    private fun deletePage() {
        MessageDialog.Builder(this)
            .setTitle(R.string.alert_tips)
            .setMessage(R.string.classic_dashboard_delete_page_confirm)
            .setCancel(R.string.cancel)
            .setConfirm(R.string.ok)
            .setonConfirmListener {
                // A false return shows the last-page message, and the page is left in place.
                if (!mViewModel.deleteCurrentPage()) {
                    showToast(R.string.classic_dashboard_delete_last_page)
                }
            }
            .show()
    }

    private fun confirmReset() {
        MessageDialog.Builder(this)
            .setTitle(R.string.alert_tips)
            .setMessage(R.string.classic_dashboard_reset_confirm)
            .setCancel(R.string.cancel)
            .setConfirm(R.string.ok)
            .setonConfirmListener {
                // The dialog is dismissed first, and the reset is posted so it runs after this
                // callback returns.
                it?.dismiss()
                mBinding.root.post {
                    mViewModel.resetDashboard()
                }
            }
            .show()
    }

    /**
     * Clears the adapter and the stored count so setupPages rebuilds even when the page count is
     * unchanged. Page 0 is then selected after the pager's pending layout, without smooth
     * scrolling. It returns early when no config is loaded.
     */
    private fun resetPagesToFirst() {
        val pageCount = mViewModel.configLiveData.value?.pages?.size ?: return
        currentPageCount = 0
        pageAdapter = null
        setupPages(pageCount)
        mBinding.viewPager.post {
            mBinding.viewPager.setCurrentItem(0, false)
        }
    }

    /**
     * Always shows the bar. Removing the pending hide first leaves at most one queued, so repeated
     * calls restart the 5000 ms countdown instead of stacking hides.
     */
    fun showTitleTemporarily() {
        showTitleBarWithAnimation()
        mBinding.titleBar.removeCallbacks(hideTitleRunnable)
        if (!hasReadPidValue || mViewModel.editModeLiveData.value == true) return
        mBinding.titleBar.postDelayed(hideTitleRunnable, TITLE_AUTO_HIDE_DELAY)
    }

    /**
     * Ignored while the menu is open; in edit mode a click exits edit mode instead. An alpha above
     * 0.5 counts as shown, so a bar that has faded past halfway is shown again instead of hidden.
     */
    fun toggleTitleBarByClick() {
        if (moreMenuPopup?.isShow == true) return
        if (mViewModel.editModeLiveData.value == true) {
            exitEditMode()
            return
        }
        mBinding.titleBar.removeCallbacks(hideTitleRunnable)
        if (mBinding.titleBar.visibility == View.VISIBLE && mBinding.titleBar.alpha > 0.5f) {
            hideTitleBarWithAnimation()
        } else {
            showTitleTemporarily()
        }
    }

    /**
     * A hidden bar starts transparent and one bar height above its place, then slides and fades in
     * over 220 ms.
     */
    private fun showTitleBarWithAnimation() {
        mBinding.titleBar.animate().cancel()
        if (mBinding.titleBar.visibility != View.VISIBLE) {
            mBinding.titleBar.alpha = 0f
            mBinding.titleBar.translationY = -titleBarHiddenOffset()
            mBinding.titleBar.visibility = View.VISIBLE
        }
        mBinding.titleBar.animate()
            .alpha(1f)
            .translationY(0f)
            .setDuration(TITLE_ANIMATION_DURATION)
            .start()
    }

    private fun hideTitleBarWithAnimation() {
        // While the menu is open the hide is postponed by starting a new countdown.
        if (moreMenuPopup?.isShow == true) {
            showTitleTemporarily()
            return
        }
        mBinding.titleBar.animate().cancel()
        // The bar becomes GONE only in the end action, which ViewPropertyAnimator skips when the
        // animation is cancelled, so a show that interrupts a hide leaves it visible.
        mBinding.titleBar.animate()
            .alpha(0f)
            .translationY(-titleBarHiddenOffset())
            .setDuration(TITLE_ANIMATION_DURATION)
            .withEndAction {
                mBinding.titleBar.visibility = View.GONE
            }
            .start()
    }

    /**
     * Pins the bar visible with no pending hide and removes the menu icon, so the menu cannot be
     * opened.
     */
    private fun showUnsupportedTitle() {
        mBinding.titleBar.removeCallbacks(hideTitleRunnable)
        mBinding.titleBar.visibility = View.VISIBLE
        mBinding.titleBar.setRightIvIconVisibility(View.GONE)
    }

    /**
     * Uses the measured height, or 56 dp when the bar has not been laid out and its height is 0.
     */
    private fun titleBarHiddenOffset(): Float =
        mBinding.titleBar.height.takeIf { it > 0 }?.toFloat()
            ?: dpToPx(this, 56).toFloat()

    companion object {
        // Both delays are in milliseconds.
        private const val TITLE_AUTO_HIDE_DELAY = 5000L
        private const val TITLE_ANIMATION_DURATION = 220L

        fun toClassicDashboardPage(context: Context) {
            context.startActivity(Intent(context, ClassicDashboardActivity::class.java))
        }
    }
}
