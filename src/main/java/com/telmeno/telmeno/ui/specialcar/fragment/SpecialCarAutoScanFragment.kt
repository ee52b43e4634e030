/*
 * Runs the special-car auto scan screen, which has three included panels: an initial list of scan
 * buttons, a scanning panel with a progress animation, and a result summary with a list of
 * systems. The panels are switched by the ViewModel's uiState. User actions go to
 * AutoScanViewModel, and its LiveData and flows drive what the panels show. Navigation events from
 * the shared test ViewModel feed new page parameters into the ViewModel and fill in the result
 * counters. Back presses from the title bar and from the system both go through
 * triggerBackWithWaiting, so both exits follow the same rules.
 */
package com.telmeno.telmeno.ui.specialcar.fragment

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.telmeno.telmeno.R
import com.telmeno.telmeno.common.CommonManager
import com.telmeno.telmeno.common.devices.manager.DevicesManager
import com.telmeno.telmeno.common.specialcar.SpecialCarManager
import com.telmeno.telmeno.common.vehicle.VehicleManager
import com.telmeno.telmeno.config.AppConfig
import com.telmeno.telmeno.config.FontConfig
import com.telmeno.telmeno.databinding.FragmentSpecialCarAutoScanWithModuleBinding
import com.telmeno.telmeno.databinding.ItemSpecialCarAutoScanInitBinding
import com.telmeno.telmeno.databinding.ItemSpecialCarAutoScanResultBinding
import com.telmeno.telmeno.databinding.ItemSpecialCarAutoScanScanningBinding
import com.telmeno.telmeno.db.record.manager.RecordSaveTypeEnum
import com.telmeno.telmeno.ext.loadSirDelegate
import com.telmeno.telmeno.ext.showSaveReportTipDialog
import com.telmeno.telmeno.ext.bindSpecialCarBrandIcon
import com.telmeno.telmeno.ext.startSpecialCarScanRotation
import com.telmeno.telmeno.ext.stopSpecialCarScanRotation
import com.telmeno.telmeno.ext.updateSpecialCarScanProgress
import com.telmeno.telmeno.model.specialcar.SpecialCarCommonBean
import com.telmeno.telmeno.model.specialcar.SpecialCarNavigationEvent
import com.telmeno.telmeno.ui.dialog.CommonDialogViewMode
import com.telmeno.telmeno.ui.popup.BubbleItemBean
import com.telmeno.telmeno.ui.popup.CustomBubbleAttachPopup
import com.telmeno.telmeno.ui.report.activity.ReportCategoryActivity
import com.telmeno.telmeno.ui.report.activity.ReportListActivity
import com.telmeno.telmeno.ui.specialcar.adapter.SpecialCarFaultCodeScanAdapter
import com.telmeno.telmeno.ui.specialcar.adapter.SpecialFaultCodeScanButtonsAdapter
import com.telmeno.telmeno.ui.specialcar.viewmodel.AutoScanViewModel
import com.telmeno.baselibrary.ext.dividerGridSpace
import com.telmeno.baselibrary.ext.gone
import com.telmeno.baselibrary.ext.isVisible
import com.telmeno.baselibrary.ext.onClick
import com.telmeno.baselibrary.ext.string
import com.telmeno.baselibrary.ext.visible
import com.chad.library.adapter4.BaseQuickAdapter
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupPosition
import com.lxj.xpopup.util.XPopupUtils
import kotlinx.coroutines.launch

/**
 * Hosts the three panels of the auto scan page and turns ViewModel state into the visibility of
 * each panel, the list contents and the dialogs shown.
 */
