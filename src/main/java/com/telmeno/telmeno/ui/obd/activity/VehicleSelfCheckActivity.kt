/*
 * Runs a vehicle self-check screen whose progress, item list and current task come from
 * VehicleSelfCheckViewModel through LiveData observers. The start button starts or stops the check
 * depending on the latest screen state. Tapping a finished item reads the view model's report
 * state and opens the matching detail screen, or an unsupported screen when the item or its data
 * is missing. The header image is reloaded only when its resource or play mode changes. Every exit
 * path first shows a confirmation dialog, and a brand picker appears whenever the screen state
 * asks for one.
 */
package com.telmeno.telmeno.ui.obd.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.telmeno.telmeno.R
import com.telmeno.telmeno.base.activity.BaseDeviceMvvmActivity
import com.telmeno.telmeno.common.CommonManager
import com.telmeno.telmeno.databinding.ActivityVehicleSelfCheckBinding
import com.telmeno.telmeno.model.diagnosis.AllReadCodesDefineBean
import com.telmeno.telmeno.model.obd.DiagnosticStatus
import com.telmeno.telmeno.model.obd.DiagnosticType
import com.telmeno.telmeno.model.obd.enums.ObdCarBrandEnum
import com.telmeno.telmeno.ui.dialog.ListSelectDialog
import com.telmeno.telmeno.ui.dialog.MessageDialog
import com.telmeno.telmeno.ui.obd.adapter.PidGroup
import com.telmeno.telmeno.ui.obd.adapter.VehicleSelfCheckAdapter
import com.telmeno.telmeno.ui.obd.viewmodel.VehicleSelfCheckViewModel
import com.telmeno.telmeno.ui.report.activity.ReportListActivity
import com.telmeno.telmeno.ui.report.model.ReportCategoryBean
import com.telmeno.baselibrary.ext.dpToPx
import com.telmeno.baselibrary.ext.divider
import com.telmeno.baselibrary.ext.gone
import com.telmeno.baselibrary.ext.string
import com.telmeno.baselibrary.ext.visible
import com.bumptech.glide.Glide

/**
 * 车辆自检页面
 */
