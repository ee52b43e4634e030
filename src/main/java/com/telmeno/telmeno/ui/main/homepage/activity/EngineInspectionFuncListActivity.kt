/*
 * Shows the engine inspection functions as a vertical list and opens the matching diagnostic page
 * when an item is tapped. At start it asks the view model to send its command, then, while the
 * screen is at least started, collects three flows: the loading flag drives the OBD loading
 * animation, menu items fill the adapter, and freeze-frame data opens the freeze-frame page. A tap
 * runs only while a car is connected: the loading animation shows until the view model's
 * cancel-wait-delay callback fires, then the item's type picks the page. Freeze frame is the one
 * type that goes through the view model and comes back through a flow instead of opening a page
 * directly.
 */
package com.telmeno.telmeno.ui.main.homepage.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.telmeno.telmeno.R
import com.telmeno.telmeno.base.activity.BaseDeviceMvvmActivity
import com.telmeno.telmeno.databinding.ActivityEngineInspectionFuncListBinding
import com.telmeno.telmeno.model.main.MenuItem
import com.telmeno.telmeno.model.obd.DiagnosticType
import com.telmeno.telmeno.ui.dashboard.activity.ClassicDashboardActivity
import com.telmeno.telmeno.ui.diagnosis.activity.FaultDiagnosisActivity
import com.telmeno.telmeno.ui.main.homepage.adapter.EngineInspectionFuncAdapter
import com.telmeno.telmeno.ui.main.homepage.viewmodel.EngineInspectionFuncListVM
import com.telmeno.telmeno.ui.obd.activity.DtcLookupActivity
import com.telmeno.telmeno.ui.obd.activity.EvapTestActivity
import com.telmeno.telmeno.ui.obd.activity.FaultScanActivity
import com.telmeno.telmeno.ui.obd.activity.MonitorActivity
import com.telmeno.telmeno.ui.obd.activity.ReadinessTestActivity
import com.telmeno.telmeno.ui.obd.activity.VehicleInfoActivity
import com.telmeno.telmeno.ui.obd.activity.VehicleSelfCheckActivity
import com.telmeno.telmeno.ui.obd.ext.dismissObdLoadingAnim
import com.telmeno.telmeno.ui.obd.ext.showObdLoadingAnim
import com.telmeno.telmeno.ui.performance.activity.PerformanceTestActivity
import com.telmeno.telmeno.ui.realtimedata.activity.RealTimePidValueActivity
import com.telmeno.telmeno.ui.schedule.activity.StartScheduleAnalysisActivity
import com.telmeno.telmeno.ui.verification.activity.StartVerificationActivity
import com.telmeno.telmeno.ui.freezeframe.activity.FreezeFrameActivity
import com.telmeno.baselibrary.ext.divider
import com.telmeno.baselibrary.ext.dpToPx
import com.telmeno.baselibrary.log.LogUtil
import com.telmeno.baselibrary.utils.getColorFromResource
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import kotlinx.coroutines.launch

