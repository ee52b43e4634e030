/*
 * Shows six dashboard pages in a ViewPager2 with a circle indicator and drives live data requests
 * through InstrumentPanelViewModel. On start, initData cancels the running command through
 * CancelAndSwitchEcuHelper and, 500 ms later on the main thread, asks the view model to send
 * commands. After the first page selection, swiping re-requests values for the newly selected
 * page. AlarmListener callbacks are pushed into view model LiveData, and an OK result from the
 * alarm settings screen reinitializes the alarm helper. finish stops the alarm, the pending resend
 * and the running command before closing.
 */
package com.telmeno.telmeno.ui.panel.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.SparseArray
import android.view.View
import android.view.WindowManager
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.telmeno.telmeno.R
import com.telmeno.telmeno.anim.TranslateAnimationHelper
import com.telmeno.telmeno.base.activity.BaseDeviceMvvmActivity
import com.telmeno.telmeno.common.alarm.AlarmListener
import com.telmeno.telmeno.common.ecu.CancelAndSwitchEcuHelper
import com.telmeno.telmeno.databinding.ActivityInstrumentPanelBinding
import com.telmeno.telmeno.ext.loadSirDelegate
import com.telmeno.telmeno.ui.panel.fragment.InstrumentPanelFiveFragment
import com.telmeno.telmeno.ui.panel.fragment.InstrumentPanelFourFragment
import com.telmeno.telmeno.ui.panel.fragment.InstrumentPanelOneFragment
import com.telmeno.telmeno.ui.panel.fragment.InstrumentPanelSixFragment
import com.telmeno.telmeno.ui.panel.fragment.InstrumentPanelThreeFragment
import com.telmeno.telmeno.ui.panel.fragment.InstrumentPanelTwoFragment
import com.telmeno.telmeno.ui.panel.viewmodel.InstrumentPanelViewModel
import com.telmeno.telmeno.ui.setting.activity.AlarmSettingActivity
import com.telmeno.baselibrary.ext.dpToPx
import com.telmeno.baselibrary.framework.adapter.ViewPage2FragmentAdapter
import com.telmeno.baselibrary.helper.AppFrontBack
import com.telmeno.baselibrary.log.LogUtil
import com.telmeno.baselibrary.utils.InsetsHelper
import com.telmeno.baselibrary.widget.magicindicator.ViewPagerHelper
import com.telmeno.baselibrary.widget.magicindicator.buildins.circlenavigator.CircleRectNavigator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 仪表盘宫格
 */
