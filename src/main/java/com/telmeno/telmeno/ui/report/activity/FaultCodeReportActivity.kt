/*
 * Shows one saved fault-code report. initData reads the report id and list position from the
 * launching intent and asks the view model to load that report. initObservers then copies the view
 * model's LiveData into the header info list, the advice block, the fault count and the fault list
 * adapter. The title bar's right icon opens a bubble menu, built on first use and kept for later,
 * that can share the scroll view as a PDF or delete the report. After a confirmed delete, the
 * activity returns RESULT_OK with the original list position to its caller and finishes.
 */
package com.telmeno.telmeno.ui.report.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.telmeno.telmeno.R
import com.telmeno.telmeno.databinding.ActivityFaultCodeReportBinding
import com.telmeno.telmeno.ui.dialog.MessageDialog
import com.telmeno.telmeno.ui.obd.activity.FaultScanDetailActivity
import com.telmeno.telmeno.ui.obd.adapter.FaultScanAdapter
import com.telmeno.telmeno.ui.obd.viewmodel.FaultScanItem
import com.telmeno.telmeno.ui.popup.BubbleItemBean
import com.telmeno.telmeno.ui.popup.CustomBubbleAttachPopup
import com.telmeno.telmeno.ui.report.adapter.ReportBasicInfoAdapter
import com.telmeno.telmeno.ui.report.viewmodel.FaultCodeReportViewModel
import com.telmeno.telmeno.ui.report.viewmodel.ReportListViewModel
import com.telmeno.baselibrary.base.activity.BaseMvvmActivity
import com.telmeno.baselibrary.ext.gone
import com.telmeno.baselibrary.ext.visible
import com.telmeno.baselibrary.helper.SharePDFHelp
import com.telmeno.baselibrary.utils.getStringFromResource
import com.chad.library.adapter4.BaseQuickAdapter
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.util.XPopupUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 故障码报告详情页
 *
 * 功能：
 * - 展示报告头部基础信息与建议
 * - 展示故障码列表
 * - 分享报告（生成 PDF 并分享）
 * - 删除报告
 */
class FaultCodeReportActivity : BaseMvvmActivity<ActivityFaultCodeReportBinding, FaultCodeReportViewModel>() {

    private val mAdapter: FaultScanAdapter by lazy { FaultScanAdapter() }
    private var extraId: String? = null
    /**
     * Set from the intent with a default of -1, then passed back unchanged in the delete result.
     */
    private var extraPosition: Int? = null
    private var mCustomBubbleAttachPopup: CustomBubbleAttachPopup? = null

    private val reportBasicInfoAdapter: ReportBasicInfoAdapter by lazy {
        ReportBasicInfoAdapter()
    }

    private fun getOrCreateRightTopPopup(): CustomBubbleAttachPopup {
        // The cached popup is reused because isDestroyOnDismiss(false) keeps it alive after
        // dismissal, so the menu items are built only once.
        mCustomBubbleAttachPopup?.let { return it }
        val builder = XPopup.Builder(this)
            .let { it.hasShadowBg(true) }
            .let { it.isDestroyOnDismiss(false) }
            .let { it.offsetX(-XPopupUtils.dp2px(this, 12F)) }
            .let { it.atView(mBinding.titleBar.rightIvIconView) }
            .let { it.isViewMode(true) }
        val list = mutableListOf(
            BubbleItemBean(
                R.drawable.ic_share,
                getString(R.string.report_share),
                { sharePdf() }
            ),
            BubbleItemBean(
                R.drawable.ic_delete,
                getString(R.string.delete),
                { showDeleteDialog() }
            ),
        )
        // asCustom returns the base popup type, so the cast is needed to store the popup in the
        // typed field.
        val popup = builder.asCustom(CustomBubbleAttachPopup(this, list)) as CustomBubbleAttachPopup
        mCustomBubbleAttachPopup = popup
        return popup
    }

    private fun sharePdf() {
        // Runs on the main dispatcher because the scroll view is read, and calls the save step
        // before the share step.
        lifecycleScope.launch(Dispatchers.Main) {
            SharePDFHelp.saveViewAsPdf(mBinding.scrollView, this@FaultCodeReportActivity)
            SharePDFHelp.shareReportPdf(this@FaultCodeReportActivity)
        }
    }