class VehicleSelfCheckActivity :
    BaseDeviceMvvmActivity<ActivityVehicleSelfCheckBinding, VehicleSelfCheckViewModel>() {

    companion object {

        /**
         * Launches the screen with a plain intent that carries no extras, so all state starts
         * fresh in the view model.
         */
        fun toVehicleSelfCheckActivity(context: Context) {
            context.startActivity(Intent(context, VehicleSelfCheckActivity::class.java))
        }
    }

    /**
     * Created on first access, which is initView attaching it to the RecyclerView; the observers
     * and click handlers then reuse this one instance.
     */
    private val mVehicleSelfCheckAdapter: VehicleSelfCheckAdapter by lazy {
        VehicleSelfCheckAdapter()
    }

    /**
     * With mCurrentIsPlay at null, this -1 sentinel ensures the first loadHeaderImage call never
     * matches the cache and always loads.
     */
    private var mCurrentResId: Int = -1

    private var mCurrentIsPlay: Boolean? = null

    override fun initView(savedInstanceState: Bundle?) {
        mBinding.rvDiagnostic.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = mVehicleSelfCheckAdapter
            // Uses a transparent divider so the items are separated by 10dp of empty space instead
            // of a visible line.
            divider(getColor(R.color.transparent), this@VehicleSelfCheckActivity.dpToPx(10), false)
        }
        // Shows the scan animation as a still bitmap until screenState reports that a test is
        // running.
        loadHeaderImage(R.drawable.anim_obd_scan, false)
    }

    override fun initData() {
    }

    /**
     * Only shows the confirmation dialog and always returns false, so callers never leave
     * directly; the activity finishes only when the user confirms.
     */
    private fun exitActivity(): Boolean {
        MessageDialog.Builder(this@VehicleSelfCheckActivity)
            .setMessage(R.string.comfirm_return)
            .setonConfirmListener {
                finish()
            }
            .show()
        return false
    }

    override fun initClick() {
        // Because exitActivity always returns false, this lambda always yields true after showing
        // the confirmation dialog.
        mBinding.arlTitleBar.setMOnNoAllowReturnCallback {
            !exitActivity()
        }
        // Opens the report list filtered to the self-check category; the observer hides this icon
        // while a test runs.
        mBinding.arlTitleBar.setRightIvIconClick { view ->
            ReportListActivity.toReportListPage(
                this,
                ReportCategoryBean.ReportCategory.VehicleSelfCheck
            )
        }
        mBinding.llStart.setOnClickListener {
            // A null state, before the view model has emitted, counts as not testing, so the tap
            // starts a check.
            val state = mViewModel.screenState.value
            if (state?.isTesting == true) {
                mViewModel.stopSelfCheck()
            } else {
                mViewModel.startSelfCheck()
            }
        }
        mVehicleSelfCheckAdapter.setOnItemClickListener { _, view, position ->
            val item = mVehicleSelfCheckAdapter.getItem(position) ?: return@setOnItemClickListener
            val reportData = mViewModel.reportState.value
            when (item.type) {
                // When no detailsResult exists, the fault screen still opens with an empty bean
                // whose three lists are empty, rather than switching to the unsupported screen.
                DiagnosticType.TROUBLE_CODE -> {
                    if (item.status == DiagnosticStatus.UNSUPPORTED) {
                        FaultScanActivity.startUnsupported(this)
                    } else {
                        FaultScanActivity.startView(
                            this,
                            reportData.detailsResult
                                ?: AllReadCodesDefineBean(
                                    arrayListOf(),
                                    arrayListOf(),
                                    arrayListOf(),
                                ),
                            reportData.specialMaker,
                        )
                    }
                }

                DiagnosticType.READINESS -> {
                    if (item.status == DiagnosticStatus.UNSUPPORTED) {
                        ReadinessTestActivity.startUnsupported(this)
                    } else {
                        // An item marked supported but without readiness data still falls back to
                        // the unsupported screen.
                        reportData.readiness?.let {
                            ReadinessTestActivity.startView(this, it)
                        } ?: run {
                            ReadinessTestActivity.startUnsupported(this)
                        }
                    }
                }

                // O2 and MODE_6 share MonitorActivity and differ only in the item type and the
                // monitor list passed along.
                DiagnosticType.O2 -> {
                    if (item.status == DiagnosticStatus.UNSUPPORTED) {
                        MonitorActivity.startUnsupported(this, item.type)
                    } else {
                        MonitorActivity.startView(this, item.type, reportData.o2Monitors)
                    }
                }

                DiagnosticType.MODE_6 -> {
                    if (item.status == DiagnosticStatus.UNSUPPORTED) {
                        MonitorActivity.startUnsupported(this, item.type)
                    } else {
                        MonitorActivity.startView(this, item.type, reportData.mode06Monitors)
                    }
                }

                DiagnosticType.EVAP -> {
                    if (item.status == DiagnosticStatus.UNSUPPORTED) {
                        EvapTestActivity.startUnsupported(this)
                    } else {
                        // Same fallback as readiness: a supported item without evap data opens the
                        // unsupported screen.
                        reportData.evap?.let {
                            EvapTestActivity.startView(this, it)
                        } ?: run {
                            EvapTestActivity.startUnsupported(this)
                        }
                    }
                }

                DiagnosticType.MODE_9 -> {
                    // Unlike the other branches, this one ignores item.status and decides only
                    // from the mode09 data. Groups are built in the order VIN, calibration ID,
                    // CVN, and empty lists are skipped. For example, with VINs and CVNs present
                    // but no calibration IDs, two groups are shown.
                    reportData.mode09?.let { mode9 ->
                        if (mode9.supported) {
                            val groups = ArrayList<PidGroup>()
                            if (mode9.vins.isNotEmpty()) {
                                groups.add(
                                    PidGroup(
                                        getString(R.string.vehicleidentificationnumber),
                                        mode9.vins
                                    )
                                )
                            }
                            if (mode9.cids.isNotEmpty()) {
                                groups.add(
                                    PidGroup(
                                        getString(R.string.calibrationid),
                                        mode9.cids
                                    )
                                )
                            }
                            if (mode9.cvns.isNotEmpty()) {
                                groups.add(
                                    PidGroup(
                                        getString(R.string.calibrationverficationnumber),
                                        mode9.cvns
                                    )
                                )
                            }
                            if (groups.isNotEmpty()) {
                                VehicleInfoDetailActivity.startPidMode(this, item.title, groups)
                            } else {
                                VehicleInfoDetailActivity.startUnsupported(this, item.title)
                            }
                        } else {
                            VehicleInfoDetailActivity.startUnsupported(this, item.title)
                        }
                    } ?: run {
                        VehicleInfoDetailActivity.startUnsupported(this, item.title)
                    }
                }

                DiagnosticType.PID -> {
                    // Missing PID data is treated the same as an unsupported status.
                    if (item.status == DiagnosticStatus.UNSUPPORTED || reportData.pidData.isEmpty()) {
                        VehicleInfoDetailActivity.startUnsupported(this, item.title)
                    } else {
                        VehicleInfoDetailActivity.startTidMode(
                            this, item.title, reportData.pidData
                        )
                    }
                }

                DiagnosticType.FREEZE_FRAME -> {
                    if (item.status == DiagnosticStatus.UNSUPPORTED) {
                        VehicleInfoDetailActivity.startUnsupported(this, item.title)
                    } else {
                        // A supported item with no freeze frames gets a dedicated empty screen
                        // rather than the unsupported one.
                        if (reportData.freezeFrames.isEmpty()) {
                            VehicleInfoDetailActivity.startFreezeFrameEmpty(this, item.title)
                        } else {
                            VehicleInfoDetailActivity.startTidMode(this, item.title, reportData.freezeFrames)
                        }
                    }
                }

                else -> {
                }
            }
        }
    }

    private fun loadHeaderImage(resId: Int, isPlay: Boolean = false) {
        // The screenState observer calls this on every emission, including each progress tick, so
        // this check stops Glide from reloading and restarting the GIF each time.
        if (mCurrentResId == resId && mCurrentIsPlay == isPlay) return
        mCurrentResId = resId
        mCurrentIsPlay = isPlay
        // asGif plays the animation while testing; asBitmap shows a static frame otherwise.
        if (isPlay) {
            Glide.with(this)
                .asGif()
                .load(resId)
                .into(mBinding.scanningHeader.progressStateIcon)
        } else {
            Glide.with(this)
                .asBitmap()
                .load(resId)
                .into(mBinding.scanningHeader.progressStateIcon)
        }
    }

    override fun initObservers() {
        // isTesting is checked before isCompleted, so a state with both flags set uses the testing
        // layout. Anything else falls to the initial layout.
        mViewModel.screenState.observe(this) { state ->
            // 更新进度和提示文字
            mBinding.scanningHeader.progressBar.setProgress(state.progress.toInt())
            // The same progress text feeds both views, but tvProgressValue is hidden outside the
            // testing layout.
            mBinding.tvProgressValue.text = state.progressText
            mBinding.tvTips.text = state.progressText
            loadHeaderImage(R.drawable.anim_obd_scan, state.isTesting)
            if (state.isTesting) {
                // 测试中：显示进度条
                mBinding.arlTitleBar.setRightIvIconVisibility(View.GONE)
                mBinding.llStart.gone()
                mBinding.tvTips.visible()
                mBinding.tvProgressValue.visible()
                mBinding.scanningHeader.root.visible()
                mBinding.completeHeader.gone()
            } else if (state.isCompleted) {
                // 测试完成：显示成功头
                mBinding.arlTitleBar.setRightIvIconVisibility(View.VISIBLE)
                mBinding.llStart.visible()
                mBinding.tvTips.visible()
                mBinding.tvProgressValue.gone()
                mBinding.scanningHeader.root.gone()
                mBinding.completeHeader.visible()
                mBinding.ivStart.setBackgroundResource(R.drawable.ic_self_check_scan)
                mBinding.tvStart.text = string(R.string.rescan)
            } else {
                // 初始状态
                mBinding.arlTitleBar.setRightIvIconVisibility(View.VISIBLE)
                mBinding.llStart.visible()
                mBinding.tvTips.visible()
                mBinding.tvProgressValue.gone()
                mBinding.scanningHeader.root.visible()
                mBinding.completeHeader.gone()
                mBinding.ivStart.setBackgroundResource(R.drawable.ic_self_check_start)
                mBinding.tvStart.text = string(R.string.start_detection)
            }
            // Passes the completion flag to the adapter on every emission, so the list reflects
            // completion even after a rescan starts.
            mVehicleSelfCheckAdapter.setAllCompleted(state.isCompleted)
            // 品牌选择对话框
            if (state.showMakerDialog) {
                // This can fire on repeated emissions while the flag stays set, so showSelectBrand
                // guards against opening a second dialog.
                showSelectBrand()
            } else {
                // The null-safe call covers the case where the dialog was never created.
                mBrandDialog?.dismiss()
            }
        }
        mViewModel.diagnosticItems.observe(this) { items ->
            mVehicleSelfCheckAdapter.submitList(items)
        }
        mViewModel.currentTask.observe(this) { type ->
            mVehicleSelfCheckAdapter.setCurrentRunningType(type)
            if (type != null) {
                // Scrolls to the running item; a type absent from the current list gives -1 and no
                // scroll.
                val index = mVehicleSelfCheckAdapter.items.indexOfFirst { it.type == type }
                if (index != -1) {
                    mBinding.rvDiagnostic.smoothScrollToPosition(index)
                }
            }
        }
    }

    /**
     * Keeps the last built dialog so later calls can check whether it is showing and dismiss it
     * when the state flag clears.
     */
    private var mBrandDialog: ListSelectDialog.Builder? = null
    private fun showSelectBrand() {
        // Returns early if the dialog is already open, so repeated state emissions do not stack
        // pickers.
        if (mBrandDialog?.isShowing == true) return
        val selectList = ObdCarBrandEnum.getAllBrandSelectItems(this)
        // With auto-dismiss off, the dialog closes only through the explicit dismiss in the
        // confirm listener.
        mBrandDialog = ListSelectDialog.Builder(this)
            .setTitle(getString(R.string.select_manufacturer))
            .enableSearch()
            .setAutoDismiss(false)
            .setCancel(null)
            .setonConfirmListener { item, dialog ->
                ((item?.data as? ObdCarBrandEnum))?.let {
                    // Reports a maker only when the selected item's data is an ObdCarBrandEnum;
                    // otherwise the dialog is dismissed with no selection sent.
                    mViewModel.onMakerSelected(
                        it.decimalId,
                        CommonManager.formatBrandForDisplay(item!!.content)
                    )
                }
                dialog?.dismiss()
            }
            .setData(selectList.toMutableList())
        mBrandDialog?.show()
    }

    override fun handleBackPressed() {
        // exitActivity always returns false, so super never runs here; the activity closes only
        // through finish in the confirmation dialog.
        if (exitActivity()) {
            super.handleBackPressed()
        }
    }
}
