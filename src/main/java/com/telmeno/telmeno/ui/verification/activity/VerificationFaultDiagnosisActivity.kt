/*
 * Shows a list of fault-code entries handed over in the launch intent and has the view model
 * resolve their definitions for a vehicle make id. The companion starter packs the list, device
 * id, vehicle id and maker into extras. initData unpacks them, shows the raw list at once and then
 * asks the view model for resolved data; the observer swaps mData and the adapter contents when
 * that result arrives. If any code counts as special, a brand dialog opens after layout, and
 * confirming it changes the make id and maker and requests again.
 */
package com.telmeno.telmeno.ui.verification.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.telmeno.telmeno.R
import com.telmeno.telmeno.base.activity.BaseDeviceMvvmActivity
import com.telmeno.telmeno.common.CommonManager
import com.telmeno.telmeno.common.vehicle.VehicleManager
import com.telmeno.telmeno.databinding.ActivityVerificationFaultDiagnosisBinding
import com.telmeno.telmeno.model.diagnosis.ReadCodesDefineKtxBean
import com.telmeno.telmeno.model.obd.enums.ObdCarBrandEnum
import com.telmeno.telmeno.ui.diagnosis.adapter.FaultDiagnosisItemDetailsAdapter
import com.telmeno.telmeno.ui.dialog.ListSelectDialog
import com.telmeno.telmeno.ui.freezeframe.activity.FreezeFrameActivity
import com.telmeno.telmeno.ui.obd.activity.FaultScanDetailActivity
import com.telmeno.telmeno.ui.report.activity.ReportCategoryActivity
import com.telmeno.telmeno.ui.report.activity.ReportListActivity
import com.telmeno.telmeno.ui.verification.viewmodel.VerificationFaultDiagnosisViewModel
import com.telmeno.baselibrary.ext.onClick

/**
 * 功能描述：
 * 通过 toVerificationFaultDiagnosisPage 跳转到 VerificationFaultDiagnosisActivity
 *
 */
class VerificationFaultDiagnosisActivity : BaseDeviceMvvmActivity<ActivityVerificationFaultDiagnosisBinding, VerificationFaultDiagnosisViewModel>() {
    /**
     * Created on first use and shared by the RecyclerView setup, the data updates and the item
     * click handler.
     */
    private val mFaultDiagnosisItemDetailsAdapter: FaultDiagnosisItemDetailsAdapter by lazy {
        FaultDiagnosisItemDetailsAdapter()
    }
    private var deviceId: Long = 0L
    /**
     * Starts as the passed-in list and is replaced by each view model result, so a later brand
     * request or frozen-frame launch uses the latest resolved list.
     */
    private var mData: List<ReadCodesDefineKtxBean.Data>? = null
    /**
     * The builder is kept so a second call while the dialog is showing returns early instead of
     * stacking dialogs.
     */
    private var mBrandDialog: ListSelectDialog.Builder? = null
    /**
     * Starts from VehicleManager in initData and is overwritten only when a brand is confirmed.
     */
    private var mMakeId: Int = 0
    private var mMaker: String ?= ""
    private var vehicleLId: Long = 0L

    companion object {
        /**
         * 用于跳转到 [VerificationFaultDiagnosisActivity] 的工具方法
         *
         * ##参数
         * - context: 当前上下文环境，用于创建 Intent 的对象
         * - result: 需要展示的数据列表，列表元素需为自定义的数据类，应实现 `Parcelable` 接口；为 null 时不传递
         * - deviceId: 设备的唯一标识符，用于区分不同的设备
         */
        fun toVerificationFaultDiagnosisPage(
            context: Context,
            result: List<ReadCodesDefineKtxBean.Data>?,
            deviceId: Long,
            marker: String,
            vehicleLId: Long
        ) {
            val intent = Intent(context, VerificationFaultDiagnosisActivity::class.java).apply {
                // With a null result the extra is left out, so initData reads null and
                // hasSpecialTroubleCode returns false.
                if (result != null) {
                    // A copy is made because the extra API requires an ArrayList, not any List.
                    putParcelableArrayListExtra("details_data", ArrayList(result))
                }
                putExtra("VehicleId", vehicleLId)
                putExtra("deviceId", deviceId)
                putExtra("maker", marker)
            }
            context.startActivity(intent)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        mBinding.recyclerview.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = mFaultDiagnosisItemDetailsAdapter
        }
    }

