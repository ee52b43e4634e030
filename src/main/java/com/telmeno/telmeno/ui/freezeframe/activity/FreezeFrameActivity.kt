/*
 * Shows freeze-frame data for the connected device in a list. The launcher puts a fault code list
 * and a single-code flag in the intent, and the activity reads them lazily. initData shows the
 * loading animation and passes both values to the view model's readFreezeFrame. Each pidLiveData
 * pair of success flag and items then fills the adapter or switches to the empty state. The title
 * bar icon opens the freeze-frame report list, and each showSaveConfirmDialog emission opens a
 * save dialog whose text goes to saveRecord.
 */
package com.telmeno.telmeno.ui.freezeframe.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager

import com.telmeno.telmeno.base.activity.BaseDeviceMvvmActivity
import com.telmeno.telmeno.common.devices.manager.DevicesManager
import com.telmeno.telmeno.common.vehicle.VehicleManager
import com.telmeno.telmeno.databinding.ActivityFreezeFrameBinding
import com.telmeno.telmeno.db.record.manager.RecordSaveTypeEnum
import com.telmeno.telmeno.ext.LoadSirDelegate
import com.telmeno.telmeno.ext.loadSirDelegate
import com.telmeno.telmeno.ext.showSaveReportTipDialog
import com.telmeno.telmeno.ui.freezeframe.adapter.FreezeFrameAdapter
import com.telmeno.telmeno.ui.freezeframe.viewmodel.FreezeFrameViewModel
import com.telmeno.telmeno.ui.obd.ext.dismissObdLoadingAnim
import com.telmeno.telmeno.ui.obd.ext.showObdLoadingAnim
import com.telmeno.telmeno.ui.report.activity.ReportCategoryActivity
import com.telmeno.telmeno.ui.report.activity.ReportListActivity

/**
 * 数据冻结界面
 */
class FreezeFrameActivity : BaseDeviceMvvmActivity<ActivityFreezeFrameBinding, FreezeFrameViewModel>() {

    private val loadPage: LoadSirDelegate by loadSirDelegate()

    /**
     * This is null when the intent has no list, which is always the case when the launcher ran on
     * a protocol other than 27145.
     */
    private val faultCodes: ArrayList<String>? by lazy {
        intent?.getStringArrayListExtra("diagnosis_codes_intent")
    }
    /**
     * This falls back to false when the extra is absent, and it is null only when the intent
     * itself is null.
     */
    private val isSingleCode: Boolean? by lazy {
        intent?.getBooleanExtra("is_single_diagnosis_codes_intent", false)
    }

    companion object {
        fun toFreezeFramePage(
            context: Context,
            list: ArrayList<String>? = null,
            isSingleFaultCode: Boolean? = false
        ) {
            val intent = Intent(context, FreezeFrameActivity::class.java).apply {
                // Fault codes are only forwarded on protocol 27145; on any other protocol a null
                // list is stored, so the screen reads without specific codes.
                putStringArrayListExtra(
                    "diagnosis_codes_intent",
                    if (DevicesManager.isProtocolType27145()) list else null
                )
                putExtra("is_single_diagnosis_codes_intent", isSingleFaultCode)
            }
            context.startActivity(intent)
        }
    }

    private val mFreezeFrameAdapter by lazy { FreezeFrameAdapter(this) }

    private fun showScanEmpty() {
        loadPage.showFreezeFrameEmpty()
    }

    /**
     * 界面初始化
     */
    override fun initView(savedInstanceState: Bundle?) {
        mBinding.recyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = mFreezeFrameAdapter
        }
        //添加加载中等状态布局View
        loadPage.registerAttachLayout(mBinding.contentContainer)
        // The empty state is shown only after registerAttachLayout, so that it appears inside
        // contentContainer, and it stays until pidLiveData delivers rows.
        showScanEmpty()
    }

    /**
     * 初始化点击
     */
    override fun initClick() {
        mBinding.titleBar.setRightIvIconClick {
            // 打开当前车辆的冻结帧报告列表，无当前车辆时车辆 id 为 -1
            val vehicleId = VehicleManager.currentVehicle?.id ?: -1L
            val intent = Intent(this, ReportListActivity::class.java)
            intent.putExtra(ReportCategoryActivity.extraCategory, "FreezeFrame")
            intent.putExtra(ReportCategoryActivity.extraVehicleId, vehicleId)
            startActivity(intent)
        }
    }

    /**
     * 数据初始化
     */
    override fun initData() {
        // Every pidLiveData emission, including a null one, dismisses this animation.
        showObdLoadingAnim()
        mViewModel.readFreezeFrame(faultCodes, isSingleCode)
    }

    /**
     * 初始化观察
     */
    override fun initObservers() {
        // For example, (true, [a, b]) shows two rows with the success layout. (true, []) and
        // (false, anything) both clear the rows and show the empty state. A null value only stops
        // the animation and leaves the current rows as they are.
        mViewModel.pidLiveData.observe(this) {
            dismissObdLoadingAnim()
            if (it != null) {
                if (it.first) {
                    if (it.second.isEmpty()) {
                        // The adapter is cleared first so that rows from an earlier emission are
                        // not left under the empty layout.
                        mFreezeFrameAdapter.setData(listOf())
                        showScanEmpty()
                    } else {
                        loadPage.showSuccess()
                        mFreezeFrameAdapter.setData(it.second)
                    }
                } else {
                    mFreezeFrameAdapter.setData(listOf())
                    showScanEmpty()
                }
            }
        }
        // The emitted value is ignored, so every emission opens the dialog, and the text the user
        // confirms is passed to saveRecord.
        mViewModel.showSaveConfirmDialog.observe(this) {
            showSaveReportTipDialog(
                RecordSaveTypeEnum.FreezeFrame,
                { text ->
                    mViewModel.saveRecord(text)
                }
            )
        }
    }

    /**
     * 弹出断开连接的dialog
     */
    override fun isShowDisConnectDialog(): Boolean = true

}
