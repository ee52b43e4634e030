/*
 * Shows one saved performance-test report. It reads a report ID and list position from the
 * launching intent, asks the view model for header info and results, and binds the LiveData it
 * exposes to two RecyclerViews and a total-time text. A title-bar icon opens a bubble popup that
 * is built once and reused; it offers share, which renders the scroll view to a PDF and shares it,
 * and delete. Delete asks for confirmation, calls the view model, returns the original list
 * position as a RESULT_OK result and finishes. The cached popup is dismissed and released in
 * onDestroy.
 */
package com.telmeno.telmeno.ui.report.activity

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.telmeno.telmeno.R
import com.telmeno.telmeno.databinding.ActivityPerformanceTestReportBinding
import com.telmeno.telmeno.ui.dialog.MessageDialog
import com.telmeno.telmeno.ui.performance.adapter.PerformanceAdapter
import com.telmeno.telmeno.ui.popup.BubbleItemBean
import com.telmeno.telmeno.ui.popup.CustomBubbleAttachPopup
import com.telmeno.telmeno.ui.report.adapter.ReportBasicInfoAdapter
import com.telmeno.telmeno.ui.report.viewmodel.PerformanceReportViewModel
import com.telmeno.telmeno.ui.report.viewmodel.ReportListViewModel
import com.telmeno.baselibrary.base.activity.BaseMvvmActivity
import com.telmeno.baselibrary.ext.divider
import com.telmeno.baselibrary.ext.gone
import com.telmeno.baselibrary.helper.SharePDFHelp
import com.telmeno.baselibrary.utils.DisplayUtil
import com.telmeno.baselibrary.utils.getColorFromResource
import com.telmeno.baselibrary.utils.getStringFromResource
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.util.XPopupUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Description: AccelerationTest 加速测试报告页
 */
class PerformanceTestReportActivity :
    BaseMvvmActivity<ActivityPerformanceTestReportBinding, PerformanceReportViewModel>() {

    private val mPerformanceAdapter: PerformanceAdapter by lazy {
        PerformanceAdapter(1)
    }
    private val reportBasicInfoAdapter: ReportBasicInfoAdapter by lazy {
        ReportBasicInfoAdapter()
    }
    /**
     * Set only when the intent carries a report ID; the delete confirmation reads it with a
     * non-null assertion.
     */
    private var extraId: String? = null
    /**
     * Holds -1 when the intent has no position extra, and that value is passed back unchanged on
     * delete.
     */
    private var extraPosition: Int? = null
    /**
     * Lazily built by getOrCreateRightTopPopup and cleared in onDestroy, so every tap after the
     * first reuses one instance.
     */
    private var mCustomBubbleAttachPopup: CustomBubbleAttachPopup? = null

    /**
     * Description: 创建/获取右上角 popup
     */
    private fun getOrCreateRightTopPopup(): CustomBubbleAttachPopup {
        // Returns the cached popup so its items and settings are not rebuilt on every tap.
        if (mCustomBubbleAttachPopup != null) return mCustomBubbleAttachPopup!!
        val popupInfo = XPopup.Builder().popupInfo.apply {
            hasShadowBg = true
            // Keeping the popup alive after dismissal is what lets the cached instance be shown
            // again.
            isDestroyOnDismiss = false
            // The negative offset shifts the bubble 12dp to the left of the anchor icon.
            offsetX = -XPopupUtils.dp2px(this@PerformanceTestReportActivity, 12.0f)
            atView = mBinding.partFuncTitleBar.rightIvIconView
            isViewMode = true
        }
        val shareBean = BubbleItemBean(
            R.drawable.ic_share,
            getString(R.string.report_share),
            { sharePdf() })
        val deleteBean = BubbleItemBean(
            R.drawable.ic_delete,
            getString(R.string.delete),
            { showDeleteDialog() })

        return CustomBubbleAttachPopup(
            this,
            mutableListOf(shareBean, deleteBean)
        ).apply { this.popupInfo = popupInfo }
            .also { mCustomBubbleAttachPopup = it }
    }

    /**
     * 生成报告 PDF 并分享
     */
    private fun sharePdf() {
        // Both calls run in order on the main thread inside the activity's lifecycle scope, so the
        // work is cancelled if the activity is destroyed.
        lifecycleScope.launch(Dispatchers.Main) {
            SharePDFHelp.createPdf(mBinding.partFuncScrollView, this@PerformanceTestReportActivity)
            SharePDFHelp.sharePdf(this@PerformanceTestReportActivity)
        }
    }

    /**
     * Description: 显示删除确认弹窗
     */
    private fun showDeleteDialog() {
        MessageDialog.Builder(this@PerformanceTestReportActivity)
            .setTitle(getString(R.string.alert_tips))
            .setMessage(R.string.report_delete_confirm)
            .setCancel(getString(R.string.cancel))
            .setonCancelListener {
                it?.dismiss()
            }
            .setonConfirmListener {
                // The deletion is requested before the result is set and the activity finishes.
                mViewModel.deleteReport(extraId!!)
                val intent = Intent()
                // Returning the list position lets the caller remove the matching row without
                // reloading.
                intent.putExtra(ReportListViewModel.extraPosition, extraPosition)
                setResult(RESULT_OK, intent)
                it?.dismiss()
                finish()
            }.show()
    }

    /**
     * Description: 显示右上角操作列表（分享/删除）
     * 首次构建，后续复用
     */
    private fun showRightTopPopList() {
        val popup = getOrCreateRightTopPopup()
        // The isShow check stops repeated taps from showing an already visible popup again.
        if (!popup.isShow) {
            popup.show()
        }
    }

    override fun initClick() {
        mBinding.partFuncTitleBar.setRightIvIconClick {
            showRightTopPopList()
        }
    }

    override fun initData() {
        mBinding.reportHeaderBinding.tvBasicInfo.text = getStringFromResource(R.string.report_performance_test)
        intent?.let {
            // Both loads start only when an ID is present; with no ID, nothing is fetched and the
            // lists stay empty.
            it.getStringExtra(ReportListViewModel.extraID)?.let {
                extraId = it
                mViewModel.getHeadData(it)
                mViewModel.getBatResult(it)
            }
            extraPosition = it.getIntExtra(ReportListViewModel.extraPosition, -1)
        }
    }

    override fun initObservers() {
        mViewModel.headInfoLiveData.observe(this) {
            // A null value is submitted as an empty list, which clears the header rows.
            reportBasicInfoAdapter.submitList(it ?: listOf())
        }

        mViewModel.mPerformanceResultViewModel.accelerationResultLiveData.observe(this) {
            mPerformanceAdapter.setData(it)
        }
        mViewModel.mPerformanceResultViewModel.elapsedTimeLiveData.observe(this) {
            mBinding.performanceResultBinding.tvTotalTime.text = it
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Both views are hidden, yet the elapsed-time observer still writes text into tvTotalTime.
        mBinding.performanceResultBinding.ivSubtitleBg.gone()
        mBinding.performanceResultBinding.tvTotalTime.gone()
        mBinding.performanceResultBinding.rvResult.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(this@PerformanceTestReportActivity)
            adapter = mPerformanceAdapter
            divider(getColorFromResource(R.color.clr_line_color), DisplayUtil.dpToPx(1), false)
        }

        mBinding.reportHeaderBinding.rvBasicInfo.apply {
            layoutManager = LinearLayoutManager(this@PerformanceTestReportActivity)
            adapter = reportBasicInfoAdapter
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismisses and drops the cached popup, which was built with this activity as its context.
        mCustomBubbleAttachPopup?.dismiss()
        mCustomBubbleAttachPopup = null

    }

}