    /**
     * 显示品牌选择对话框
     * 首先检查 mBrandDialog 是否为 null，如果不为 null 且已经显示，则直接返回。
     * 若未显示，则从 ObdCarBrandEnum 获取所有品牌选择项，构建并显示品牌选择对话框。
     * mMakeId 将根据用户确认选择的 Data 对象的 decimalId 值进行更新。
     */
    private fun showSelectBrand() {
        if (mBrandDialog?.isShowing == true) return
        val selectItems = ObdCarBrandEnum.getAllBrandSelectItems(this)
        mBrandDialog = ListSelectDialog.Builder(this)
            .setTitle(getString(R.string.select_manufacturer))
            .enableSearch()
            .setAutoDismiss(false)
            .setCancel(null)
            .setonConfirmListener { item, dialog ->
                val brand = item?.data as? ObdCarBrandEnum
                // If the selected item's data is not an ObdCarBrandEnum, mMakeId keeps its
                // previous value, but the request below is still sent.
                brand?.run { mMakeId = this.decimalId }
                // Throws if the dialog confirms with a null item.
                mMaker = CommonManager.formatBrandForDisplay(item!!.content)
                mViewModel.readTroubleCodesInfo(mData,mMakeId)
                dialog?.dismiss()
            }
            .setData(selectItems.toMutableList())
        mBrandDialog?.show()
    }

    override fun initData() {
        val intent = intent!!
        // On Android 13 (TIRAMISU) and later the typed overload is used; older versions need the
        // deprecated untyped one.
        mData = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableArrayListExtra("details_data", ReadCodesDefineKtxBean.Data::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableArrayListExtra("details_data")
        }
        // Missing extras fall back to 0.
        deviceId = intent.getLongExtra("deviceId", 0)
        vehicleLId = intent.getLongExtra("VehicleId", 0L)
        mMaker = CommonManager.formatBrandForDisplay(intent.getStringExtra("maker"))
        mFaultDiagnosisItemDetailsAdapter.setData(mData)
        // 从 VehicleManager 获取 mMakeId
        mMakeId = VehicleManager.getVehicleMakeId()
        // The first request uses the stored make id; it runs before any brand is chosen.
        mViewModel.readTroubleCodesInfo(mData, mMakeId)

        if (hasSpecialTroubleCode(mData)) {
            // Posting defers the dialog until the view's message queue runs, so it opens after the
            // current setup finishes.
            mBinding.recyclerview.post(::showSelectBrand)
        }
    }

    /**
     * 判断数据中是否包含特殊故障码。
     */
    private fun hasSpecialTroubleCode(list: List<ReadCodesDefineKtxBean.Data>?): Boolean {
        val safeList = list ?: emptyList()
        if (safeList.isEmpty()) return false
        // Returns true as soon as one entry matches, for example a single special code among ten
        // entries.
        return safeList.any { data ->
            // data.code 为 null 时按空字符串处理
            val code = data.code ?: ""
            CommonManager.isSpecialTroubleCode(code)
        }
    }

    override fun initObservers() {
        // Bound to this activity's lifecycle, so results that arrive after destruction are not
        // delivered.
        mViewModel.troubleCodesInfoLiveData.observe(this) {
            mData = it
            mFaultDiagnosisItemDetailsAdapter.setData(mData)
        }
    }

    override fun initClick() {
        mBinding.titleBar.setRightIvIconClick {
            val intent = Intent(this, ReportListActivity::class.java)
            intent.putExtra(ReportCategoryActivity.extraCategory, "ChinaCheck")
            // Uses VehicleManager's current vehicle rather than the vehicleLId extra.
            intent.putExtra(ReportCategoryActivity.extraVehicleId, VehicleManager.currentVehicleId)
            startActivity(intent)
        }
        // 商标对话框由 initData() 提前打开，此处不在此设置。

        mFaultDiagnosisItemDetailsAdapter.setOnItemClickListener { _, position ->
            val item = mFaultDiagnosisItemDetailsAdapter.getItem(position)
            // Passes mMaker as it is now, which reflects any brand picked in the dialog.
            FaultScanDetailActivity.toFaultScanDetail(this, item, mMaker,vehicleLId,deviceId,1)
        }
        mBinding.flViewFrozenFrame.onClick {
            // Entries with a null code are dropped; when mData is null, null is passed on.
            FreezeFrameActivity.toFreezeFramePage(this, mData?.mapNotNull { it.code }?.let { ArrayList(it) },false)
        }
    }
}
