/*
 * Shows a list of vehicle diagnostic functions, the current VIN and live speed, RPM, voltage and
 * water temperature values, and switches the app into Chinese settings while it is open. onCreate
 * saves the original settings and applies the Chinese ones before the base class runs. onDestroy
 * restores them unless the activity is only being recreated. A tap goes from the adapter listener
 * to onItemClick, then dealItemClick, which needs a connected car, stops PID reading and waits for
 * the view model to clear its send queue, then executeItemClick opens the page for the item's
 * type. The observers collect view-model flows while the activity is started to drive the loading
 * animation, the menu list, freeze-frame navigation and the live value text.
 */
package com.telmeno.telmeno.ui.main.homepage.activity

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.telmeno.telmeno.R
import com.telmeno.telmeno.base.activity.BaseDeviceMvvmActivity
import com.telmeno.telmeno.common.vehicle.VehicleManager
import com.telmeno.telmeno.databinding.ActivityEngineInspectionFuncList3110Binding
import com.telmeno.telmeno.model.main.MenuItem
import com.telmeno.telmeno.model.obd.DiagnosticType
import com.telmeno.telmeno.ui.freezeframe.activity.FreezeFrameActivity
import com.telmeno.telmeno.ui.hud.activity.HudActivity
import com.telmeno.telmeno.ui.main.homepage.adapter.EngineInspectionFuncAdapter
import com.telmeno.telmeno.ui.main.homepage.viewmodel.EngineInspectionFuncList3110VM
import com.telmeno.telmeno.ui.obd.activity.DtcLookupActivity
import com.telmeno.telmeno.ui.obd.activity.EvapTestActivity
import com.telmeno.telmeno.ui.obd.activity.FaultScan3110Activity
import com.telmeno.telmeno.ui.obd.activity.MonitorActivity
import com.telmeno.telmeno.ui.obd.activity.ReadinessTestActivity
import com.telmeno.telmeno.ui.obd.activity.VehicleInfoActivity
import com.telmeno.telmeno.ui.obd.activity.VehicleSelfCheckActivity
import com.telmeno.telmeno.ui.obd.ext.dismissObdLoadingAnim
import com.telmeno.telmeno.ui.obd.ext.showObdLoadingAnim
import com.telmeno.telmeno.ui.panel.activity.InstrumentPanelActivity
import com.telmeno.telmeno.ui.performance.activity.PerformanceTestActivity
import com.telmeno.telmeno.ui.realtimedata.activity.RealTimePidValueActivity
import com.telmeno.telmeno.ui.schedule.activity.StartScheduleAnalysisActivity
import com.telmeno.telmeno.ui.verification.activity.StartVerificationActivity
import com.telmeno.telmeno.utils.ChineseLanguageManager
import com.telmeno.baselibrary.ext.dpToPx
import com.telmeno.baselibrary.ext.divider
import com.telmeno.baselibrary.ext.gone
import com.telmeno.baselibrary.ext.string
import com.telmeno.baselibrary.ext.visible
import com.telmeno.baselibrary.log.LogUtil
import com.telmeno.baselibrary.utils.getColorFromResource
import com.chad.library.adapter4.BaseQuickAdapter
import kotlinx.coroutines.launch

/**
 * 汽车诊断功能列表页面 Activity
 */