class InstrumentPanelActivity :
    BaseDeviceMvvmActivity<ActivityInstrumentPanelBinding, InstrumentPanelViewModel>(),
    AlarmListener {
    companion object {
        /**
         * Starts the page with a plain intent that carries no extras.
         */
        fun toInstrumentPanelPage(context: Context) {
            val intent = Intent(context, InstrumentPanelActivity::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * 是否初始化完成，默认未初始化完成
     */
    private var isInitialized = false

    /**
     * Holds the delayed resend launched in initData so that finish can cancel it if it has not run
     * yet.
     */
    private var resendJob: Job? = null

    private val loadPage by loadSirDelegate()

    private val instrumentPanelOneFragment by lazy { InstrumentPanelOneFragment.newInstance(0) }
    private val instrumentPanelTwoFragment by lazy { InstrumentPanelTwoFragment.newInstance(1) }
    private val instrumentPanelThreeFragment by lazy { InstrumentPanelThreeFragment.newInstance(2) }
    private val instrumentPanelFourFragment by lazy { InstrumentPanelFourFragment.newInstance(3) }
    private val instrumentPanelFiveFragment by lazy { InstrumentPanelFiveFragment.newInstance(4) }
    private val instrumentPanelSixFragment by lazy { InstrumentPanelSixFragment.newInstance(5) }
    /**
     * Keys 0 to 5 match both the index passed to each fragment's newInstance and the pager
     * position. The map's size sets the indicator's circle count and offscreenPageLimit.
     */
    private val fragments by lazy {
        SparseArray<Fragment>().apply {
            put(0, instrumentPanelOneFragment)
            put(1, instrumentPanelTwoFragment)
            put(2, instrumentPanelThreeFragment)
            put(3, instrumentPanelFourFragment)
            put(4, instrumentPanelFiveFragment)
            put(5, instrumentPanelSixFragment)
        }
    }

    private val translateAnimationHelper by lazy { TranslateAnimationHelper() }

    private val onPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels)
        }

        // The first call only flips isInitialized, because initData already sends the commands.
        // Later calls send the multi-PID read for the new position, for example index 2 after
        // swiping to the third page, but only while isStartPid is true. The animation runs on
        // every selection, including the first.
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            if (isInitialized) {
                if (mViewModel.isStartPid) {
                    mViewModel.sendObdReadMultiplePidValue(position)
                }
            } else {
                //页面第一次进来，不需要发送指令，因为在【initData】已经发送了指令了
                isInitialized = true
            }
            startAnimation()
        }

        override fun onPageScrollStateChanged(state: Int) {
            super.onPageScrollStateChanged(state)
        }
    }

    /**
     * Created as a field initializer so that registration happens before the activity starts,
     * which registerForActivityResult requires.
     */
    private val activityResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { handleAlarmSettingResult(it) }

    /**
     * 处理报警设置结果
     *
     * @param it 活动结果
     */
    private fun handleAlarmSettingResult(it: ActivityResult) {
        // Only RESULT_OK reinitializes the alarms. A cancelled result or a null helper leaves the
        // alarms unchanged.
        if (it.resultCode == Activity.RESULT_OK) mViewModel.alarmHelper?.reinitialization()
    }

    /**
     * 处理警报设置点击
     *
     * @param view 视图
     */
    private fun handleAlarmSettingClick(view: View) {
        // The running command is cancelled before the settings page opens. Its result returns
        // through activityResultLauncher.
        mViewModel.cancelExecute()
        val intent = Intent(this@InstrumentPanelActivity, AlarmSettingActivity::class.java)
        intent.putExtra("ORIENTATION", 0)
        activityResultLauncher.launch(intent)
    }

    /**
     * 选择面板项
     *
     * @param position 位置
     */
    private fun selectPanelItem(position: Int) {
        mBinding.viewPager.currentItem = position
    }

    /**
     * 开始动画
     */
    private fun startAnimation() {
        translateAnimationHelper.startViewTranslateAnimation()
    }

    override fun hideStatusBarOnPage(): Boolean {
        return true
    }

    override fun contentInsetConfig(): InsetsHelper.DispatchConfig {
        return InsetsHelper.DispatchConfig.none()
    }

    override fun useOrientation(): Int {
        return 0
    }

    /**
     * After the base disconnect handling, this tells the view model that the connection dropped.
     */
    override fun disconnect() {
        super.disconnect()
        mViewModel.seConnectDisconnect(true)
    }

    override fun initClick() {
        mBinding.titleBar.setRightIvIconClick(::handleAlarmSettingClick)
    }

    /**
     * Inside the cancel callback, the helper is destroyed first. Then loadingLivData is set to
     * true, which makes the observer show the loading dialog. The IO coroutine only waits 500 ms,
     * then switches to Main for sentCommand. The job is kept in resendJob so finish can stop it.
     */
    override fun initData() {
        // 取消当前指令后，延时500ms再重新下发指令
        val cancelAndSwitchEcuHelper = CancelAndSwitchEcuHelper(this@InstrumentPanelActivity)
        cancelAndSwitchEcuHelper.cancel {
            cancelAndSwitchEcuHelper.destroy()
            mViewModel.loadingLivData.value = true
            resendJob = CoroutineScope(Dispatchers.IO).launch {
                delay(500)
                withContext(Dispatchers.Main) { mViewModel.sentCommand() }
            }
        }
    }

    /**
     * loadingLivData shows the loading dialog on true and dismisses it on false.
     * dataStreamUnsupportedLiveData switches the registered content area between the unsupported
     * and success states.
     */
    override fun initObservers() {
        mViewModel.hideShowingLivData.observe(this) {
            LogUtil.d("点击的Fragment位置：$it", tag = TAG)
            startAnimation()
        }

        mViewModel.loadingLivData.observe(this) {
            if (it) {
                showLoading(getString(R.string.detecting_please_wait))
            } else dismissLoading()
        }

        mViewModel.dataStreamUnsupportedLiveData.observe(this) {
            if (it) loadPage.showUnsupportedFunction() else loadPage.showSuccess()
        }
    }

    /**
     * The content container is registered with loadPage here, so the unsupported and success
     * states in initObservers apply to it. The alarm helper created below reports back through
     * this activity's AlarmListener methods.
     */
    override fun initView(savedInstanceState: Bundle?) {
        //注册页面布局
        loadPage.registerAttachLayout(mBinding.panelContentContainer)
        InsetsHelper.applySystemBarPadding(mBinding.titleBar, applyBottom = false, applyRight = false)
        //1、创建报警器实例
        mViewModel.createAlarmHelper(this@InstrumentPanelActivity,this)
        //初始化导航器
        CircleRectNavigator(this).apply {
            isSelectRect = true
            // The circle count follows the fragment count, so a clicked circle index maps directly
            // to a pager position in selectPanelItem.
            circleCount = fragments.size()
            strokeWidth = dpToPx(1)
            circleSpacing = dpToPx(10)
            setCircleColor(R.color.instrument_panel_indicator)
            setSelectCircleColor(R.color.instrument_panel_indicator_selected)
            setCircleClickListener { selectPanelItem(it) }
        }.also { circleRectNavigator ->
            with(mBinding.viewPager) {
                adapter = ViewPage2FragmentAdapter(supportFragmentManager, lifecycle, fragments)
                // The limit equals the page count, so the neighbours of any page are kept alive
                // and swiping does not recreate them.
                offscreenPageLimit = fragments.size()
                registerOnPageChangeCallback(onPageChangeCallback)
            }
            mBinding.magicIndicator.navigator = circleRectNavigator
            // Binding the indicator to the pager makes swipes move the highlighted circle as well
            // as clicks.
            ViewPagerHelper.bind(mBinding.magicIndicator, mBinding.viewPager)
        }

        // The title bar and the indicator are the views that startAnimation translates on page
        // selection and on hideShowingLivData.
        translateAnimationHelper.initTranslateAnimation(
            mBinding.titleBar,
            mBinding.magicIndicator
        )

    }

    override fun onRestart() {
        super.onRestart()
        // When the app is in the foreground, this reinitializes the alarms and sends commands
        // again at once. It skips the cancel-and-delay path used in initData.
        if (AppFrontBack.isAppInForeground()) {
            mViewModel.alarmHelper?.reinitialization()
            mViewModel.sentCommand()
        }
    }

    override fun onResume() {
        super.onResume()
        //设置当前窗口在活动状态时保持屏幕亮起
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    /**
     * FLAG_KEEP_SCREEN_ON is added in onResume and cleared in onPause, so the screen is held on
     * only while the page is resumed.
     */
    override fun onPause() {
        super.onPause()
        //清除当前窗口在活动状态时保持屏幕亮起标志位
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    /**
     * The alarm is stopped and the pending resend cancelled first, so sentCommand cannot fire
     * after the running command is cancelled. Only then does the base finish run.
     */
    override fun finish() {
        mViewModel.alarmHelper?.onStopAlarm()
        resendJob?.cancel()
        mViewModel.cancelExecute()
        super.finish()
    }

    /**
     * 水温报警
     *
     * @param isStatus 状态
     */
    override fun onWaterTemperatureAlarm(isStatus: Boolean) {
        // Alarm states are written with .value, which LiveData allows only on the main thread.
        // These callbacks must therefore arrive on that thread.
        mViewModel.waterTemperatureAlarmLivData.value = isStatus
    }

    /**
     * 速度报警
     *
     * @param isStatus 状态
     */
    override fun onSpeedAlarm(isStatus: Boolean) {
        mViewModel.speedAlarmLivData.value = isStatus
    }

    /**
     * 转速报警
     *
     * @param isStatus 状态
     */
    override fun onRevAlarm(isStatus: Boolean) {
        mViewModel.revAlarmLivData.value = isStatus
    }
}
