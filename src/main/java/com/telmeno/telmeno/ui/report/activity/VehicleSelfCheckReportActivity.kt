/*
 * Shows one saved vehicle self-check report, section by section, and offers share and delete
 * actions from the title bar. The report id from the launching intent is passed to the view model.
 * Its report, empty-state and header LiveData drive the loading-state delegate and the adapters.
 * bindData treats each diagnostic type the same way: a null or PENDING status hides the whole
 * section. Otherwise the section shows either a status text or its list. The bubble popup is built
 * once and reused. Deleting returns the launch position to the caller before the activity
 * finishes.
 */
package com.telmeno.telmeno.ui.report.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle

import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager

import com.telmeno.telmeno.R
import com.telmeno.telmeno.common.CommonManager
import com.telmeno.telmeno.databinding.ActivityVehicleSelfCheckReportBinding
import com.telmeno.telmeno.db.record.entity.CodeRecord
import com.telmeno.telmeno.ext.LoadSirDelegate
import com.telmeno.telmeno.ext.loadSirDelegate
import com.telmeno.telmeno.model.obd.DiagnosticStatus
import com.telmeno.telmeno.model.obd.DiagnosticType
import com.telmeno.telmeno.model.obd.ReadinessItem
import com.telmeno.telmeno.ui.dialog.MessageDialog
import com.telmeno.telmeno.ui.freezeframe.adapter.FreezeFrameAdapter
import com.telmeno.telmeno.ui.obd.adapter.FaultScanAdapter
import com.telmeno.telmeno.ui.obd.adapter.MonitorGroupAdapter
import com.telmeno.telmeno.ui.obd.adapter.PidGroup
import com.telmeno.telmeno.ui.obd.adapter.ReadinessTestAdapter
import com.telmeno.telmeno.ui.obd.adapter.VehicleDetailAdapter
import com.telmeno.telmeno.ui.obd.viewmodel.FaultScanItem
import com.telmeno.telmeno.ui.popup.BubbleItemBean
import com.telmeno.telmeno.ui.popup.CustomBubbleAttachPopup
import com.telmeno.telmeno.ui.report.adapter.ReportBasicInfoAdapter
import com.telmeno.telmeno.ui.report.viewmodel.ReportListViewModel
import com.telmeno.telmeno.ui.report.viewmodel.VehicleSelfCheckReportViewModel
import com.telmeno.baselibrary.base.activity.BaseMvvmActivity
import com.telmeno.baselibrary.ext.string
import com.telmeno.baselibrary.ext.visible
import com.telmeno.baselibrary.ext.gone
import com.telmeno.baselibrary.helper.SharePDFHelp
import com.telmeno.baselibrary.utils.getStringFromResource
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.util.XPopupUtils

/**
 * 车辆自检报告页面
 */