class EngineInspectionFuncListActivity :
    BaseDeviceMvvmActivity<ActivityEngineInspectionFuncListBinding, EngineInspectionFuncListVM>() {

    /**
     * Built on first access; item clicks and list updates go to this single instance.
     */
    private val mEngineInspectionFuncAdapter by lazy {
        EngineInspectionFuncAdapter()
    }

    companion object {
        /**
         * 启动发动机检测功能列表页面
         */
        fun toEngineInspectionFuncListPage(context: Context) {
            // Context is used as is, so a non-activity context would need its own new-task flag to
            // start the page.
            context.startActivity(Intent(context, EngineInspectionFuncListActivity::class.java))
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Loads the connection animation with no disk caching and without transformation, so the
        // drawable is shown at its own form on every load.
        Glide.with(mBinding.specialMenuRootAnim)
            .load(R.drawable.anim_obd_car_connect)
            .diskCacheStrategy(DiskCacheStrategy.NONE)  //不开启缓存
            .dontTransform()
            .into(mBinding.specialMenuRootAnim)

        mBinding.rvFunc.apply {
            layoutManager = LinearLayoutManager(context)
            // Adds 10dp of transparent spacing between rows instead of a visible line.
            divider(getColorFromResource(R.color.transparent), context.dpToPx(10), true)
            adapter = mEngineInspectionFuncAdapter
        }
    }

    override fun initData() {
        // Kicks off the view model's command; results come back only through the flows collected
        // in initObservers.
        mViewModel.sentCommand()
    }

    override fun initObservers() {
        lifecycleScope.launch {
            // Collectors are cancelled when the activity stops and started again on the next
            // start, so no UI update is attempted while it is in the background.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Each flow gets its own coroutine because collect suspends; collecting them one
                // after another would hold back the later flows until the earlier one finished.
                launch {
                    mViewModel.isLoading.collect { isLoading ->
                        if (isLoading) {
                            showObdLoadingAnim()
                        } else {
                            dismissObdLoadingAnim()
                        }
                    }
                }

                launch {
                    mViewModel.menuItems.collect { list ->
                        mEngineInspectionFuncAdapter.submitList(list)
                    }
                }
                launch {
                    // Opens the page on every emission, which after a FREEZE tap is the result of
                    // loadCodesForFreezeFrame.
                    mViewModel.navigateToFreezeFrame.collect { data ->
                        FreezeFrameActivity.toFreezeFramePage(
                            this@EngineInspectionFuncListActivity, data?.let {
                                // A null emission is passed on as null; otherwise the list is
                                // copied into a new ArrayList for the page call.
                                ArrayList(it)
                            })
                    }
                }
            }
        }
    }

    override fun initClick() {
        // The item at the tapped position is cast to a nullable MenuItem, so a null item reaches
        // executeItemClick and falls to its empty else branch.
        mEngineInspectionFuncAdapter.setOnItemClickListener { adapter, view, position ->
            dealItemClick(adapter.getItem(position) as MenuItem?)
        }
    }

    private fun dealItemClick(menuItem: MenuItem?) {
        // With no car connected the tap does nothing: no animation, no page and no message.
        if (mViewModel.isConnectCar()) {
            showObdLoadingAnim()
            // The animation stays up until the view model calls back, so the page opens only after
            // its current sending has been stopped and the wait and delay have passed.
            mViewModel.cancelSendingAndWaitAndDelay {
                dismissObdLoadingAnim()
                executeItemClick(menuItem)
            }
        }
    }

    private fun executeItemClick(menuItem: MenuItem?) {
        // Every branch logs the tap to file and checks the connection again, since it can drop
        // during the wait before this callback; only a still-connected car opens the page.
        when (menuItem?.menuItemType) {
            MenuItem.MenuItemType.VEHICLE_SELF -> {
                LogUtil.i("点击了车况自检！", tag = TAG, saveToFile = true)
                if (mViewModel.isConnectCar()) {
                    VehicleSelfCheckActivity.toVehicleSelfCheckActivity(this)
                }
            }

            MenuItem.MenuItemType.FAULT_SCANNING_TYPE -> {
                LogUtil.i("点击了故障扫描！", tag = TAG, saveToFile = true)
                if (mViewModel.isConnectCar()) {
                    FaultDiagnosisActivity.toFaultDiagnosisPage(this)
                }
            }

            MenuItem.MenuItemType.DATA_STREAM_TYPE -> {
                LogUtil.i("点击了数据流！", tag = TAG, saveToFile = true)
                if (mViewModel.isConnectCar()) {
                    startActivity(Intent(this, RealTimePidValueActivity::class.java))
                }
            }

            MenuItem.MenuItemType.INSTRUMENT_PANEL_TYPE -> {
                LogUtil.i("点击了仪表盘！", tag = TAG, saveToFile = true)
                if (mViewModel.isConnectCar()) {
                    ClassicDashboardActivity.toClassicDashboardPage(this)
                }
            }

            MenuItem.MenuItemType.SCHEDULE_ANALYSIS_TYPE -> {
                LogUtil.i("点击了行程！", tag = TAG, saveToFile = true)
                if (mViewModel.isConnectCar()) {
                    StartScheduleAnalysisActivity.toScheduleAnalysisPage(this)
                }
            }

            MenuItem.MenuItemType.PERFORMANCE_TEST -> { //性能测试
                LogUtil.i("点击了性能测试！", tag = TAG, saveToFile = true)
                if (mViewModel.isConnectCar()) {
                    PerformanceTestActivity.toPerformanceTestPage(this)
                }
            }

            MenuItem.MenuItemType.DTC -> {
                LogUtil.i("点击了故障扫描！", tag = TAG, saveToFile = true)
                if (mViewModel.isConnectCar()) {
                    FaultScanActivity.start(this)
                }
            }

            // O2 and VEHICLE_MOUNTED_TEST both open MonitorActivity and differ only in the
            // DiagnosticType passed, O2 versus MODE_6.
            MenuItem.MenuItemType.O2 -> {
                LogUtil.i("点击了氧传感器！", tag = TAG, saveToFile = true)
                if (mViewModel.isConnectCar()) {
                    MonitorActivity.start(context = this, type = DiagnosticType.O2)
                }
            }

            MenuItem.MenuItemType.VEHICLE_MOUNTED_TEST -> {
                LogUtil.i("点击了车载检测系统测试！", tag = TAG, saveToFile = true)
                if (mViewModel.isConnectCar()) {
                    MonitorActivity.start(
                        context = this,
                        type = DiagnosticType.MODE_6,
                    )
                }
            }

            MenuItem.MenuItemType.VEHICLE_INFO -> {
                LogUtil.i("点击了车辆信息！", tag = TAG, saveToFile = true)
                if (mViewModel.isConnectCar()) {
                    VehicleInfoActivity.start(this)
                }
            }

            MenuItem.MenuItemType.READINESS_TEST -> {
                LogUtil.i("点击了就绪测试！", tag = TAG, saveToFile = true)
                if (mViewModel.isConnectCar()) {
                    ReadinessTestActivity.startCheck(this)
                }
            }

            MenuItem.MenuItemType.EVAP -> {
                LogUtil.i("点击了蒸发系统测试！", tag = TAG, saveToFile = true)
                if (mViewModel.isConnectCar()) {
                    EvapTestActivity.startCheck(this)
                }
            }

            // Unlike the other types, this one opens no page here; the page is opened by the
            // navigateToFreezeFrame collector once the view model emits.
            MenuItem.MenuItemType.FREEZE -> {
                LogUtil.i("点击了冻结帧！", tag = TAG, saveToFile = true)
                if (mViewModel.isConnectCar()) {
                    mViewModel.loadCodesForFreezeFrame()
                }
            }

            MenuItem.MenuItemType.CHINA_CHECK -> {
                LogUtil.i("点击了车辆国标测试！", tag = TAG, saveToFile = true)
                if (mViewModel.isConnectCar()) {
                    StartVerificationActivity.start(this)
                }
            }

            MenuItem.MenuItemType.DTC_LOOKUP -> {
                LogUtil.i("点击了故障字典！", tag = TAG, saveToFile = true)
                if (mViewModel.isConnectCar()) {
                    DtcLookupActivity.start(this)
                }
            }

            else -> {}
        }
    }

}