    private fun showDeleteDialog() {
        MessageDialog.Builder(this)
            .setTitle(getString(R.string.alert_tips))
            .setMessage(R.string.report_delete_confirm)
            .setCancel(getString(R.string.cancel))
            .setonCancelListener { it?.dismiss() }
            .setonConfirmListener {
                // Deletes using the id read in initData, then sets the result before finish so the
                // caller receives it.
                mViewModel.deleteReport(extraId!!)
                val resultIntent = Intent()
                // The caller gets the row position to update its list; this is -1 when the
                // launching intent had none.
                resultIntent.putExtra(ReportListViewModel.extraPosition, extraPosition)
                setResult(RESULT_OK, resultIntent)
                it?.dismiss()
                finish()
            }
            .show()
    }

    private fun showRightTopPopList() {
        // takeIf skips show() while the popup is already visible, so repeated taps do not show it
        // again.
        getOrCreateRightTopPopup().takeIf { it.isShow.not() }?.show()
    }

    override fun initClick() {
        mAdapter.setOnItemClickListener(::onFaultItemClick)
        mBinding.titleBar.setRightIvIconClick(::onRightIconClick)
    }

    override fun initData() {
        mBinding.header.tvBasicInfo.text = R.string.report_category_fault_code.getStringFromResource()

        intent?.let {
            intent.getStringExtra(ReportListViewModel.extraID)?.let {
                extraId = it
                mViewModel.loadReport(it)
            }
            // getIntExtra yields -1 when the extra is absent.
            extraPosition = intent.getIntExtra(ReportListViewModel.extraPosition, -1)
        }
    }

    override fun initObservers() {
        mViewModel.headInfoLiveData.observe(this) {
            reportBasicInfoAdapter.submitList(it ?: emptyList())
        }

        mViewModel.adviceLiveData.observe(this) {
            // The Triple's first value only switches the detail view between visible and gone; in
            // both branches the second value sets the result text and the third sets the image
            // resource.
            if (it.first) {
                mBinding.detail.visible()
                mBinding.testResultImage.setImageResource(it.third)
                mBinding.testResult.text = it.second
            } else {
                mBinding.detail.gone()
                mBinding.testResultImage.setImageResource(it.third)
                mBinding.testResult.text = it.second
            }
        }

        mViewModel.showFaultLevelLiveData.observe(this) {
            // A null value counts as false, so fault levels stay hidden until the view model sends
            // true.
            mAdapter.showFaultLevel = it == true
        }

        mViewModel.faultCodeLiveData.observe(this) { data ->
            val list = (data ?: emptyList())
            // Only Code entries are counted; other FaultScanItem kinds are left out, so a list of
            // two other items and five codes shows 5.
            val realCount = list.count { it is FaultScanItem.Code }
            mBinding.faultTotalCount.text = getString(R.string.fault_total_count) + "：" + realCount
            // An empty, non-null list is not submitted, so the adapter keeps its earlier items
            // while the count shows 0; a null value is submitted as is.
            if (data == null || data.isNotEmpty()) {
                mAdapter.submitList(data)
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        mBinding.faultCodeRecyclerView.let {
            it.layoutManager = LinearLayoutManager(it.context)
            it.adapter = mAdapter
        }

        mBinding.header.rvBasicInfo.let {
            it.layoutManager = LinearLayoutManager(this)
            it.adapter = reportBasicInfoAdapter
        }
    }

    /**
     * 故障码列表点击：
     * - 故障码项：跳转到详情页（带故障码与品牌）
     */
    private fun onFaultItemClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        (adapter.getItem(position) as FaultScanItem?).let {
            when (it) {
                is FaultScanItem.Code -> {
                    // Passes the make from the loaded header and the same fault-level flag the
                    // list uses; a null make is passed through unchanged.
                    FaultScanDetailActivity.toFaultScanDetail(
                        this,
                        it.code,
                        maker = mViewModel.headLiveData.value?.make,
                        enterType = 0,
                        isFullDisplay = mViewModel.showFaultLevelLiveData.value == true
                    )
                }
                else -> {}
            }
        }
    }

    /**
     * 右上角图标点击：
     * - 显示分享/删除菜单
     */
    private fun onRightIconClick(view: View) {
        showRightTopPopList()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismissed here because the popup survives dismissal, and the field is cleared so the
        // activity no longer holds it.
        mCustomBubbleAttachPopup?.dismiss()
        mCustomBubbleAttachPopup = null
    }
}