class VehicleSelfCheckReportActivity :
    BaseMvvmActivity<ActivityVehicleSelfCheckReportBinding, VehicleSelfCheckReportViewModel>() {
    /**
     * Loading, empty and success states shown over the report content; registered in initView and
     * switched from initData and the observers.
     */
    private val loadPage: LoadSirDelegate by loadSirDelegate()

    /**
     * Starts with fault levels hidden; bindData sets showFaultLevel again from the report's device
     * name before any list is submitted.
     */
    private val faultScanAdapter: FaultScanAdapter by lazy {
        FaultScanAdapter(
            showFaultLevel = false
        )
    }
    private val freezeFrameAdapter: FreezeFrameAdapter by lazy {
        FreezeFrameAdapter(
            this@VehicleSelfCheckReportActivity
        )
    }
    /**
     * A second, separate FreezeFrameAdapter instance, so PID data and freeze-frame data keep their
     * own contents while both are shown.
     */
    private val pidDataAdapter: FreezeFrameAdapter by lazy {
        FreezeFrameAdapter(
            this@VehicleSelfCheckReportActivity
        )
    }
    /**
     * O2 and Mode 6 results each get their own MonitorGroupAdapter instance for the same reason.
     */
    private val o2MonitorAdapter: MonitorGroupAdapter by lazy { MonitorGroupAdapter() }
    private val mode6MonitorAdapter: MonitorGroupAdapter by lazy { MonitorGroupAdapter() }
    private val vehicleInfoAdapter: VehicleDetailAdapter by lazy { VehicleDetailAdapter() }
    private val readinessAdapter: ReadinessTestAdapter by lazy { ReadinessTestAdapter() }

    /**
     * Report id as received, kept even when empty so the delete action can pass it to the view
     * model.
     */
    private var extraId: String? = null
    /**
     * Stays -1 when the launching intent carried no position; it is sent back unchanged in the
     * delete result.
     */
    private var extraPosition: Int? = null
    /**
     * Cached popup, created on first use by getOrCreateRightTopPopup and released in onDestroy.
     */
    private var mCustomBubbleAttachPopup: CustomBubbleAttachPopup? = null

    private val reportBasicInfoAdapter: ReportBasicInfoAdapter by lazy { ReportBasicInfoAdapter() }

    /**
     * Title-bar icon opens the share/delete popup; the isShow check keeps a second tap from
     * showing it again while it is already open.
     */
    override fun initClick() {
        mBinding.titleBar.setRightIvIconClick {
            // 显示操作面板弹窗
            val popup = getOrCreateRightTopPopup()
            if (!popup.isShow) {
                popup.show()
            }
        }
    }

    /**
     * Sets the header title, then reads the id and position extras from the intent.
     */
    override fun initData() {
        mBinding.includeReportHeader.tvBasicInfo.text = this.string(R.string.vehicle_self_check_report)
        intent?.let {
            it.getStringExtra(ReportListViewModel.extraID)?.let { id ->
                extraId = id
                // An empty or absent id makes no request and shows no loading state. The id must
                // parse as a number because it is converted with toLong.
                if (id.isNotEmpty()) {
                    loadPage.showLoading()
                    mViewModel.getReport(id.toLong())
                }
            }
            // getIntExtra falls back to -1, so extraPosition is never null after this line runs.
            extraPosition = intent.getIntExtra(ReportListViewModel.extraPosition, -1)
        }
    }

    /**
     * The three observers are independent: the empty flag, the report and the header rows each
     * update their own part of the screen.
     */
    override fun initObservers() {
        // Only a true value changes the page; false leaves whatever state the report observer has
        // set.
        mViewModel.isEmptyLiveData.observe(this) { empty ->
            if (empty) {
                loadPage.showEmpty()
            }
        }
        // A null report is ignored, so the page stays in its loading state until a non-null record
        // arrives and is bound.
        mViewModel.reportLiveData.observe(this) { reportData ->
            reportData?.let {
                loadPage.showSuccess()
                bindData(it)
            }
        }
        // A null header list is turned into an empty list, which clears the basic-info rows.
        mViewModel.headInfoLiveData.observe(this) { items ->
            reportBasicInfoAdapter.submitList(items ?: emptyList())
        }
    }

    /**
     * Each RecyclerView gets a vertical LinearLayoutManager and its matching lazily created
     * adapter; the adapters are created here on first access.
     */
    override fun initView(savedInstanceState: Bundle?) {
        // Registration on the scroll view must exist before initData calls showLoading, because
        // the loading states act on this layout.
        loadPage.registerAttachLayout(mBinding.scrollView)
        mBinding.rvErrorCodes.apply {
            layoutManager = LinearLayoutManager(this@VehicleSelfCheckReportActivity)
            adapter = faultScanAdapter
        }

        mBinding.rvFreezeFrame.apply {
            layoutManager = LinearLayoutManager(this@VehicleSelfCheckReportActivity)
            adapter = freezeFrameAdapter
        }

        mBinding.rvPidData.apply {
            layoutManager = LinearLayoutManager(this@VehicleSelfCheckReportActivity)
            adapter = pidDataAdapter
        }
        mBinding.rvO2Monitor.apply {
            layoutManager = LinearLayoutManager(this@VehicleSelfCheckReportActivity)
            adapter = o2MonitorAdapter
        }
        mBinding.rvMode6Monitor.apply {
            layoutManager = LinearLayoutManager(this@VehicleSelfCheckReportActivity)
            adapter = mode6MonitorAdapter
        }
        mBinding.rvVehicleInfo.apply {
            layoutManager = LinearLayoutManager(this@VehicleSelfCheckReportActivity)
            adapter = vehicleInfoAdapter
        }
        mBinding.rvReadyState.apply {
            layoutManager = LinearLayoutManager(this@VehicleSelfCheckReportActivity)
            adapter = readinessAdapter
        }
        mBinding.includeReportHeader.rvBasicInfo.apply {
            layoutManager = LinearLayoutManager(this@VehicleSelfCheckReportActivity)
            adapter = reportBasicInfoAdapter
        }
    }

    /**
     * 显示报告数据
     */
    @SuppressLint("SetTextI18n")
    private fun bindData(reportData: CodeRecord) {
        // Every section below follows one rule. A null or PENDING status from getDiagnosticStatus
        // hides the section. UNSUPPORTED or missing data shows a status line. Anything else shows
        // the list. Sections do not depend on each other.
        val binding = this.mBinding
        // A null deviceName counts as false, so fault levels appear only when the device name is
        // present and CommonManager accepts it.
        faultScanAdapter.showFaultLevel = (
            reportData.deviceName?.let {
                CommonManager.shouldShowFaultLevel(
                    deviceName = it
                )
            } ?: false
        )

        // Readiness is the only section with a summary line (MIL state and DTC count) and a
        // two-column table.
        val readyStatus =
            mViewModel.getDiagnosticStatus(reportData, DiagnosticType.READINESS)
        if (readyStatus != null && readyStatus != DiagnosticStatus.PENDING) {
            val readiness = reportData.readiness
            binding.llReadyState.visible()
            var hasSinceData = false
            var hasCycleData = false
            // The status text replaces the table when the status is UNSUPPORTED, when readiness is
            // null, or when both item lists are empty. Summary texts are blanked and the adapter
            // is cleared so no old rows stay visible.
            if (readyStatus == DiagnosticStatus.UNSUPPORTED ||
                (readiness == null || (readiness.sinceItems.isEmpty() && readiness.cycleItems.isEmpty())
                        )
            ) {

                binding.llReadyStateSummary.isVisible = false
                binding.tvMilStatus.text = ""
                binding.tvDtcCount.text = ""

                binding.llReadyStateContent.isVisible = false
                readinessAdapter.submitList(emptyList())

                binding.tvReadyStateStatus.isVisible = true
                binding.tvReadyStateStatus.text =
                    getStatusText(status = readyStatus, isReadiness = true)
            } else {
                // Reached only with non-null readiness and at least one non-empty list, so at
                // least one column is shown.
                hasSinceData = readiness.sinceItems.isNotEmpty()
                hasCycleData = readiness.cycleItems.isNotEmpty()
                // 显示摘要
                binding.llReadyStateSummary.isVisible = true
                binding.tvMilStatus.text = this.string(R.string.error_code_light) + getString(
                    if (readiness.milOn) R.string.on else R.string.off
                )
                binding.tvDtcCount.text = this.string(R.string.fault_code_colon) + readiness.dtcCount

                // 显示内容（双列）
                binding.llReadyStateContent.isVisible = true
                binding.tvReadyStateStatus.isVisible = false

                // 更新列头显示
                binding.tvHeaderSince.isVisible = hasSinceData
                binding.tvHeaderCycle.isVisible = hasCycleData

                // 合并数据
                val readinessItems = mutableListOf<ReadinessItem>()
                // Row names and the row count come from the since list when it has items,
                // otherwise from the cycle list. Statuses from the other list are matched by
                // index.
                val sourceList =
                    if (hasSinceData) readiness.sinceItems else readiness.cycleItems

                // Example: 3 since items and 2 cycle items give 3 rows. Row 3 has no cycle entry,
                // so getOrNull returns null and its cycle status falls back to 1. With no since
                // data, every since status is 1.
                sourceList.forEachIndexed { index, item ->
                    val sinceStatus = if (hasSinceData) {
                        readiness.sinceItems.getOrNull(index)?.status ?: 1
                    } else 1
                    // With no cycle data, thisCycleStatus is null rather than 1;
                    // setColumnVisibility then hides that column.
                    val cycleStatus = if (hasCycleData) {
                        readiness.cycleItems.getOrNull(index)?.status ?: 1
                    } else null
                    readinessItems.add(
                        ReadinessItem(
                            name = item.name,
                            sinceClearedStatus = sinceStatus,
                            thisCycleStatus = cycleStatus
                        )
                    )
                }

                // 设置列可见性
                readinessAdapter.setColumnVisibility(hasSinceData, hasCycleData)
                readinessAdapter.submitList(readinessItems)
            }
        } else {
            binding.llReadyState.gone()
        }

        // 故障码数据
        val dtcStatus =
            mViewModel.getDiagnosticStatus(reportData, DiagnosticType.TROUBLE_CODE)
        // Fault codes are flattened into one list of headers and codes for a single adapter.
        if (dtcStatus != null && dtcStatus != DiagnosticStatus.PENDING) {
            val detailsResult = reportData.detailsResult
            binding.llErrorCode.visible()
            val allFaultItems = mutableListOf<FaultScanItem>()
            val currentList = detailsResult?.currentData ?: emptyList()
            val pendingList = detailsResult?.pendingData ?: emptyList()
            val historyList = detailsResult?.historyData ?: emptyList()

            // Each non-empty group adds a Header with its count, then its codes, all tagged with
            // the same type: 0 current, 1 pending, 2 permanent. Example: 2 current, 0 pending and
            // 1 permanent give Header(2), Code, Code, Header(1), Code. An empty group adds no
            // header.
            if (currentList.isNotEmpty()) {
                allFaultItems.add(
                    FaultScanItem.Header(
                        title = getStringFromResource(R.string.current_fault_code),
                        count = currentList.size,
                        type = 0
                    )
                )
                currentList.forEach { allFaultItems.add(FaultScanItem.Code(it, 0)) }
            }
            if (pendingList.isNotEmpty()) {
                allFaultItems.add(
                    FaultScanItem.Header(
                        title = getStringFromResource(R.string.pending_fault_code),
                        count = pendingList.size,
                        type = 1
                    )
                )
                pendingList.forEach { allFaultItems.add(FaultScanItem.Code(it, 1)) }
            }
            if (historyList.isNotEmpty()) {
                allFaultItems.add(
                    FaultScanItem.Header(
                        title = getStringFromResource(R.string.permanent_fault_code),
                        count = historyList.size,
                        type = 2
                    )
                )
                historyList.forEach { allFaultItems.add(FaultScanItem.Code(it, 2)) }
            }
            // An UNSUPPORTED status shows the not-available text even if codes exist. A supported
            // scan with no codes in any group shows the no-fault-codes message instead.
            if (dtcStatus == DiagnosticStatus.UNSUPPORTED || allFaultItems.isEmpty()) {
                binding.tvErrorCodeCount.isVisible = false
                binding.rvErrorCodes.isVisible = false
                binding.tvErrorCodeStatus.isVisible = true
                val statusText = if (dtcStatus == DiagnosticStatus.UNSUPPORTED) {
                    getStatusText(
                        status = dtcStatus,
                        isReadiness = false
                    )
                } else {
                    // 检测完成但列表为空
                    this.getString(R.string.no_fault_codes_for_this_vehicle)
                }
                binding.tvErrorCodeStatus.text = statusText
            } else {
                // The total counts only codes, not headers; for the example above it is 3.
                val totalCount = currentList.size + pendingList.size + historyList.size
                binding.tvErrorCodeCount.text =
                    this.string(R.string.fault_total_count) + "：$totalCount"
                binding.tvErrorCodeCount.isVisible = true
                binding.rvErrorCodes.isVisible = true
                binding.tvErrorCodeStatus.isVisible = false
                faultScanAdapter.submitList(allFaultItems)
            }
        } else {
            binding.llErrorCode.gone()
        }

        val freezeFrameStatus =
            mViewModel.getDiagnosticStatus(reportData, DiagnosticType.FREEZE_FRAME)
        // Same pattern as the fault codes: UNSUPPORTED gives the not-available text, and an empty
        // or null list gives the no-freeze-frame message.
        if (freezeFrameStatus != null && freezeFrameStatus != DiagnosticStatus.PENDING) {
            val list = reportData.freezeFrameResult ?: emptyList()
            binding.llFreezeFrame.visible()
            // 判断是否支持或有数据
            if (freezeFrameStatus == DiagnosticStatus.UNSUPPORTED || list.isEmpty()) {
                binding.rvFreezeFrame.isVisible = false
                binding.tvFreezeFrameStatus.isVisible = true
                val statusText = if (freezeFrameStatus == DiagnosticStatus.UNSUPPORTED) {
                    getStatusText(
                        status = freezeFrameStatus,
                        isReadiness = false
                    )
                } else {
                    // 检测完成但列表为空
                    this.getString(R.string.no_freeze_frame_for_this_vehicle)
                }
                binding.tvFreezeFrameStatus.text = statusText
            } else {
                binding.rvFreezeFrame.isVisible = true
                binding.tvFreezeFrameStatus.isVisible = false
                freezeFrameAdapter.setData(list)
            }
        } else {
            binding.llFreezeFrame.gone()
        }

        val pidDataStatus = mViewModel.getDiagnosticStatus(reportData, DiagnosticType.PID)
        // PID data uses getStatusText for both cases, so an empty list here shows the generic
        // no-data text rather than a section-specific message.
        if (pidDataStatus == null ||
            pidDataStatus == DiagnosticStatus.PENDING
        ) {
            binding.llPidData.gone()
        } else {
            binding.llPidData.visible()
            val pidData = reportData.pidData
            // 判断是否支持或有数据
            if (pidDataStatus == DiagnosticStatus.UNSUPPORTED || pidData.isNullOrEmpty()) {
                // Not Supported / No Data
                binding.rvPidData.isVisible = false
                binding.tvPidDataStatus.isVisible = true
                binding.tvPidDataStatus.text =
                    getStatusText(status = pidDataStatus, isReadiness = false)
            } else {
                binding.rvPidData.isVisible = true
                binding.tvPidDataStatus.isVisible = false
                pidDataAdapter.setData(pidData)
            }
        }

        // O2传感器监测结果
        val o2MonitorStatus = mViewModel.getDiagnosticStatus(reportData, DiagnosticType.O2)
        // The O2 and Mode 6 sections clear their adapters whenever the status text is shown, so
        // rows from an earlier bind do not remain.
        val hasO2Monitor = o2MonitorStatus != null && o2MonitorStatus != DiagnosticStatus.PENDING
        val o2MonitorList = reportData.o2Monitors ?: emptyList()
        if (!hasO2Monitor) {
            binding.llO2Monitor.gone()
        } else {
            binding.llO2Monitor.visible()
            if (o2MonitorStatus == DiagnosticStatus.UNSUPPORTED || o2MonitorList.isEmpty()) {
                binding.rvO2Monitor.isVisible = false
                o2MonitorAdapter.submitList(emptyList())
                binding.tvO2MonitorStatus.isVisible = true
                // 无数据时显示状态文本
                binding.tvO2MonitorStatus.text = getStatusText(status = o2MonitorStatus, isReadiness = false)
            } else {
                binding.rvO2Monitor.isVisible = true
                binding.tvO2MonitorStatus.isVisible = false
                o2MonitorAdapter.submitList(o2MonitorList)
            }
        }

        // Mode 6 监测结果
        val mode6MonitorStatus = mViewModel.getDiagnosticStatus(reportData, DiagnosticType.MODE_6)
        // Same handling as the O2 section, using the mode06Monitors list.
        val hasMode6Monitor = mode6MonitorStatus != null && mode6MonitorStatus != DiagnosticStatus.PENDING
        val mode6MonitorList = reportData.mode06Monitors ?: emptyList()
        if (!hasMode6Monitor) {
            binding.llMode6Monitor.gone()
        } else {
            binding.llMode6Monitor.visible()
            if (mode6MonitorStatus == DiagnosticStatus.UNSUPPORTED || mode6MonitorList.isEmpty()) {
                binding.rvMode6Monitor.isVisible = false
                mode6MonitorAdapter.submitList(emptyList())
                binding.tvMode6MonitorStatus.isVisible = true
                // 无数据时显示状态文本
                binding.tvMode6MonitorStatus.text = getStatusText(status = mode6MonitorStatus, isReadiness = false)
            } else {
                binding.rvMode6Monitor.isVisible = true
                binding.tvMode6MonitorStatus.isVisible = false
                mode6MonitorAdapter.submitList(mode6MonitorList)
            }
        }

        // EVAP组件测试
        val evapStatus = mViewModel.getDiagnosticStatus(reportData, DiagnosticType.EVAP)
        if (evapStatus == null || evapStatus == DiagnosticStatus.PENDING) {
            binding.llComponentTest.gone()
        } else {
            val evapTest = reportData.evap
            binding.llComponentTest.visible()
            // A test counts as present only if its ready value is 0 or more. Negative values hide
            // that test's title and row.
            val hasTest1 = evapStatus != DiagnosticStatus.UNSUPPORTED && evapTest != null && evapTest.supported && evapTest.test1Ready >= 0
            val hasTest2 = evapStatus != DiagnosticStatus.UNSUPPORTED && evapTest != null && evapTest.supported && evapTest.test2Ready >= 0
            // The status text is shown when the status is UNSUPPORTED, the EVAP result is null or
            // unsupported, or both ready values are negative. Otherwise at least one of hasTest1
            // or hasTest2 is true.
            if (evapStatus == DiagnosticStatus.UNSUPPORTED || evapTest == null || !evapTest.supported ||
                (evapTest!=null && evapTest.test1Ready < 0 && evapTest.test2Ready < 0)) {
                // Hide EVAP sub-layouts
                binding.tvEvap1Title.isVisible = false
                binding.llEvap1.isVisible = false
                binding.tvEvap2Title.isVisible = false
                binding.llEvap2.isVisible = false
                // 显示状态文字
                binding.tvComponentTestStatus.isVisible = true
                binding.tvComponentTestStatus.text = getStatusText(status = evapStatus, isReadiness = false)
            } else {
                // Show supported EVAP tests
                binding.tvComponentTestStatus.isVisible = false

                // EVAP1
                binding.tvEvap1Title.isVisible = hasTest1
                binding.llEvap1.isVisible = hasTest1
                if (hasTest1) {
                    // A value of 1 gives the available text in blue; any other non-negative value
                    // gives not-available in red. Example: test1Ready 1 and test2Ready -1 show
                    // only EVAP1, as available.
                    val isTest1Ready = evapTest.test1Ready == 1
                    val readyText = getString(if (isTest1Ready) R.string.available else R.string.not_available)
                    binding.tvEvap1.text = readyText
                    binding.tvEvap1.setTextColor(
                        getColor(if (isTest1Ready) R.color.cmTextColorBlue else R.color.cmTextColorRed)
                    )
                }

                // EVAP2
                binding.tvEvap2Title.isVisible = hasTest2
                binding.llEvap2.isVisible = hasTest2
                if (hasTest2) {
                    val isTest2Ready = evapTest.test2Ready == 1
                    val readyText = getString(if (isTest2Ready) R.string.available else R.string.not_available)
                    binding.tvEvap2.text = readyText
                    binding.tvEvap2.setTextColor(
                        getColor(if (isTest2Ready) R.color.cmTextColorBlue else R.color.cmTextColorRed)
                    )
                }
            }
        }

        // 车辆信息
        val mode9Status = mViewModel.getDiagnosticStatus(reportData, DiagnosticType.MODE_9)
        // Mode 09 data is grouped into up to three titled groups for the vehicle-info adapter.
        if (mode9Status == null || mode9Status == DiagnosticStatus.PENDING) {
            binding.llVehicleInfo.gone()
        } else {
            binding.llVehicleInfo.visible()
            val mode09Data = reportData.mode09
            // The status text is used when the status is UNSUPPORTED, the data is null or
            // unsupported, or the VIN, CID and CVN lists are all empty.
            if (mode9Status == DiagnosticStatus.UNSUPPORTED || mode09Data == null || !mode09Data.supported ||
                (mode09Data.vins.isEmpty()
                        && mode09Data.cids.isEmpty()
                        && mode09Data.cvns.isEmpty())
            ) {
                binding.rvVehicleInfo.isVisible = false
                vehicleInfoAdapter.setMultiGroupData(emptyList())
                binding.tvVehicleInfoStatus.isVisible = true
                // 显示不支持或无数据文字
                binding.tvVehicleInfoStatus.text = if (mode9Status == DiagnosticStatus.UNSUPPORTED || (mode09Data != null && !mode09Data.supported)) {
                    getString(R.string.obd_ii_function_not_available)
                } else {
                    getString(R.string.no_data)
                }
            } else {
                binding.rvVehicleInfo.isVisible = true
                binding.tvVehicleInfoStatus.isVisible = false

                // Only non-empty lists become groups, in VIN, CID, CVN order. Example: one VIN and
                // no CIDs or CVNs give a single group.
                val groups = mutableListOf<PidGroup>()

                if (mode09Data.vins.isNotEmpty()) {
                    groups.add(
                        PidGroup(
                            title = getString(R.string.vehicleidentificationnumber),
                            values = mode09Data.vins
                        )
                    )
                }

                if (mode09Data.cids.isNotEmpty()) {
                    groups.add(
                        PidGroup(
                            title = getString(R.string.calibrationid),
                            values = mode09Data.cids
                        )
                    )
                }

                if (mode09Data.cvns.isNotEmpty()) {
                    groups.add(
                        PidGroup(
                            title = getString(R.string.calibrationverficationnumber),
                            values = mode09Data.cvns
                        )
                    )
                }

                vehicleInfoAdapter.setMultiGroupData(groups)
            }
        }
    }

    /**
     * Builds the popup on first call and returns the cached instance after that.
     */
    private fun getOrCreateRightTopPopup(): CustomBubbleAttachPopup {
        mCustomBubbleAttachPopup?.let { return it }

        // The popup is anchored to the title bar's right icon with a negative horizontal offset of
        // 12dp.
        val popupInfo = XPopup.Builder().popupInfo.apply {
            hasShadowBg = true
            // isDestroyOnDismiss is false so the cached instance can be shown again after being
            // dismissed.
            isDestroyOnDismiss = false
            offsetX = -XPopupUtils.dp2px(this@VehicleSelfCheckReportActivity, 12.0f)
            atView = this@VehicleSelfCheckReportActivity.mBinding.titleBar.rightIvIconView
            isViewMode = true
        }
        val menuList = mutableListOf(
            BubbleItemBean(
                icon = R.drawable.ic_share,
                itemName = getString(R.string.report_share),
                onItem = { sharePdf() }),
            BubbleItemBean(
                icon = R.drawable.ic_delete,
                itemName = getString(R.string.delete),
                onItem = { showDeleteDialog() }),
        )
        // Stores itself into mCustomBubbleAttachPopup, so later calls return it through the early
        // return above.
        return CustomBubbleAttachPopup(
            this,
            menuList,
        ).apply {
            this.popupInfo = popupInfo
            mCustomBubbleAttachPopup = this
        }
    }

    /**
     * Any status other than UNSUPPORTED, including null, maps to the no-data text.
     */
    private fun getStatusText(status: DiagnosticStatus?, isReadiness: Boolean): String {
        return when (status) {
            DiagnosticStatus.UNSUPPORTED -> this.getString(R.string.obd_ii_function_not_available)
            else -> this.getString(R.string.no_data)
        }
    }

    /**
     * Renders the scroll view as a PDF first, then shares. The share call is given only the
     * activity, so it runs after the save step.
     */
    private fun sharePdf() {
        SharePDFHelp.saveViewAsPdf(mBinding.scrollView, this)
        SharePDFHelp.shareReportPdf(this)
    }

    /**
     * Cancel only closes the dialog. Confirm deletes, sets the result and finishes, in that order.
     */
    private fun showDeleteDialog() {
        MessageDialog.Builder(this)
            .setMessage(R.string.report_delete_confirm)
            .setonCancelListener { dialog ->
                dialog?.dismiss()
            }
            .setonConfirmListener { dialog ->
                mViewModel.deleteReport(extraId)
                // Returns the position received at launch (or -1) with RESULT_OK, so the caller
                // can find the deleted entry.
                val intent = Intent().apply {
                    putExtra(ReportListViewModel.extraPosition, extraPosition)
                }
                this.setResult(Activity.RESULT_OK, intent)
                dialog?.dismiss()
                finish()
            }
            .show()
    }

    /**
     * Dismisses the reused popup and drops the reference, because it was created with
     * destroy-on-dismiss turned off.
     */
    override fun onDestroy() {
        super.onDestroy()
        mCustomBubbleAttachPopup?.dismiss()
        mCustomBubbleAttachPopup = null
    }
}
