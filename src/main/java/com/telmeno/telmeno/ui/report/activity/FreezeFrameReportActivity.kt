/*
 * Shows one freeze-frame report, chosen by the id and list position passed in the launching
 * intent. The view model is asked for header info and freeze-frame rows, and its LiveData fills
 * two RecyclerViews, with the load page moving from loading to empty or success. The title-bar
 * icon opens a bubble popup that is built once and reused. Its items either save the scroll view
 * as a PDF and share it, or, after confirmation, delete the report and return the list position to
 * the caller with RESULT_OK.
 */
package com.telmeno.telmeno.ui.report.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.telmeno.telmeno.R
import com.telmeno.telmeno.databinding.ActivityFreezeFrameReportBinding
import com.telmeno.telmeno.ext.LoadPageState
import com.telmeno.telmeno.ext.loadSirDelegate
import com.telmeno.telmeno.ui.dialog.MessageDialog
import com.telmeno.telmeno.ui.freezeframe.adapter.FreezeFrameAdapter
import com.telmeno.telmeno.ui.popup.BubbleItemBean
import com.telmeno.telmeno.ui.popup.CustomBubbleAttachPopup
import com.telmeno.telmeno.ui.report.adapter.ReportBasicInfoAdapter
import com.telmeno.telmeno.ui.report.viewmodel.FreezeFrameReportViewModel
import com.telmeno.telmeno.ui.report.viewmodel.ReportListViewModel
import com.telmeno.baselibrary.base.activity.BaseMvvmActivity
import com.telmeno.baselibrary.helper.SharePDFHelp
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.util.XPopupUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class FreezeFrameReportActivity :
    BaseMvvmActivity<ActivityFreezeFrameReportBinding, FreezeFrameReportViewModel>() {

    private val mAdapter by lazy {
        FreezeFrameAdapter(this, false)
    }
    private val reportBasicInfoAdapter by lazy { ReportBasicInfoAdapter() }

    private var extraId: String? = null
    /**
     * Comes from the intent, or -1 when that extra is absent, and is sent back in the result
     * intent after a delete.
     */
    private var extraPosition: Int? = null

    private val loadPage by loadSirDelegate()
    private var mCustomBubbleAttachPopup: CustomBubbleAttachPopup? = null

    /**
     * 创建或者获取右上更多
     */
    private fun getOrCreateRightTopPopup(): CustomBubbleAttachPopup {
        // Returns the popup built on an earlier call; since isDestroyOnDismiss is false, the same
        // instance can be shown again after it closes.
        mCustomBubbleAttachPopup?.let { return it }
        val popupInfo = XPopup.Builder().popupInfo
        popupInfo.hasShadowBg = true
        popupInfo.isDestroyOnDismiss = false
        // The negative offset moves the bubble 12dp to the left relative to the anchor icon.
        popupInfo.offsetX = -XPopupUtils.dp2px(this, 12f)
        popupInfo.atView = mBinding.titleBar.rightIvIconView
        popupInfo.isViewMode = true
        val list =
            mutableListOf(
                BubbleItemBean(
                    R.drawable.ic_share,
                    getString(R.string.report_share),
                    onItem = { sharePdf() }),
                BubbleItemBean(
                    R.drawable.ic_delete,
                    getString(R.string.delete),
                    onItem = { showDeleteDialog() }),
            )
        val bubbleAttachPopup = CustomBubbleAttachPopup(this, list)
        bubbleAttachPopup.popupInfo = popupInfo
        mCustomBubbleAttachPopup = bubbleAttachPopup
        return bubbleAttachPopup
    }

    private fun sharePdf() {
        // Both steps run in order in one coroutine on the main thread, so sharing starts only
        // after saveViewAsPdf returns.
        lifecycleScope.launch(Dispatchers.Main) {
            // 1. 保存当前 ScrollView 为 PDF
            SharePDFHelp.saveViewAsPdf(mBinding.scrollView, this@FreezeFrameReportActivity)
            // 2. 分享 PDF
            SharePDFHelp.shareReportPdf(this@FreezeFrameReportActivity)
        }
    }

    private fun showDeleteDialog() {
        MessageDialog.Builder(this)
            .setTitle(getString(R.string.alert_tips))
            .setMessage(R.string.report_delete_confirm)
            .setCancel(getString(R.string.cancel))
            .setonCancelListener {
                it?.dismiss()
            }
            .setonConfirmListener {
                // extraId is set only when the intent carried an id, and the !! throws if it did
                // not.
                mViewModel.deleteReport(extraId!!)
                val intent = Intent()
                intent.putExtra(
                    ReportListViewModel.extraPosition,
                    extraPosition
                )
                // The result intent carries the position under the key the report list reads.
                setResult(Activity.RESULT_OK, intent)
                it?.dismiss()
                finish()
            }.show()
    }

    private fun showRightTopPopList() {
        val bubbleAttachPopup = getOrCreateRightTopPopup()
        // Tapping the icon while the bubble is already open does not call show again.
        if (!bubbleAttachPopup.isShow) {
            bubbleAttachPopup.show()
        }
    }

    override fun initClick() {
        mBinding.titleBar.setRightIvIconClick {
            showRightTopPopList()
        }
    }

    override fun initData() {
        loadPage.showLoading()
        if (intent != null) {
            // With no id extra, no data is requested, so the page is left in the loading state.
            intent.getStringExtra(ReportListViewModel.extraID)?.let {
                extraId = it
                mViewModel.getHeadData(it)
                mViewModel.getFreezeFrames(it)
            }
            extraPosition = intent.getIntExtra(ReportListViewModel.extraPosition, -1)
        }
    }

    override fun initObservers() {
        mViewModel.headInfoLiveData.observe(this) { list ->
            mBinding.reportHeader.tvBasicInfo.text =
                getString(R.string.report_category_freeze_frame)
            // A null header list is shown as an empty list.
            reportBasicInfoAdapter.submitList(list ?: emptyList())
        }
        //定格帧数据
        mViewModel.freezeFrameLiveData.observe(this) {
            // Only a non-null empty list shows Empty; a null value falls through to Success and is
            // passed to setData unchanged.
            if (it != null && it.isEmpty()) {
                loadPage.setState(LoadPageState.Empty)
                return@observe
            }
            loadPage.setState(LoadPageState.Success)
            mAdapter.setData(it)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        mBinding.recyclerView.run {
            // The load page covers this recycler view, so the loading, empty and success states
            // replace the list area.
            loadPage.registerAttachLayout(this)
            layoutManager = LinearLayoutManager(context)
            adapter = mAdapter
        }
        mBinding.reportHeader.rvBasicInfo.run {
            layoutManager = LinearLayoutManager(this@FreezeFrameReportActivity)
            adapter = reportBasicInfoAdapter
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The retained popup holds this activity as its context, so it is dismissed and the
        // reference cleared on destroy.
        mCustomBubbleAttachPopup?.dismiss()
        mCustomBubbleAttachPopup = null
    }
}