class SpecialCarAutoScanFragment :
    SpecialCarBaseFragment<FragmentSpecialCarAutoScanWithModuleBinding, AutoScanViewModel>() {

    companion object {
        @JvmStatic
        fun newInstance() = SpecialCarAutoScanFragment()
    }

    /**
     * Cached top-right menu popup. It is reused only while it is showing, and it is dismissed and
     * cleared both before content reinflation and in onDestroyView.
     */
    private var mCustomBubbleAttachPopup: CustomBubbleAttachPopup? = null

    // 字体渲染
    private val dingFont by lazy { FontConfig.getFont(requireContext()) }

    // 接收导航数据，并处理。
    private val args: SpecialCarAutoScanFragmentArgs by navArgs()

    /**
     * 加载类参数
     */
    private val mParams: SpecialCarCommonBean? by lazy { args.params }

    // 车系功能按钮 列表适配器
    private val mSpecialFaultCodeScanButtonsAdapter by lazy { SpecialFaultCodeScanButtonsAdapter() }

    // 扫描中故障码列表适配器
    private val mScanningResultAdapter by lazy { SpecialCarFaultCodeScanAdapter(false) }

    // 扫描结果故障码列表适配器
    private val mScanResultAdapter by lazy { SpecialCarFaultCodeScanAdapter(true) }

    // 通用弹窗 ViewModel
    private val mCommonDialogViewMode by lazy { CommonDialogViewMode(requireActivity()) }

    /**
     * Loading-state helper attached to the result list in initClick. The scanResultListData
     * observer switches it between the empty and success views.
     */
    private val resultLoadPage by loadSirDelegate()

    // include 布局的 Binding，简化访问
    private val mInitView: ItemSpecialCarAutoScanInitBinding
        get() = mBinding.init

    /**
     * Like the other panel getters, this reads mBinding on every access, so after the content is
     * reinflated it points at the new views rather than the old ones.
     */
    private val mScanningView: ItemSpecialCarAutoScanScanningBinding
        get() = mBinding.scanning

    private val mResultView: ItemSpecialCarAutoScanResultBinding
        get() = mBinding.result

    /**
     * Wires click handling for all three panels and the title bar. All actions are sent to the
     * ViewModel or to SpecialCarManager instead of changing views here.
     */
    override fun initClick() {
        // LoadSir 子加载页面添加点击事件
        resultLoadPage.registerAttachLayout(mResultView.rvResult) {
        }

        // The position is checked against the adapter's current item count before indexing, so a
        // click that arrives after the list has shrunk is ignored.
        mSpecialFaultCodeScanButtonsAdapter.setOnItemClickListener(
            BaseQuickAdapter.OnItemClickListener<SpecialCarCommonBean.DataBean.BSBean> { adapter, view, position ->
                if (mSpecialFaultCodeScanButtonsAdapter.items.size > position) {
                    mSpecialFaultCodeScanButtonsAdapter.items[position].let {
                        mViewModel.dealItemClick(it)
                    }
                }
            },
        )

        // Only rows whose itemType is TYPE_SYSTEM respond to a click. Other row types in the
        // result list do nothing.
        mScanResultAdapter.setOnItemClickListener(
            BaseQuickAdapter.OnItemClickListener<SpecialCarCommonBean.DataBean.ISBean> { adapter, view, position ->
                if (mScanResultAdapter.items.size > position) {
                    mScanResultAdapter.items[position].let {
                        // 1 为系统详情项
                        if (SpecialCarFaultCodeScanAdapter.TYPE_SYSTEM == it.itemType) {
                            if (shouldRestoreResultAfterSystemDetail()) {
                                // The ViewModel is told about the detail navigation before handing
                                // off, so it can restore the result panel on return. If ut or the
                                // id is missing, -1 and 0 are passed.
                                mViewModel.markSystemDetailNavigation()
                            }
                            SpecialCarManager.handleItemClick(
                                mParams?.data?.ut ?: -1,
                                it.id ?: 0
                            )
                        }
                    }
                }
            },
        )

        mResultView.flFaultDetail.onClick {
            // The fault detail entry only becomes visible when totalDtcNum is greater than 0, as
            // set in the navigation event handler below.
            mViewModel.toSpecialCarFaultCodeListPage(requireContext())
        }

        // 清除故障码
        mResultView.flClearCode.onClick {
            // The id comes from the current clear-code data. It falls back to 0 when no clear-code
            // item has been published.
            val resId = mViewModel.clearCodeLiveData.value?.id ?: 0
            mViewModel.clickAutoScanBack(resId)
        }

        // 停止扫描
        mScanningView.btnStop.onClick {
            // Stopping uses the ViewModel's stop id with the second flag set to true, the same
            // flag the interrupt dialog's confirm action passes.
            mViewModel.clickAutoScanBack(mViewModel.stopScanId, true)
        }

        // 标题退出
        titleBar.mOnNoAllowReturnCallback = {
            triggerBackWithWaiting()
            true
        }

        // 右侧按钮
        titleBar.rightIvIconView.onClick {
            showRightTopPopList(it)
        }
    }


    /**
     * Registers all observers. Most are bound to contentLifecycleOwner, so they are dropped and
     * added again together with the inflated content.
     */
    override fun initObservers() {
        super.initObservers()

        // This observer uses viewLifecycleOwner and is skipped while content is reinflating, so
        // the save dialog is wired once per view rather than once per inflation.
        if (!isContentReinflating) {
            mViewModel.showSaveConfirmDialog.observe(viewLifecycleOwner) { data ->
                data?.let { uiData ->
                    requireActivity().showSaveReportTipDialog(
                        RecordSaveTypeEnum.SpecialAllCarScan,
                        { text ->
                            mViewModel.saveRecord(uiData, text)
                        }
                    )
                }
            }
        }

        // 增加停止扫描观察
        mViewModel.stopScanLiveData.observe(contentLifecycleOwner) {
            // The stop button is visible only while stopScanLiveData holds a non-null value.
            it?.let {
                mScanningView.btnStop.visible()
            } ?: run {
                mScanningView.btnStop.gone()
            }
        }

        // 清除故障码
        mViewModel.clearCodeLiveData.observe(contentLifecycleOwner) {
            // A null value hides both the clear-code button and the divider. A non-null value
            // shows the button with its label, falling back to the default clear-code string.
            it?.let { uiData ->
                mResultView.flClearCode.visible()
                // The divider depends on whether flFaultDetail is visible at the moment this runs.
                // That visibility is set by the navigation event handler, so the result depends on
                // which of the two arrives first.
                mResultView.btnClearCode.text = uiData.lb ?: getString(R.string.clear_code)

                // 1. 检查左侧的 flFaultDetail 是否显示
                if (mResultView.flFaultDetail.isVisible()) {
                    // 左边显示了，按钮在右边，需要中间间隔线分隔
                    mResultView.viewInterval.visible()
                } else {
                    // 左边没显示，按钮独占整行（居中显示），不需要间隔线
                    mResultView.viewInterval.gone()
                }
            } ?: run {
                mResultView.flClearCode.gone()
                mResultView.viewInterval.gone()
            }
        }

        // 监听页面状态切换 (初始化、扫描中、结果页)
        mViewModel.uiState.observe(contentLifecycleOwner) { state ->
            controlViewVisible(state)
        }

        // 监听车系按钮列表数据
        mViewModel.bsMenuData.observe(contentLifecycleOwner) { list ->
            mSpecialFaultCodeScanButtonsAdapter.submitList(list)

            // The empty-state binding is nullable, so every access to it goes through safe calls.
            val emptyState = mInitView.emptyState
            if (list.isNullOrEmpty()) {
                emptyState?.root?.visible()
                emptyState?.tvEmptyTip?.text = getString(R.string.no_data)
            } else {
                // 隐藏空状态
                emptyState?.root?.gone()
            }
        }

        // 监听扫描项目列表数据
        mViewModel.scanningListData.observe(contentLifecycleOwner) {
            // After each update the list jumps to its last item, so the most recently scanned
            // entry stays in view. For example, with 5 items it scrolls to index 4.
            mScanningResultAdapter.submitList(it)
            // 滚动到底部
            it?.let { list ->
                mScanningView.rvScanning.layoutManager?.scrollToPosition(list.size - 1)
            }
        }

        // 监听扫描结果项目列表
        mViewModel.scanResultListData.observe(contentLifecycleOwner) {
            // The value pairs the result list with a saved position, and only the position's
            // second part, the vertical offset, is used.
            mScanResultAdapter.submitList(it.first)
            if (it.first.isEmpty()) {
                resultLoadPage.showEmpty(R.string.fault_result_2)
            } else {
                val position = it.second
                // 恢复结果页滚动位置
                mResultView.nlContent.post {
                    mResultView.nlContent.scrollTo(0, position?.second ?: 0)
                }
                resultLoadPage.showSuccess()
            }
        }

        // 监听扫描进度
        contentLifecycleOwner.lifecycleScope.launch {
            // Collection runs in the content lifecycle's scope, so it is cancelled when that
            // content is destroyed. Each emission passes its two values to the progress view.
            mViewModel.scanningProgressFlow.collect {
                mScanningView.updateSpecialCarScanProgress(it.first, it.second)
            }
        }

        // The first part of the pair shows or closes the exit-confirmation dialog. The second part
        // is the id sent back when the user confirms.
        mViewModel.interruptPrompt.observe(contentLifecycleOwner) { pair ->
            if (pair.first) {
                mCommonDialogViewMode.showCommDialog(
                    cancelStr = string(R.string.cancel),
                    msg = string(R.string.special_car_scanning_exit),
                    onCancel = {
                        mViewModel.dismissInterruptPrompt()
                    },
                    onConfirm = {
                        mViewModel.clickAutoScanBack(pair.second, true)
                    }
                )
            } else {
                mCommonDialogViewMode.closeCommDialog()
            }
        }

        // A true value shows the blocking progress indicator and a false value dismisses it.
        mViewModel.waitStateLiveData.observe(contentLifecycleOwner) { wait ->
            if (wait) {
                showLoading(R.string.operation_in_progress)
            } else {
                dismissLoading()
            }
        }


        // Only ShowAutoScan events are handled. Missing counters become an empty string rather
        // than 0, and the fault detail entry is shown only when totalDtcNum is above 0, so a value
        // of 0 hides it.
        collectPageNavigationEvent(false) { event ->
            if (event is SpecialCarNavigationEvent.ShowAutoScan) {
                event.params?.data?.let { data ->
                    mResultView.tvNormalSystemNum.text = (data.noDtcSysNum ?: "").toString()
                    mResultView.tvFailSystemNum.text = (data.existDtcSysNum ?: "").toString()
                    mResultView.tvFailTotalNum.text = (data.totalDtcNum ?: "").toString()

                    if ((data.totalDtcNum ?: 0) > 0) {
                        mResultView.flFaultDetail.visible()
                    } else {
                        mResultView.flFaultDetail.gone()
                    }
                }

                // 监听页面参数更新，处理页面请求
                if (mSpecialCarTestVM.shouldHandlePageEvent(mViewModel, event)) {
                    // The new parameters are applied only when the shared test ViewModel accepts
                    // the event for this ViewModel, together with the car's initial parameters.
                    mViewModel.dealParams(event.params, mSpecialCarTestVM.carInitParams)
                }
            }
        }
    }


    override fun initData() {
        super.initData()
    }


    /**
     * Builds the views for all three panels. The system back callback is tied to
     * contentLifecycleOwner, so it is removed along with the content it belongs to.
     */
    override fun initView(view: View, savedInstanceState: Bundle?) {
        // 拦截物理返回键
        requireActivity().onBackPressedDispatcher.addCallback(
            contentLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    SpecialCarManager.printLog("#SpecialCarAutoScanWithModuleFragment返回键拦截")
                    triggerBackWithWaiting()
                }
            }
        )

        // 设置统计数字字体
        mResultView.tvNormalSystemNum.typeface = dingFont
        mResultView.tvFailSystemNum.typeface = dingFont
        mResultView.tvFailTotalNum.typeface = dingFont

        // 绑定车系图片
        val specialCarIcon = mSpecialCarTestVM.carInitParams.let { model ->
            CommonManager.getSpecialCarBrandIcon(model?.carName)
        }
        // A landscape orientation gives 1 column and any other orientation gives 2. The same value
        // is passed to the grid divider so the spacing matches the columns.
        val spanCount =
            if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) 1 else 2
        /** region ----- 初始化 ----- */
        mInitView.headerIcon.setImageResource(specialCarIcon)
        // 初始化车系按钮列表，横屏单列，竖屏双列
        val mBSMenuLayoutManager = GridLayoutManager(requireContext(), spanCount)
        with(mInitView.recyclerView) {
            layoutManager = mBSMenuLayoutManager
            adapter = mSpecialFaultCodeScanButtonsAdapter
            dividerGridSpace(spanCount, 16f, false)
            // Nested scrolling is turned off so the button grid scrolls together with its parent
            // instead of on its own.
            isNestedScrollingEnabled = false
        }
        /** endregion ----- 初始化 ----- */

        // 初始化 图标绑定图片
        mScanningView
            .bindSpecialCarBrandIcon(
                mSpecialCarTestVM.carInitParams.let { model ->
                    model?.carName
                }
            )
        // The rotation starts stopped. Only the SCANNING branch of controlViewVisible starts it.
        mScanningView.stopSpecialCarScanRotation()
        mScanningView.rvScanning.run {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = mScanningResultAdapter
        }

        // 记录结果页滚动位置
        mResultView.nlContent.setOnScrollChangeListener(
            View.OnScrollChangeListener { _, _, scrollY, _, _ ->
                mViewModel.updateResultListPosition(0, scrollY)
            }
        )

        // The results list sits inside nlContent, whose vertical offset is saved through
        // updateResultListPosition(0, scrollY) and restored by the scanResultListData observer.
        with(mResultView.rvResult) {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = mScanResultAdapter
        }

        if (!isContentReinflating) {
            // The ViewModel is added as a lifecycle observer only on the first inflation, which
            // avoids duplicate registration. It is removed again in onDestroyView.
            lifecycle.addObserver(mViewModel)
        }
    }

    /**
     * Before the content is rebuilt, the animation is stopped and the popup is dismissed so
     * neither keeps using the old views.
     */
    override fun onBeforeContentReinflate(outState: Bundle) {
        mScanningView.stopSpecialCarScanRotation()
        mCustomBubbleAttachPopup?.dismiss()
        mCustomBubbleAttachPopup = null
    }

    /**
     * Undoes what initView set up: the lifecycle observer, the running rotation and the cached
     * popup.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        lifecycle.removeObserver(mViewModel)
        mScanningView.stopSpecialCarScanRotation()
        mCustomBubbleAttachPopup?.dismiss()
        mCustomBubbleAttachPopup = null
    }

    /**
     * 重置控件状态
     */
    private fun controlViewVisible(it: Int?) {
        // All three panels are hidden first, so exactly one panel is visible after each state
        // change.
        mInitView.root.gone()
        mScanningView.root.gone()
        mResultView.root.gone()
        when (it) {
            // The scanning panel is the only state that starts the rotation animation.
            AutoScanViewModel.UI_STATE_SCANNING -> {
                mScanningView.root.visible()
                // 绑定扫描动画
                mScanningView.startSpecialCarScanRotation()
            }

            // Entering the result state closes any open exit dialog and clears the scanning
            // animation state before showing the results.
            AutoScanViewModel.UI_STATE_COMPLETE -> {
                mCommonDialogViewMode.closeCommDialog()
                mViewModel.updateScanningAnim(null)
                mScanningView.stopSpecialCarScanRotation()
                mResultView.root.visible()
            }

            else -> {
                // A null or unknown state falls back to the initial panel.
                mViewModel.updateScanningAnim(null)
                mScanningView.stopSpecialCarScanRotation()
                mInitView.root.visible()
            }
        }
    }

    /**
     * 显示右上角弹窗列表
     * @param view View
     */
    override fun showRightTopPopList(view: View) {
        // Repeated taps on the icon do not stack popups, because a popup that is already showing
        // is not shown again.
        val popup = getOrCreateRightTopPopup(view)
        // 未显示时才显示
        if (!popup.isShow()) {
            popup.show()
        }
    }

    /**
     * 获取正在显示的右上角弹窗，否则重新创建
     * @param anchor View
     */
    private fun getOrCreateRightTopPopup(anchor: View): CustomBubbleAttachPopup {
        // A popup that is still showing is returned as it is. Otherwise it is rebuilt, so the menu
        // list is fetched again from the ViewModel.
        mCustomBubbleAttachPopup?.takeIf { it.isShow() }?.let { return it }
        mCustomBubbleAttachPopup = null

        val builder = XPopup.Builder(context)
            .apply {
                hasShadowBg(true)
                isClickThrough(true)
                popupPosition(PopupPosition.Bottom)
                // Shifts the bubble 12dp to the left of the anchor.
                offsetX(-XPopupUtils.dp2px(context, 12f))
                atView(anchor)
                dismissOnTouchOutside(true)
            }

        // The report callback opens the report list for the special-car fault code category and
        // the current vehicle id, or -1 when no vehicle is selected.
        val recordList: List<BubbleItemBean> =
            mViewModel.getRightTopList(
                requireContext(),
                reportCallback = {
                    val currentVehicle = VehicleManager.getCurrentVehicle()
                    val vehicleId = currentVehicle?.id ?: -1L
                    val intent = Intent(requireActivity(), ReportListActivity::class.java)
                    intent.putExtra(ReportCategoryActivity.extraCategory, "SpecialCarFaultCode")
                    intent.putExtra(ReportCategoryActivity.extraVehicleId, vehicleId)
                    startActivity(intent)
                },
                funNoticeCallback = {
                    CommonDialogViewMode(requireActivity())
                        .showCommDialog(
                            title = string(R.string.function_description),
                            msg = mViewModel.getFuncNotice(requireContext()),
                        )
                },
            ) {
                // The trailing callback passed to getRightTopList shows the exit prompt.
                mSpecialCarTestDialogObserver.showExitProp()
            }

        // The cast matches the custom view passed to asCustom.
        val popup = builder.asCustom(
            CustomBubbleAttachPopup(requireContext(), recordList)
        ) as CustomBubbleAttachPopup
        mCustomBubbleAttachPopup = popup
        return popup
    }

    /**
     * True only when ut is 1006 and the connected device matches BTNAMEJUDGE_5000.
     */
    private fun is3210ProAutoScan(): Boolean {
        return mParams?.data?.ut == 1006 &&
                DevicesManager.isCurDeviceByName(AppConfig.BTNAMEJUDGE_5000)
    }

    /**
     * The two branches together cover both results of the device check, so this returns true
     * whenever ut is 1006.
     */
    private fun shouldRestoreResultAfterSystemDetail(): Boolean {
        return is3210ProAutoScan() ||
                (mParams?.data?.ut == 1006 && !DevicesManager.isCurDeviceByName(AppConfig.BTNAMEJUDGE_5000))
    }

    /**
     * Shared back handling for the title bar and the system back key.
     */
    private fun triggerBackWithWaiting() {
        val is3210Pro = is3210ProAutoScan()
        // In the is3210ProAutoScan case, a successful return from the result panel to the initial
        // panel ends the back handling here.
        if (is3210Pro && mViewModel.restoreInitialStateFromResult()) {
            return
        }
        // An id of 0 is sent. The returned flag decides whether the shared test ViewModel shows
        // its waiting indicator.
        val supportWaitingMsg = mViewModel.clickAutoScanBack(
            0,
            rightNowRun = is3210Pro
        )
        if (supportWaitingMsg) {
            mSpecialCarTestVM.showActionWaiting()
        }
    }

}
