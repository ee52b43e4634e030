/*
 * Shows one special-car diagnostic report, loaded by the id in the launching intent. initData asks
 * the view model for the record, and initObservers turns its LiveData streams into the header,
 * system lists, diagnosis method, advice and fault codes. combinedLiveData, hasSystemModule and
 * updateSystemRecyclerVisibility together decide which sections are visible. A cached bubble popup
 * on the title bar's right icon offers PDF sharing of the scroll view and deletion; deletion
 * returns RESULT_OK with the caller's list position.
 */
package com.telmeno.telmeno.ui.report.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.telmeno.telmeno.R
import com.telmeno.telmeno.databinding.ActivitySpecialCarReportBinding
import com.telmeno.telmeno.ext.searchUrl
import com.telmeno.telmeno.model.specialcar.SpecialCarCommonBean
import com.telmeno.telmeno.ui.dialog.MessageDialog
import com.telmeno.telmeno.ui.popup.BubbleItemBean
import com.telmeno.telmeno.ui.popup.CustomBubbleAttachPopup
import com.telmeno.telmeno.ui.report.adapter.SpecialCarReportAdapter
import com.telmeno.telmeno.ui.report.adapter.SpecialCarReportSubAdapter
import com.telmeno.telmeno.ui.report.viewmodel.ReportListViewModel
import com.telmeno.telmeno.ui.report.viewmodel.SpecialCarReportViewModel
import com.telmeno.telmeno.ui.specialcar.activity.SpecialCarFaultCodeDetailsActivity
import com.telmeno.telmeno.ui.webview.CommonWebViewActivity
import com.telmeno.baselibrary.base.activity.BaseMvvmActivity
import com.telmeno.baselibrary.ext.dpToPx
import com.telmeno.baselibrary.ext.divider
import com.telmeno.baselibrary.ext.getActivity
import com.telmeno.baselibrary.ext.gone
import com.telmeno.baselibrary.ext.visible
import com.telmeno.baselibrary.helper.SharePDFHelp
import com.telmeno.baselibrary.utils.getColorFromResource
import com.telmeno.baselibrary.utils.getStringFromResource
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.util.XPopupUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.LogTextFormatter

