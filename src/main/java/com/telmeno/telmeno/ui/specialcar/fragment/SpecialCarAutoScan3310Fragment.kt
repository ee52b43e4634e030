/*
 * Runs a vehicle fault scan screen with two panels. The scanning panel shows a running list, a
 * progress display and a pause/continue button. The result panel shows system counts, a repair
 * suggestion and the fault-code actions. Most of the data comes from AutoScan3310ViewModel through
 * LiveData observers and a progress flow, while the fragment keeps three local flags (paused,
 * waiting for a stop reply, has fault detail) that survive instance-state saving. uiState chooses
 * the panel in controlViewVisible, renderScanningActionState turns the pause flags into icon,
 * rotation and footer visibility, and navigation events fill the result numbers and forward params
 * to the view model. Back presses, the stop button, the clear-code buttons and the interrupt
 * dialog all end in clickAutoScanBack.
 */
package com.telmeno.telmeno.ui.specialcar.fragment

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import com.telmeno.telmeno.R
import com.telmeno.telmeno.common.specialcar.SpecialCarManager
import com.telmeno.telmeno.common.vehicle.VehicleManager
import com.telmeno.telmeno.config.FontConfig
import com.telmeno.telmeno.databinding.FragmentSpecialCarAutoScanWithModule3310Binding
import com.telmeno.telmeno.databinding.ItemSpecialCarAutoScanResult3310Binding
import com.telmeno.telmeno.databinding.ItemSpecialCarAutoScanScanning3310Binding
import com.telmeno.telmeno.db.record.manager.RecordSaveTypeEnum
import com.telmeno.telmeno.ext.bindSpecialCarBrandIcon
import com.telmeno.telmeno.ext.loadSirDelegate
import com.telmeno.telmeno.ext.showSaveReportTipDialog
import com.telmeno.telmeno.ext.startSpecialCarScanRotation
import com.telmeno.telmeno.ext.stopSpecialCarScanRotation
import com.telmeno.telmeno.ext.updateSpecialCarScanProgress
import com.telmeno.telmeno.model.specialcar.SpecialCarCommonBean
import com.telmeno.telmeno.model.specialcar.SpecialCarNavigationEvent
import com.telmeno.telmeno.ui.dialog.CommonDialogViewMode
import com.telmeno.telmeno.ui.popup.CustomBubbleAttachPopup
import com.telmeno.telmeno.ui.report.activity.ReportCategoryActivity
import com.telmeno.telmeno.ui.report.activity.ReportListActivity
import com.telmeno.telmeno.ui.specialcar.adapter.SpecialCarFaultCodeScanAdapter
import com.telmeno.telmeno.ui.specialcar.adapter.SpecialFaultCodeScanButtonsAdapter
import com.telmeno.telmeno.ui.specialcar.viewmodel.AutoScan3310ViewModel
import com.telmeno.baselibrary.ext.gone
import com.telmeno.baselibrary.ext.isVisible
import com.telmeno.baselibrary.ext.onClick
import com.telmeno.baselibrary.ext.string
import com.telmeno.baselibrary.ext.visible
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupPosition
import com.lxj.xpopup.util.XPopupUtils
import kotlinx.coroutines.launch

class SpecialCarAutoScan3310Fragment : SpecialCarBaseFragment<FragmentSpecialCarAutoScanWithModule3310Binding, AutoScan3310ViewModel>() {

    companion object {
        @JvmStatic
        fun newInstance(): SpecialCarAutoScanFragment {
            return SpecialCarAutoScanFragment()
        }

        /**
         * Bundle keys for the three local flags; onSaveInstanceState writes them and initView
         * reads them back, and a missing key or a null bundle restores false.
         */
        private const val KEY_SCAN_PAUSED = "special_car_scan_paused"
        private const val KEY_WAITING_STOP_RESPONSE = "special_car_waiting_stop_response"
        private const val KEY_HAS_FAULT_DETAIL = "special_car_has_fault_detail"

    }

    private val mParams: SpecialCarCommonBean? by lazy {
        args.params
    }

