/*
 * Shows the entry page for fault diagnosis: it plays an engine-detection video, opens the
 * fault-code report list for the current vehicle from the title bar, and starts diagnosis after
 * read/write is cancelled and the ECU is switched. The video manager is registered as a lifecycle
 * observer in initView and removed in onDestroy. A back press notifies it before the page closes.
 */
package com.telmeno.telmeno.ui.diagnosis.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import com.telmeno.telmeno.telmeno.TelmenoSDK
import com.telmeno.telmeno.telmeno.initOBBCopyCodeBin
import com.telmeno.telmeno.common.ecu.CancelAndSwitchEcuHelper
import com.telmeno.telmeno.common.vehicle.VehicleManager
import com.telmeno.telmeno.common.video.VideoPlayerManager
import com.telmeno.telmeno.constant.HttpConstant
import com.telmeno.telmeno.databinding.ActivityFaultDiagnosisBinding
import com.telmeno.telmeno.ui.report.activity.ReportCategoryActivity
import com.telmeno.telmeno.ui.report.activity.ReportListActivity
import com.telmeno.baselibrary.base.activity.BaseDataBindActivity
import com.telmeno.baselibrary.ext.onClick

class FaultDiagnosisActivity : BaseDataBindActivity<ActivityFaultDiagnosisBinding>() {

    /**
     * 取消读写和切换 ECU 工具
     */
    private val cancelAndSwitchEcuHelper: CancelAndSwitchEcuHelper by lazy {
        CancelAndSwitchEcuHelper(this)
    }

    /**
     * Built on first use, which here is initView adding it as a lifecycle observer; it is bound to
     * the layout's player view.
     */
    private val videoPlayerManager: VideoPlayerManager by lazy {
        VideoPlayerManager(this, mBinding.player)
    }

    override fun initClick() {
        mBinding.titleBar.setRightIvIconClick {
            // With no current vehicle, -1L is sent as the vehicle id.
            val vehicleId = VehicleManager.getCurrentVehicle()?.id ?: -1L
            val intent = Intent(this, ReportListActivity::class.java)
            intent.putExtra(ReportCategoryActivity.extraCategory, "FaultCode")
            intent.putExtra(ReportCategoryActivity.extraVehicleId, vehicleId)
            startActivity(intent)
        }
        mBinding.startDiagnosisButton.onClick {
            // 先取消读写并切换 ECU
            cancelAndSwitchEcuHelper.cancel {
                // 进入开始故障诊断页面
                StartFaultDiagnosisActivity.toStartFaultDiagnosisPage(this)
            }
        }
    }

    override fun initObservers() {
        onBackPressedDispatcher.addCallback(this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // The callback is created enabled, so every back press reaches the video
                    // manager first and then finishes the page.
                    videoPlayerManager.onBackPressed()
                    finish()
                }
            })
    }

    override fun initView(savedInstanceState: Bundle?) {
        lifecycle.addObserver(videoPlayerManager)
    }

    override fun initData() {
        // Runs before the video URL is set up, each time the page initializes its data.
        initOBBCopyCodeBin(TelmenoSDK.getTelmenoSdk(this))
        videoPlayerManager.setUp(HttpConstant.VIDEO_ENGINE_DETECTION)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Undoes the addObserver call made in initView.
        lifecycle.removeObserver(videoPlayerManager)
    }

    companion object {

        fun toFaultDiagnosisPage(context: Context) {
            context.startActivity(Intent(context, FaultDiagnosisActivity::class.java))
        }

    }
}