class SpecialCarReportActivity :
    BaseMvvmActivity<ActivitySpecialCarReportBinding, SpecialCarReportViewModel>() {
    /**
     * systemAdapter fills the flat system list and systemModuleAdapter fills the module-grouped
     * one. mAdapter fills the fault code list and is the only adapter whose sub-item clicks are
     * handled.
     */
    private val systemAdapter by lazy { SpecialCarReportSubAdapter(true) }
    private val systemModuleAdapter by lazy { SpecialCarReportAdapter(true) }
    private val mAdapter by lazy { SpecialCarReportAdapter(false) }

    /**
     * Set only when the intent carries the id. The delete confirm dereferences it with !!, so it
     * must be set before deletion.
     */
    private var extraId: String? = null
    /**
     * Becomes -1 when the intent lacks the extra, and is returned unchanged in the delete result.
     */
    private var extraPosition: Int? = null
    private var mCustomBubbleAttachPopup: CustomBubbleAttachPopup? = null

    /** 系统数据是否按模块分组，决定显示 systemRecycler 还是 systemRecyclerModule. */
    private var hasSystemModule = false

    /**
     * Builds the popup once and caches it. Because isDestroyOnDismiss is false, the same instance
     * can be shown again after each dismiss. It is anchored to the right title icon and shifted
     * 12dp left.
     */
    private fun getOrCreateRightTopPopup(): CustomBubbleAttachPopup {
        mCustomBubbleAttachPopup?.let { return it }
        val popupInfo = XPopup.Builder().popupInfo
        popupInfo.hasShadowBg = true
        popupInfo.isDestroyOnDismiss = false
        popupInfo.offsetX = -XPopupUtils.dp2px(this, 12f)
        popupInfo.atView = mBinding.titleBar.rightIvIconView
        popupInfo.isViewMode = true
        val shareTitle = getString(R.string.report_share)
        val deleteTitle = getString(R.string.delete)
        val items = mutableListOf(
            BubbleItemBean(R.drawable.ic_share, shareTitle, { sharePdf() }),
            BubbleItemBean(R.drawable.ic_delete, deleteTitle, { showDeleteDialog() })
        )
        val popup = CustomBubbleAttachPopup(this, items)
        popup.popupInfo = popupInfo
        mCustomBubbleAttachPopup = popup
        return popup
    }

    private fun sharePdf() {
        // Both calls run in sequence inside one main-dispatcher coroutine, so sharing starts only
        // after saveViewAsPdf returns.
        lifecycleScope.launch(Dispatchers.Main) {
            SharePDFHelp.saveViewAsPdf(mBinding.scrollView, this@SpecialCarReportActivity)
            SharePDFHelp.shareReportPdf(this@SpecialCarReportActivity)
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
                // The original list position is put in the result so the caller can identify the
                // removed row, then the activity finishes.
                mViewModel.deleteReport(extraId!!)
                val intent = Intent()
                intent.putExtra(ReportListViewModel.extraPosition, extraPosition)
                setResult(Activity.RESULT_OK, intent)
                it?.dismiss()
                finish()
            }.show()
    }


    override fun initClick() {
        // A missing module index does nothing. A missing dtcIndex, for example index 5 in a module
        // with 3 codes, gives a null dtcItem, fails the eff/eabk check and opens a web search with
        // an empty did. Codes flagged eff or eabk open the detail page instead.
        mAdapter.onItemSubClickListener = { _, itemIndex, dtcIndex ->
            // itemIndex = 模块在列表里的索引，dtcIndex = 故障码在该模块内的索引
            val bean = mAdapter.data.getOrNull(itemIndex)
            if (bean != null) {
                val dtcItem = bean.dtcItems?.getOrNull(dtcIndex)
                if (dtcItem?.eff == true || dtcItem?.eabk == true) {
                    SpecialCarFaultCodeDetailsActivity.toSpecialCarFaultCodeDetailsPage(this, dtcItem, mViewModel.subBrand)
                } else {
                    CommonWebViewActivity.toCommonWebViewPage(
                        this,
                        getString(R.string.fault_search),
                        getActivity()?.searchUrl(mViewModel.subBrand, dtcItem?.did?:"", dtcItem?.dde)?:""
                    )
                }
            }
        }
        mBinding.titleBar.setRightIvIconClick { showRightTopPopList() }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // The flat list uses 1dp line dividers, while the grouped and fault lists use 14dp
        // transparent gaps.
        mBinding.systemRecycler.apply {
            layoutManager = LinearLayoutManager(context)
            divider(getColorFromResource(R.color.clr_line_color), context.dpToPx(1), false)
            adapter = systemAdapter
        }
        mBinding.systemRecyclerModule.apply {
            layoutManager = LinearLayoutManager(context)
            divider(getColorFromResource(R.color.transparent), context.dpToPx(14), false)
            adapter = systemModuleAdapter
        }
        mBinding.faultCodeRecyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            divider(getColorFromResource(R.color.transparent), context.dpToPx(14), false)
            adapter = mAdapter
        }
    }

    override fun initData() {
        // Without an id extra no record is requested, so every stream keeps its initial value.
        if (intent != null) {
            intent.getStringExtra(ReportListViewModel.extraID)?.let {
                extraId = it
                mViewModel.getRecord(it)
            }
            extraPosition = intent.getIntExtra(ReportListViewModel.extraPosition, -1)
        }
    }

    override fun initObservers() {
        // A null header resets each row to its bare label and hides the diagnosis method row.
        // diagnosisModeLiveData also toggles that row, so whichever fires last decides its
        // visibility.
        mViewModel.headLiveData.observe(this) {
            if (it == null) {
                mBinding.multiTime.text = getStringFromResource(R.string.time_colon)
                mBinding.multiName.text = getStringFromResource(R.string.report_vehicle_name)
                mBinding.multiName.visible()
                mBinding.multiVin.text = getStringFromResource(R.string.vin_colon)
                mBinding.multiMake.text = getStringFromResource(R.string.manufacturer)
                mBinding.multiDevice.text = getStringFromResource(R.string.device_name_colon)
                mBinding.multiDiagnosisMethod.gone()
            } else {
                val time = LogTextFormatter.format(getStringFromResource(R.string.time_colon), it.time)
                val vehicleName = LogTextFormatter.format(getStringFromResource(R.string.report_vehicle_name), it.vehicleName)
                val vin = LogTextFormatter.format(getStringFromResource(R.string.vin_colon), it.vin)
                val make = LogTextFormatter.format(getStringFromResource(R.string.manufacturer), it.make)
                val device = LogTextFormatter.format(getStringFromResource(R.string.device_name_colon), it.deviceName)

                mBinding.multiTime.text = time
                mBinding.multiName.text = vehicleName
                mBinding.multiName.visible()
                mBinding.multiVin.text = vin
                mBinding.multiMake.text = make
                mBinding.multiDevice.text = device
            }
        }
        // Uses whatever hasSystemModule holds at this moment, so the module stream must also
        // re-run the check when it arrives.
        mViewModel.systemLiveData.observe(this) { list ->
            systemAdapter.setData(list)
            updateSystemRecyclerVisibility(list)

        }
        mViewModel.systemModuleLiveData.observe(this) { list ->
            hasSystemModule = list.isNotEmpty()
            systemModuleAdapter.setData(list)
            // Visibility is keyed on the flat list's current value. A non-empty module list still
            // hides both system lists while that value is null or empty.
            updateSystemRecyclerVisibility(mViewModel.systemLiveData.value)
        }


        mViewModel.diagnosisModeLiveData.observe(this) { str ->
            if (str.isNullOrEmpty()) {
                mBinding.multiDiagnosisMethod.gone()
            } else {
                mBinding.multiDiagnosisMethod.visible()
                mBinding.multiDiagnosisMethod.text = getStringFromResource(R.string.diagnosis_method) + str
            }
        }

        // The pair is destructured as (drawable resource, text) for the result icon and message.
        mViewModel.adviceLiveData.observe(this) { (drawableRes, str) ->
            mBinding.testResult.text = str
            mBinding.testResultImage.setImageResource(drawableRes)
        }

        mViewModel.faultCodeLiveData.observe(this) { faultCodes ->
            val total = faultCodes?.sumOf { it.dtcItems?.size ?: 0 } ?: 0
            // The full-width colon is appended in code rather than taken from the string resource.
            mBinding.faultTotalCount.text = getString(R.string.fault_total_count) + "：" + total
            mAdapter.setData(faultCodes)
        }

        mViewModel.combinedLiveData.observe(this) { pair ->
            val (faultData, systems) = pair
            // detail2 appears only when there is fault data.
            if (faultData.isNullOrEmpty()) {
                mBinding.detail2.gone()
            } else {
                mBinding.detail2.visible()
            }
            // detail appears when either faults or systems exist. Inside it, the three fault views
            // are hidden together when only systems exist.
            if (!faultData.isNullOrEmpty() || !systems.isNullOrEmpty()) {
                mBinding.detail.visible()
                updateSystemRecyclerVisibility(systems)
                if (faultData.isNullOrEmpty()) {
                    mBinding.faultDetails.gone()
                    mBinding.faultTotalCount.gone()
                    mBinding.faultCodeRecyclerView.gone()
                } else {
                    mBinding.faultDetails.visible()
                    mBinding.faultTotalCount.visible()
                    mBinding.faultCodeRecyclerView.visible()
                }
            } else {
                mBinding.detail.gone()
            }
        }

    }

    /**
     * Hides both lists for a null or empty list; otherwise hasSystemModule shows exactly one of
     * them.
     */
    private fun updateSystemRecyclerVisibility(systemList: List<SpecialCarCommonBean.DataBean.ISBean>?) {
        if (systemList.isNullOrEmpty()) {
            mBinding.systemRecycler.gone()
            mBinding.systemRecyclerModule.gone()
        } else {
            if (hasSystemModule) {
                mBinding.systemRecycler.gone()
                mBinding.systemRecyclerModule.visible()
            } else {
                mBinding.systemRecycler.visible()
                mBinding.systemRecyclerModule.gone()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The popup is not destroyed on dismiss, so it is dismissed here and the cached reference
        // dropped.
        mCustomBubbleAttachPopup?.dismiss()
        mCustomBubbleAttachPopup = null
    }

    private fun showRightTopPopList() {
        val popup = getOrCreateRightTopPopup()
        // Skips show() while the popup is already visible, so repeated taps do not stack it.
        if (!popup.isShow) {
            popup.show()
        }
    }

}