    /**
     * Becomes true when the user taps stop, or when a navigation event reports sysScanState false
     * with wu true. It is cleared by continue and by the complete state.
     */
    private var isScanPaused = false

    /**
     * Set together with isScanPaused on a stop tap, so the scanning footer stays hidden. Only the
     * navigation event that pauses the scan, continue, or the complete state clears it.
     */
    private var isWaitingStopResponse = false


    /**
     * Each access reads mBinding again, so after content re-inflation these getters point at the
     * new binding rather than a cached old one.
     */
    private val mScanningView: ItemSpecialCarAutoScanScanning3310Binding
        get() = mBinding.scanning

    private val mResultView: ItemSpecialCarAutoScanResult3310Binding get() = mBinding.result


    private val mCommonDialogViewMode: CommonDialogViewMode by lazy { CommonDialogViewMode(requireActivity()) }

    private val args: SpecialCarAutoScan3310FragmentArgs by navArgs()

    private val mSpecialFaultCodeScanButtonsAdapter: SpecialFaultCodeScanButtonsAdapter by lazy {
        SpecialFaultCodeScanButtonsAdapter()
    }

    /**
     * Two separate instances of the same adapter type, built with different constructor flags, so
     * the live scanning list and the result list keep their own items.
     */
    private val mScanningResultAdapter: SpecialCarFaultCodeScanAdapter by lazy {
        SpecialCarFaultCodeScanAdapter(false)
    }

    private val mScanResultAdapter: SpecialCarFaultCodeScanAdapter by lazy {
        SpecialCarFaultCodeScanAdapter(true, true)
    }

    private val resultLoadPage by loadSirDelegate()

    /**
     * Taken from totalDtcNum of the last navigation event: 3 gives true, while 0 or null gives
     * false. It decides whether the fault-detail buttons show on the scanning panel.
     */
    private var hasFaultDetail = false

    /**
     * Reused only while it is showing, and dismissed and cleared on re-inflation and in
     * onDestroyView.
     */
    private var mCustomBubbleAttachPopup: CustomBubbleAttachPopup? = null

    /**
     * Kept so it can be removed on re-inflation and destroy; otherwise a retired instance would
     * still catch back presses.
     */
    private var backPressedCallback: OnBackPressedCallback? = null

    private val dingFont: Typeface? by lazy {
        FontConfig.getFont(requireContext())
    }