class EngineInspectionFuncList3110Activity :
    BaseDeviceMvvmActivity<ActivityEngineInspectionFuncList3110Binding, EngineInspectionFuncList3110VM>() {

    // 保存 ChineseLanguageManager 实例用于恢复
    // Save ChineseLanguageManager instance for restoration
    private lateinit var chineseLanguageManager: ChineseLanguageManager

    // 功能菜单适配器
    private val mEngineInspectionFuncAdapter: EngineInspectionFuncAdapter by lazy {
        // Created on first use, so the same adapter instance gets the click listener in initClick,
        // the list submissions in initObservers and the RecyclerView binding in initView.
        EngineInspectionFuncAdapter()
    }

    /**
     * The private helpers below are extension functions on the activity, so they can reach its
     * private members such as mBinding and dealItemClick.
     */
    companion object {

        /**
         * Starts the page with a plain explicit intent that carries no extras.
         */
        fun start(context: Context) {
            context.startActivity(
                Intent(
                    context,
                    EngineInspectionFuncList3110Activity::class.java
                )
            )
        }

        /**
         * 更新TitleBar背景色
         */
        private fun EngineInspectionFuncList3110Activity.updateTitleBarBackground(
            @ColorInt color: Int,
            progress: Float
        ) {
            // Maps progress to an alpha byte: 1f gives 255 (opaque), 0f gives 0 (fully
            // transparent), and 0.5f gives 127 because toInt truncates 127.5.
            val alpha =
                (progress * 255).toInt()
            // Keeps the red, green and blue of the color and replaces only its alpha.
            val newColor = ColorUtils.setAlphaComponent(color, alpha)
            mBinding.titleBar.setBackgroundColor(newColor)
        }

        /**
         * RecyclerView 条目点击事件
         */
        private fun EngineInspectionFuncList3110Activity.onItemClick(
            adapter: BaseQuickAdapter<*, *>,
            view: View,
            position: Int
        ) {
            // The item is cast to a nullable MenuItem, so a null item passes through. If the car
            // is connected, it reaches executeItemClick and falls into the else branch there.
            val menuItem = adapter.getItem(position) as MenuItem?
            // 处理菜单点击
            dealItemClick(menuItem)
        }
    }

    /**
     * Settings are switched before super.onCreate, so everything the base class does in onCreate
     * runs after the change.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // 初始化中文环境管理器并应用中文设置
        // Initialize Chinese environment manager and apply Chinese settings
        chineseLanguageManager = ChineseLanguageManager(this)
        // The original settings must be saved before the Chinese ones are applied, or
        // restoreOriginalSettings would have nothing to return to.
        chineseLanguageManager.saveOriginalSettings()
        // The callback forwards to the view model. mViewModel is used inside it, so it has to be
        // usable whenever applyChineseSettings calls back.
        chineseLanguageManager.applyChineseSettings {
            // 中文设置应用成功后的回调
            // Callback after Chinese settings applied successfully
            mViewModel.onChineseSettingsApplied()
        }
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        // 恢复原始设置
        // Restore original settings
        super.onDestroy()
        // During a configuration change, such as rotation, the activity is recreated, so the
        // Chinese settings are kept. They are restored only when the activity is really going
        // away.
        if (!isChangingConfigurations) {
            chineseLanguageManager.restoreOriginalSettings()
        }
    }

    /**
     * 处理各菜单项点击事件
     *
     * 在执行点击操作前，先停止PID读取并清理发送队列，完成后再执行跳转
     *
     * Item click handling with queue cleanup
     * Before executing click operation, stop PID reading and clean up the send queue,
     * then execute the navigation
     */
    private fun dealItemClick(menuItem: MenuItem?) {
        // When no car is connected the tap is ignored, with no animation and no navigation.
        if (mViewModel.isConnectCar()) {
            // 标记所有PID读取已停止
            // Mark all PID reading as stopped
            mViewModel.markPidReadingStoppedForNavigation()

            // 显示加载动画，提示用户正在处理
            // Show loading animation to inform user that processing is in progress
            showObdLoadingAnim()

            // 异步清理队列并等待，完成后执行跳转
            // Asynchronously clear queue and wait, then execute navigation
            mViewModel.cancelSendingAndWaitAndDelay {
                // 等待完成后执行跳转操作
                // Execute navigation after waiting completes
                dismissObdLoadingAnim()
                // Runs only after the view model has finished cancelling and waiting. The
                // animation is dismissed first so it does not stay over the next page.
                executeItemClick(menuItem)
            }
        }
    }

    /**
     * 实际执行各菜单项点击事件
     * Actually execute menu item click event
     */
    private fun executeItemClick(menuItem: MenuItem?) {
        // A null menuItem makes the subject null, so it goes to the else branch. Each branch
        // checks isConnectCar again because the link can drop during the wait in dealItemClick.
        when (menuItem?.menuItemType) {
            MenuItem.MenuItemType.INSTRUMENT_PANEL_TYPE -> {
                LogUtil.i("点击了仪表盘！", tag = TAG, enable = true)
                if (mViewModel.isConnectCar()) {
                    InstrumentPanelActivity.toInstrumentPanelPage(this)
                }
            }

            MenuItem.MenuItemType.DATA_STREAM_TYPE -> {
                LogUtil.i("点击了数据流！", tag = TAG, enable = true)
                if (mViewModel.isConnectCar()) {
                    startActivity(
                        Intent(
                            this,
                            RealTimePidValueActivity::class.java
                        )
                    )
                }
            }

            MenuItem.MenuItemType.VEHICLE_INFO -> {
                LogUtil.i("点击了车辆信息！", tag = TAG, enable = true)
                if (mViewModel.isConnectCar()) {
                    VehicleInfoActivity.start(this)
                }
            }

            MenuItem.MenuItemType.DTC -> {
                LogUtil.i("点击了故障扫描！", tag = TAG, enable = true)
                if (mViewModel.isConnectCar()) {
                    FaultScan3110Activity.start(this)
                }
            }

            MenuItem.MenuItemType.VEHICLE_SELF -> {
                LogUtil.i("点击了车况自检！", tag = TAG, enable = true)
                if (mViewModel.isConnectCar()) {
                    VehicleSelfCheckActivity.toVehicleSelfCheckActivity(this)
                }
            }

            MenuItem.MenuItemType.FREEZE -> {
                LogUtil.i("点击了冻结帧！", tag = TAG, enable = true)
                if (mViewModel.isConnectCar()) {
                    // Freeze frame does not navigate directly. The view model loads the codes, and
                    // the navigateToFreezeFrame collector in initObservers opens the page.
                    mViewModel.loadCodesForFreezeFrame()
                }
            }

            MenuItem.MenuItemType.VEHICLE_MOUNTED_TEST -> {
                LogUtil.i("点击了车载检测系统测试！", tag = TAG, enable = true)
                if (mViewModel.isConnectCar()) {
                    // The same MonitorActivity serves both the on-board test and the O2 sensor
                    // item. Only the DiagnosticType passed to it differs.
                    MonitorActivity.start(this, DiagnosticType.MODE_6)
                }
            }

            MenuItem.MenuItemType.O2 -> {
                LogUtil.i("点击了氧传感器！", tag = TAG, enable = true)
                if (mViewModel.isConnectCar()) {
                    MonitorActivity.start(this, DiagnosticType.O2)
                }
            }

            MenuItem.MenuItemType.DTC_LOOKUP -> {
                LogUtil.i("点击了故障字典！", tag = TAG, enable = true)
                if (mViewModel.isConnectCar()) {
                    DtcLookupActivity.start(this)
                }
            }

            MenuItem.MenuItemType.CHINA_CHECK -> {
                LogUtil.i("点击了车辆国标测试！", tag = TAG, enable = true)
                if (mViewModel.isConnectCar()) {
                    StartVerificationActivity.start(this)
                }
            }

            MenuItem.MenuItemType.HUD_TYPE -> {
                LogUtil.i("点击了HUD！", tag = TAG, enable = true)
                if (mViewModel.isConnectCar()) {
                    HudActivity.toHudPanelPage(this)
                }
            }

            MenuItem.MenuItemType.READINESS_TEST -> {
                LogUtil.i("点击了就绪测试！", tag = TAG, enable = true)
                if (mViewModel.isConnectCar()) {
                    ReadinessTestActivity.startCheck(this)
                }
            }

            MenuItem.MenuItemType.EVAP -> {
                LogUtil.i("点击了蒸发系统测试！", tag = TAG, enable = true)
                if (mViewModel.isConnectCar()) {
                    EvapTestActivity.startCheck(this)
                }
            }

            MenuItem.MenuItemType.PERFORMANCE_TEST -> {
                LogUtil.i("点击了性能测试！", tag = TAG, enable = true)
                if (mViewModel.isConnectCar()) {
                    PerformanceTestActivity.toPerformanceTestPage(this)
                }
            }

            MenuItem.MenuItemType.SCHEDULE_ANALYSIS_TYPE -> {
                LogUtil.i("点击了行程！", tag = TAG, enable = true)
                if (mViewModel.isConnectCar()) {
                    StartScheduleAnalysisActivity.toScheduleAnalysisPage(this)
                }
            }

            else -> {
                // 其他类型不处理
            }
        }
    }

    override fun initClick() {
        // Every tap is passed to the companion's onItemClick extension along with the adapter and
        // position.
        mEngineInspectionFuncAdapter.setOnItemClickListener { adapter, view, position ->
            onItemClick(adapter, view, position)
        }
    }

    override fun initData() {
        // 初始化菜单数据
        mViewModel.prepareMenu()

        // 显示 VIN（只显示 VIN，不显示车型名称）
        val vehicle = VehicleManager.getCurrentVehicle()
        // A null vehicle, a null VIN or a blank VIN such as "   " all become null here, so the VIN
        // row is hidden.
        val vin = vehicle?.vin?.takeIf { it.isNotBlank() }

        // VIN 显示
        if (vin != null) {
            mBinding.tvVin.visible()
            // The label string and the VIN are joined with no separator added in code.
            mBinding.tvVin.text = "${string(R.string.vin_colon)}$vin"
        } else {
            mBinding.tvVin.gone()
        }
    }

    override fun initObservers() {
        lifecycleScope.launch {
            // The collectors are cancelled when the activity stops and launched again when it
            // starts. Each flow gets its own child coroutine so that one collect does not block
            // the others.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // 加载状态监听
                launch {
                    // This shares the loading animation with dealItemClick, so either path can
                    // show or hide it.
                    mViewModel.isLoading.collect { isLoading ->
                        if (isLoading) {
                            showObdLoadingAnim()
                        } else {
                            dismissObdLoadingAnim()
                        }
                    }
                }

                // 菜单列表状态监听
                launch {
                    mViewModel.menuItems.collect { menuItems ->
                        mEngineInspectionFuncAdapter.submitList(menuItems)
                    }
                }

                // 导航事件监听（冻结帧）
                launch {
                    // A null code list is passed on as null. A non-null list is copied into an
                    // ArrayList before FreezeFrameActivity receives it.
                    mViewModel.navigateToFreezeFrame.collect { codes ->
                        FreezeFrameActivity.toFreezeFramePage(this@EngineInspectionFuncList3110Activity, codes?.let { ArrayList(it) })
                    }
                }

                // 数据流车速/转速/电压/水温更新
                // Collect real-time value updates for dashboard UI
                launch {
                    // The view model already supplies display text, which is assigned without
                    // formatting. RPM, voltage and water temperature below work the same way.
                    mViewModel.speedValue.collect { speed ->
                        mBinding.tvSpeedValue.text = speed
                    }
                }

                launch {
                    mViewModel.rpmValue.collect { rpm ->
                        mBinding.tvRpmValue.text = rpm
                    }
                }

                launch {
                    mViewModel.voltageValue.collect { voltage ->
                        mBinding.tvVoltageValue.text = voltage
                    }
                }

                launch {
                    mViewModel.waterTempValue.collect { temp ->
                        mBinding.tvWaterValue.text = temp
                    }
                }
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // 判断横竖屏状态，设置TitleBar背景透明度
        val isLandscape = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        // The bar's color comes from a resource, and only its alpha changes with orientation.
        val backgroundColor = ContextCompat.getColor(this, R.color.engine_inspection_3110_bg)

        mBinding.titleBar.setLeftVisible(true)
        // In landscape the title bar is fully opaque. In portrait it gets alpha 0, so it is
        // transparent while keeping the color's RGB.
        updateTitleBarBackground(backgroundColor, if (isLandscape) 1f else 0f)

        // 配置 RecyclerView：线性布局，divider() 添加均匀间距
        mBinding.rvFunc.apply {
            layoutManager = LinearLayoutManager(context)
            // The divider is transparent, so it only adds 10dp gaps, and showFirstLine also puts a
            // gap before the first item.
            divider(
                color = R.color.transparent.getColorFromResource(),     // 透明分割线
                width = context.dpToPx(10),                             // 10dp间距
                showFirstLine = true                                    // 包含边缘
            )
            // The adapter is attached after the layout manager and divider are set.
            adapter = mEngineInspectionFuncAdapter
        }
    }
}