    /**
     * Hides both panels first, then shows exactly one. Any value other than scanning or complete,
     * including null, shows the scanning panel with its rotation stopped.
     */
    private fun controlViewVisible(it: Int?) {
        mScanningView.root.gone()
        mResultView.root.gone()
            when (it) {
                AutoScan3310ViewModel.UI_STATE_SCANNING -> {
                    mScanningView.root.visible()
                    if (!isScanPaused) {
                        // Rotation restarts only when the user has not paused, so a scanning
                        // update does not override a pause.
                        mScanningView.startSpecialCarScanRotation()
                    }
                    renderScanningActionState()
                }
                AutoScan3310ViewModel.UI_STATE_COMPLETE -> {
                    // 扫描结束后先把整屏关掉，再只显示结果页
                    mCommonDialogViewMode.closeCommDialog()
                    // The complete state clears the view model's scanning animation and rotation
                    // before the result panel appears.
                    mViewModel.updateScanningAnim(null)
                    mScanningView.stopSpecialCarScanRotation()
                    // 结果页直接重置暂停相关状态
                    isScanPaused = false
                    isWaitingStopResponse = false
                    mResultView.root.visible()
                }
                else -> {
                    mViewModel.updateScanningAnim(null)
                    mScanningView.stopSpecialCarScanRotation()
                    mScanningView.root.visible()
                    renderScanningActionState()
            }
        }
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        // Flags are restored before the callbacks and observers are set up, so the first
        // renderScanningActionState call uses the restored values.
        isScanPaused = savedInstanceState?.getBoolean(KEY_SCAN_PAUSED) ?: false
        isWaitingStopResponse = savedInstanceState?.getBoolean(KEY_WAITING_STOP_RESPONSE) ?: false
        hasFaultDetail = savedInstanceState?.getBoolean(KEY_HAS_FAULT_DETAIL) ?: false
        // Created enabled, so every system back press goes through triggerBackWithWaiting instead
        // of leaving the page directly.
        backPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                SpecialCarManager.printLog("#SpecialCarAutoScanWithModuleFragment返回键拦截")
                triggerBackWithWaiting()
            }
        }
        requireActivity().onBackPressedDispatcher
            .addCallback(contentLifecycleOwner, backPressedCallback!!)
        mResultView.normalSystemNum.typeface = dingFont
        mResultView.failSystemNum.typeface = dingFont
        mResultView.failTotalNum.typeface = dingFont

        mScanningView.run {
            // 绑定品牌图标
            val params = mSpecialCarTestVM.carInitParams
            // The brand icon is bound once from the shared view model's carInitParams, and carName
            // may be null here.
            mScanningView.bindSpecialCarBrandIcon(params?.carName)
            // Rotation always starts stopped and is started only from uiState or
            // renderScanningActionState.
            mScanningView.stopSpecialCarScanRotation()
            rvScanning.layoutManager = LinearLayoutManager(requireContext())
            rvScanning.adapter = mScanningResultAdapter
        }
        mResultView.run {
            // 监听滚动，主要是记录滚动的位置
            contentScroll.setOnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
                mViewModel.updateResultListPosition(0, scrollY)
            }
            // 结果内容
            val linearLayoutManager = LinearLayoutManager(requireContext())
            resultList.layoutManager = linearLayoutManager
            resultList.adapter = mScanResultAdapter
        }
        // The view model joins the lifecycle only on the first inflation, and onDestroyView
        // removes it again.
        if (!isContentReinflating) {
            lifecycle.addObserver(mViewModel)
        }
    }

    /**
     * Runs before the content is re-inflated. It releases what initView and the popup code set up,
     * so the next instance can register its own back callback without two handlers. The flags are
     * written in onSaveInstanceState, not here.
     */
    override fun onBeforeContentReinflate(outState: Bundle) {
        mScanningView.stopSpecialCarScanRotation()
        // 旧实例退役前需要主动释放页面级 side effects。
        backPressedCallback?.remove()
        backPressedCallback = null
        mCustomBubbleAttachPopup?.dismiss()
        mCustomBubbleAttachPopup = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean(KEY_SCAN_PAUSED, isScanPaused)
        outState.putBoolean(KEY_WAITING_STOP_RESPONSE, isWaitingStopResponse)
        outState.putBoolean(KEY_HAS_FAULT_DETAIL, hasFaultDetail)
        super.onSaveInstanceState(outState)
    }

    override fun initData() {
        super.initData()
    }

    override fun initClick() {
        resultLoadPage.registerAttachLayout(mResultView.resultList) {

        }
        // 快速按钮监听
        mSpecialFaultCodeScanButtonsAdapter.setOnItemClickListener { _, _, position ->
            if (mSpecialFaultCodeScanButtonsAdapter.items.size > position) {
                val bean = mSpecialFaultCodeScanButtonsAdapter.items[position]
                mViewModel.dealItemClick(bean)
            }
        }
        // 故障码详情
        mResultView.faultDetailLayout.onClick {
            mViewModel.toSpecialCarFaultCodeListPage(requireContext())
        }
        // 清除故障码
        mResultView.clearCodeLayout.onClick {
            // With no clear-code bean the id falls back to 0. The scanning footer button below
            // sends the same request.
            val clearCode = mViewModel.clearCodeLiveData.value
            mViewModel.clickAutoScanBack(clearCode?.id ?: 0, true, false)
        }
        mScanningView.flClearCode.onClick {
            val clearCode = mViewModel.clearCodeLiveData.value
            mViewModel.clickAutoScanBack(clearCode?.id ?: 0, true, false)
        }
        mScanningView.flFaultDetail.onClick {
            mViewModel.toSpecialCarFaultCodeListPage(requireContext())
        }
        // Works as a toggle. Local flags and visuals change before the view model call, so the
        // button icon flips at once. Continue clears both flags; stop sets both and sends
        // stopScanId.
        mScanningView.btnStop.onClick {
            if (isScanPaused) {
                // 继续扫描时同步本地状态
                isScanPaused = false
                isWaitingStopResponse = false
                renderScanningActionState()
                mViewModel.continueScan()
                return@onClick
            }
            isScanPaused = true
            isWaitingStopResponse = true
            renderScanningActionState()
            mViewModel.clickAutoScanBack(mViewModel.stopScanId, true)
        }
        // Returning true marks the title-bar back as handled, so it takes the same path as the
        // system back.
        titleBar.setMOnNoAllowReturnCallback {
            triggerBackWithWaiting()
            true
        }
        titleBar.rightIvIconView.onClick {
            showRightTopPopList(it)
        }
    }

    override fun initObservers() {
        super.initObservers()
        // This observer uses viewLifecycleOwner and is added only on the first inflation. The
        // observers below use contentLifecycleOwner and are added again after each re-inflation.
        if (!isContentReinflating) {
            mViewModel.showSaveConfirmDialog.observe(viewLifecycleOwner) { scanResult ->
                if (scanResult != null) {
                    requireActivity().showSaveReportTipDialog(
                        RecordSaveTypeEnum.SpecialAllCarScan,
                        {
                            mViewModel.saveRecord(scanResult, it)
                        }
                    )
                }
            }
        }

        // The stop button exists only while the view model holds a stop entry. The action state is
        // re-rendered so its icon and footer match the flags.
        mViewModel.stopScanLiveData.observe(contentLifecycleOwner) {
            if (it != null) {
                mScanningView.btnStop.visible()
            } else {
                mScanningView.btnStop.gone()
            }
            renderScanningActionState()
        }
        // The result divider shows only when the clear and detail layouts are both visible. It
        // reads faultDetailLayout's current visibility, which navigation events set.
        mViewModel.clearCodeLiveData.observe(contentLifecycleOwner) {
            if (it != null) {
                mResultView.clearCodeLayout.visible()
                mResultView.clearCodeButton.text = it.lb ?: getString(R.string.clear_code)
                if (mResultView.faultDetailLayout.isVisible()) {
                    mResultView.viewInterval.visible()
                } else {
                    mResultView.viewInterval.gone()
                }

            } else {
                mResultView.clearCodeLayout.gone()
                mResultView.viewInterval.gone()
            }
            // The same clear-code value also drives the scanning panel's footer buttons.
            syncScanningFooterButtons(it)
        }
        mViewModel.uiState.observe(contentLifecycleOwner) {
            controlViewVisible(it)
        }
        mViewModel.bsMenuData.observe(contentLifecycleOwner) {
            mSpecialFaultCodeScanButtonsAdapter.submitList(it)
        }

        mViewModel.scanningListData.observe(contentLifecycleOwner) {
            mScanningResultAdapter.submitList(it)
            if (it != null) {
                // Keeps the newest entry in view: a list of 5 items scrolls to index 4.
                mScanningView.rvScanning.layoutManager?.scrollToPosition(it.size - 1)
            }
        }
        // The first value is the result list and the second is a saved position pair whose second
        // value is the y offset, with 0 if absent.
        mViewModel.scanResultListData.observe(contentLifecycleOwner) { valueS ->
            mScanResultAdapter.submitList(valueS.first)
            if (valueS.first.isEmpty()) {
                resultLoadPage.showEmpty(R.string.fault_result_2)
            } else {
                // 设置滚动位置
                val position = valueS.second
                // post waits until the submitted items have been laid out before restoring the
                // scroll offset.
                mResultView.contentScroll.post {
                    mResultView.contentScroll.scrollTo(0, position?.second ?: 0)
                }
                resultLoadPage.showSuccess()
            }
        }
        // Collects only while contentLifecycleOwner's scope is active and passes both values of
        // each progress pair to the panel.
        contentLifecycleOwner.lifecycleScope.launch {
            mViewModel.scanningProgressFlow.collect { progress ->
                mScanningView.updateSpecialCarScanProgress(
                    progress.first,
                    progress.second
                )
            }
        }
        // The first value shows or closes the prompt; the second is the id sent on confirm.
        mViewModel.interruptPrompt.observe(contentLifecycleOwner) { interruptPrompt ->
            if (interruptPrompt.first) {
                // 提示框出现时先收掉可能并存的加载层
                dismissLoading()
                mCommonDialogViewMode.showCommDialog(
                    cancelStr = string(R.string.cancel),
                    msg = string(R.string.special_car_scanning_exit),
                    onCancel = {
                        mViewModel.dismissInterruptPrompt()
                    },
                    onConfirm = {
                        mViewModel.clickAutoScanBack(interruptPrompt.second, true)
                    }
                )
            } else {
                mCommonDialogViewMode.closeCommDialog()
            }
        }
        mViewModel.waitStateLiveData.observe(contentLifecycleOwner) {
            if (it) {
                showLoading()
            } else {
                dismissLoading()
            }
        }
        // The three auto-scan events are handled alike. Counts that are null show as empty text,
        // not 0.
        collectPageNavigationEvent(false) { navigationEvent ->
            when (navigationEvent) {
                is SpecialCarNavigationEvent.ShowAutoScan,
                is SpecialCarNavigationEvent.ShowAutoScanNoEnterSys,
                is SpecialCarNavigationEvent.ShowAutoScanWithModule -> {
                    val params = navigationEvent.params
                    if (params != null) {
                        val data = params.data
                        if (data != null) {
                            mResultView.normalSystemNum.text =
                                "${data.noDtcSysNum ?: ""}"
                            mResultView.failSystemNum.text =
                                "${data.existDtcSysNum ?: ""}"
                            mResultView.failTotalNum.text =
                                "${data.totalDtcNum ?: ""}"
                            // For example, totalDtcNum 2 sets true and shows the detail layout;
                            // null counts as 0 and hides it.
                            hasFaultDetail = (data.totalDtcNum ?: 0) > 0
                            if (hasFaultDetail) {
                                mResultView.faultDetailLayout.visible()
                            } else {
                                mResultView.faultDetailLayout.gone()
                            }
                            mResultView.proposedMaintenance.text = data.repairSuggestion ?: ""
                            // WU 停止扫描标志
                            if (data.sysScanState == false && data.wu == true) {
                                isScanPaused = true
                                isWaitingStopResponse = false
                                renderScanningActionState()
                            }
                            // The footer is re-synced because hasFaultDetail may have just
                            // changed, even when clearCodeLiveData did not emit.
                            syncScanningFooterButtons(mViewModel.clearCodeLiveData.value)
                        }
                    }
                    // Params reach the view model only when the shared view model accepts the
                    // event for this page. The result numbers above are updated either way.
                    if (mSpecialCarTestVM.shouldHandlePageEvent(mViewModel, navigationEvent)) {
                        mViewModel.dealParams(params, mSpecialCarTestVM.carInitParams)
                    }
                }
                else -> Unit

            }
        }

    }

    override fun showRightTopPopList(view: View) {
        val popup = getOrCreateRightTopPopup(view)
        // Calls show only on a popup that is not already showing.
        if (!popup.isShow) popup.show()
    }

    private fun triggerBackWithWaiting() {
        // clickAutoScanBack returns whether the request was taken; the shared wait indicator
        // appears only when it was.
        if (mViewModel.clickAutoScanBack(0)) {
            // 返回请求被接受时显示等待
            mSpecialCarTestVM.showActionWaiting()
        }
    }

    /**
     * When paused, the button shows the continue icon, rotation stops, and the footer is hidden
     * only while a stop reply is awaited. When running, it shows the pause icon, rotation follows
     * uiState and the footer is hidden. A stop tap therefore hides the footer, and a later pausing
     * event that clears the waiting flag reveals it.
     */
    private fun renderScanningActionState() {
        mScanningResultAdapter.setAnimationPaused(isScanPaused)
        mScanningView.btnStop.setBackgroundResource(
            if (isScanPaused) {
                R.drawable.ic_continue
            } else {
                R.drawable.ic_pause
            }
        )
        if (isScanPaused) {
            mScanningView.stopSpecialCarScanRotation()
            if (isWaitingStopResponse) {
                mScanningView.llScanningFooter.gone()
            } else {
                mScanningView.llScanningFooter.visible()
            }
            return
        }
        if (mViewModel.uiState.value == AutoScan3310ViewModel.UI_STATE_SCANNING) {
            mScanningView.startSpecialCarScanRotation()
        } else {
            mScanningView.stopSpecialCarScanRotation()
        }
        mScanningView.llScanningFooter.gone()
    }

    /**
     * Fills the scanning footer: the clear-code button follows the bean, with its text falling
     * back to the default string, and the detail button follows hasFaultDetail.
     */
    private fun syncScanningFooterButtons(clearCodeBean: SpecialCarCommonBean.DataBean.BSBean?) {
        if (clearCodeBean != null) {
            mScanningView.flClearCode.visible()
            mScanningView.btnClearCode.text = clearCodeBean.lb ?: getString(R.string.clear_code)
        } else {
            mScanningView.flClearCode.gone()
        }
        if (hasFaultDetail) {
            mScanningView.flFaultDetail.visible()
        } else {
            mScanningView.flFaultDetail.gone()
        }
        // The divider shows only when both buttons are visible, for example bean present with
        // totalDtcNum 0 leaves it hidden.
        if (clearCodeBean != null && hasFaultDetail) {
            mScanningView.viewInterval.visible()
        } else {
            mScanningView.viewInterval.gone()
        }
    }

    private fun getOrCreateRightTopPopup(anchor: View): CustomBubbleAttachPopup {
        // 正在显示的弹窗直接复用，否则重新创建。
        val existing = mCustomBubbleAttachPopup?.takeIf { it.isShow }
        if (existing != null) return existing

        // A popup that is no longer showing is dropped. It was built with isDestroyOnDismiss, so a
        // new one is created.
        mCustomBubbleAttachPopup = null
        // The three callbacks open the report list, show the function description and show the
        // exit prompt, in the order the view model receives them.
        val list = mViewModel.getRightTopList(requireContext(),
            {
                // -1L is passed when there is no current vehicle.
                val vehicleId = VehicleManager.currentVehicle?.id ?: -1L
                val intent = Intent(requireActivity(), ReportListActivity::class.java)
                intent.putExtra(ReportCategoryActivity.extraCategory, "SpecialCarFaultCode")
                intent.putExtra(ReportCategoryActivity.extraVehicleId, vehicleId)
                startActivity(intent)
            },
            {
                CommonDialogViewMode(requireActivity()).showCommDialog(
                    string(R.string.function_description),
                    msg = mViewModel.getFuncNotice(requireContext())
                )
            },
            { mSpecialCarTestDialogObserver.showExitProp() }
        )
        val popup = CustomBubbleAttachPopup(requireContext(), list)
        XPopup.Builder(context)
            .isDestroyOnDismiss(true)
            .hasShadowBg(true)
            .popupPosition(PopupPosition.Bottom)
            .offsetY(-XPopupUtils.dp2px(context, 12f))
            .atView(anchor)
            .hasBlurBg(true)
            .asCustom(popup)
        // The reference is stored only after the XPopup builder has been attached, so the next
        // call can test isShow.
        mCustomBubbleAttachPopup = popup
        return popup
    }

    /**
     * Undoes what initView and the popup code set up: the lifecycle observer, rotation, back
     * callback, title-bar callback and popup.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        lifecycle.removeObserver(mViewModel)
        mScanningView.stopSpecialCarScanRotation()
        backPressedCallback?.remove()
        backPressedCallback = null
        titleBar.setMOnNoAllowReturnCallback(null)
        mCustomBubbleAttachPopup?.dismiss()
        mCustomBubbleAttachPopup = null
    }

}
