/*
 * Shows a stored verification report for the record id passed in the launching intent, and lets
 * the user share it as a PDF or delete it. initData reads the id and position extras and asks the
 * view model to load the record; initObservers then fills the header list, the result block and
 * the test-data block from the view model's live data. A bubble popup on the title bar's right
 * icon offers share and delete. It is created once and cached, and onDestroy dismisses it.
 * Deleting hands the original list position back to the caller with RESULT_OK and closes the
 * screen.
 */
package com.telmeno.telmeno.ui.verification.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.telmeno.telmeno.R
import com.telmeno.telmeno.databinding.ActivityVerificationReportBinding
import com.telmeno.telmeno.db.record.entity.ChinaCheckReportL
import com.telmeno.telmeno.ext.loadSirDelegate
import com.telmeno.telmeno.ui.dialog.MessageDialog
import com.telmeno.telmeno.ui.popup.BubbleItemBean
import com.telmeno.telmeno.ui.popup.CustomBubbleAttachPopup
import com.telmeno.telmeno.ui.report.adapter.ReportBasicInfoAdapter
import com.telmeno.telmeno.ui.report.viewmodel.ReportListViewModel
import com.telmeno.telmeno.ui.verification.viewmodel.VerificationReportViewModel
import com.telmeno.baselibrary.base.activity.BaseMvvmActivity
import com.telmeno.baselibrary.ext.gone
import com.telmeno.baselibrary.helper.SharePDFHelp
import com.telmeno.baselibrary.utils.getStringFromResource
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.util.XPopupUtils

class VerificationReportActivity : BaseMvvmActivity<ActivityVerificationReportBinding, VerificationReportViewModel>() {

    /**
     * Report id from the launching intent, kept so the delete action can pass it to the view
     * model.
     */
    private var extraId: String? = null

    /**
     * List position from the launching intent, or -1 when the extra is absent; it is returned
     * unchanged in the delete result.
     */
    private var extraPosition: Int? = null

    private val reportBasicInfoAdapter by lazy { ReportBasicInfoAdapter() }

    private var mCustomBubbleAttachPopup: CustomBubbleAttachPopup? = null

    private val loadPage by loadSirDelegate()

    override fun initClick() {
        // The popup is reused across taps, so it is shown only when it is not already on screen,
        // which avoids a second show call on an open popup.
        mBinding.titleBar.setRightIvIconClick {
            val popup = getOrCreateRightTopPopup()
            if (!popup.isShow) {
                popup.show()
            }
        }
    }

    override fun initData() {
        mBinding.reportHeader.tvBasicInfo.text = getStringFromResource(R.string.text_verification_report)

        intent?.apply {
            getStringExtra(ReportListViewModel.extraID)?.let {
                this@VerificationReportActivity.extraId = it
                // A load request is made only for a non-empty id; a missing extra leaves the
                // screen without data.
                if (!TextUtils.isEmpty(it)) {
                    mViewModel.getData(it.toLong())
                }
            }
            // Read separately from the id, so the position is stored even when no id extra is
            // present.
            this@VerificationReportActivity.extraPosition = getIntExtra(ReportListViewModel.extraPosition, -1)
        }
    }

    override fun initObservers() {
        mViewModel.isEmptyLiveData.observe(this) {
            if (!it) {
                loadPage.showEmpty()
            }
        }


        // Null emissions are ignored, so the previously bound values stay on screen.
        mViewModel.chinaCheckReportLLiveData.observe(this) { data ->
            if (data == null) return@observe
            annualPreInspectionReport(data)
            layoutVerificationResult(data)
            layoutVerificationTestData(data)
        }
        mViewModel.headInfoLiveData.observe(this) {
            reportBasicInfoAdapter.submitList(it ?: emptyList())
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        loadPage.registerAttachLayout(mBinding.content)
        // Both views start hidden; nothing later in this class makes them visible.
        mBinding.verificationResult.checkResultTimeText.visibility = View.GONE
        mBinding.verificationResult.verificationView.visibility = View.GONE
        mBinding.reportHeader.rvBasicInfo.layoutManager = LinearLayoutManager(this)
        mBinding.reportHeader.rvBasicInfo.adapter = reportBasicInfoAdapter
    }

    override fun onDestroy() {
        super.onDestroy()
        mCustomBubbleAttachPopup?.dismiss()
        mCustomBubbleAttachPopup = null
    }

    private fun annualPreInspectionReport(item: ChinaCheckReportL) {

    }


    private fun checkNoQualified() {
        mBinding.verificationResult.apply {
            checkResultIcon.setImageResource(R.mipmap.icon_unqualified)
            checkResultText.setTextColor(this@VerificationReportActivity.getColor(R.color.reportLevel1))
            checkResultText.text = getString(R.string.detection_result_not_qualified)
            reasonLayout.visibility = View.VISIBLE
            handlingSuggestionLayout.visibility = View.VISIBLE
        }
    }

    private fun checkQualified() {
        mBinding.verificationResult.apply {
            checkResultIcon.setImageResource(R.mipmap.icon_qualified_inspection)
            checkResultText.setTextColor(this@VerificationReportActivity.getColor(R.color.cmTextColorBlue))
            checkResultText.text = getString(R.string.detection_result_qualified)
            reasonLayout.visibility = View.GONE
            handlingSuggestionLayout.visibility = View.GONE
        }
    }

    private fun layoutVerificationResult(item: ChinaCheckReportL) {
        mBinding.verificationResult.apply {
            checkResultTimeText.text = item.creationTime
            // A dispositionState of 0 means qualified and hides the reason and suggestion rows;
            // any other value, for example 2, marks the result not qualified and fills those rows
            // from the record.
            if (item.dispositionState == 0) {
                checkQualified()
            } else {
                checkNoQualified()
                val value = item.toVerificationResultText(this@VerificationReportActivity)
                reasonText.text = value.reason
                handlingSuggestionText.text = value.handlingSuggestion
            }
        }
    }

    private fun layoutVerificationTestData(item: ChinaCheckReportL) {
        mBinding.verificationTestData.apply {
            vinSupportText.text = item.vinNum
            faultCodeTitleText.text = getString(R.string.diagnoicpagefourtwoone)

            // 0 maps to qualified, 1 to not qualified, and any other value, including negatives,
            // falls back to the unsupported text.
            faultIndicatorText.text = when (item.obdFaultIndicator) {
                0 -> {
                    getString(R.string.insurance_qualified)
                }

                1 -> {
                    getString(R.string.insurance_no_qualified)
                }

                else -> {
                    getString(R.string.obd_nonsupport)
                }
            }

            // 0 means communication succeeded, 1 means the interface was not found, and every
            // other code is shown as a damaged interface.
            messageText.text = when (item.obdCommonState) {
                0 -> {
                    getString(R.string.verification_communication_success)
                }

                1 -> {
                    getString(R.string.verification_interface_not_found)
                }

                else -> {
                    getString(R.string.verification_interface_damaged)
                }
            }

            // A notStartCar of 0 shows the yes text; every other value shows no.
            systemFailureText.text = if (item.notStartCar == 0) {
                getString(R.string.verification_yes)
            } else {
                getString(R.string.verification_no)
            }

            // The fault-code icon is always hidden, and only the count is shown as text.
            ivObdFaultCode.gone()
            faultCodeText.text = item.codeNum.toString()

            // Hidden first, so a rebind with imstateNum of 0 after an earlier positive value hides
            // the icon again.
            ivObdReadyState.gone()
            if (item.imstateNum > 0) {
                ivObdReadyState.visibility = View.VISIBLE
            }
            readyStateText.text = if (TextUtils.isEmpty(item.imstateNumStr)) {
                getString(R.string.obd_nonsupport)
            } else {
                item.imstateNumStr
            }

            milText.text = item.milDistance

            //标定 ID
            var xidStr = item.mode09Bean?.cids?.joinToString("\n") { cid ->
                cid.cid?.trim() ?: ""
            }
            // An empty result covers a null mode09Bean, an empty list, or a single blank id. In
            // those cases the text reflects cidcvnSupport: 0 shows supported, anything else shows
            // unsupported. Several ids are shown one per line.
            xidStr = if (xidStr.isNullOrEmpty()) {
                (if (item.cidcvnSupport == 0) getString(R.string.obd_support) else getString(R.string.obd_nonsupport))
            } else {
                xidStr
            }
            calibrationIdText.text = xidStr

            var cvnStr = item.mode09Bean?.cvns?.joinToString("\n") { cvn ->
                cvn.cvn?.trim() ?: ""
            }
            // With no CVN values, the text is unsupported only when both cidcvnSupport and
            // onlycvnSupport are non-zero. For example, cidcvnSupport 1 with onlycvnSupport 0
            // still shows supported.
            cvnStr = if (cvnStr.isNullOrEmpty()) {
                if (item.cidcvnSupport != 0 && item.onlycvnSupport != 0) getString(R.string.obd_nonsupport) else getString(R.string.obd_support)
            } else {
                cvnStr
            }
            cvnText.text = cvnStr
        }
    }

    private fun sharePdf() {
        // The scroll view is written out as a PDF first, and the share call runs only after that
        // save call returns.
        SharePDFHelp.saveViewAsPdf(mBinding.scrollView, this@VerificationReportActivity)
        SharePDFHelp.shareReportPdf(this@VerificationReportActivity)
    }

    private fun showDeleteDialog() {
        MessageDialog.Builder(this@VerificationReportActivity)
            .setMessage(R.string.report_delete_confirm)
            .setonCancelListener { dialog -> dialog?.dismiss() }
            .setonConfirmListener { dialog ->
                mViewModel.deleteReport(extraId)
                // The result carries the position received at launch (or -1), so the caller can
                // find which list entry was deleted.
                val intent = Intent()
                intent.putExtra(ReportListViewModel.extraPosition, extraPosition)
                setResult(RESULT_OK, intent)
                dialog?.dismiss()
                finish()
            }
            .show()
    }

    /**
     * Built lazily on first tap and cached in mCustomBubbleAttachPopup. isDestroyOnDismiss is
     * false, so the same instance can be shown again after it is dismissed. It is anchored to the
     * right title icon and shifted 12dp to the left.
     */
    private fun getOrCreateRightTopPopup(): CustomBubbleAttachPopup {
        mCustomBubbleAttachPopup?.let { return it }

        val popupInfo = XPopup.Builder().popupInfo.apply {
            hasShadowBg = true
            isDestroyOnDismiss = false
            offsetX = -XPopupUtils.dp2px(this@VerificationReportActivity, 12f)
            atView = mBinding.titleBar.rightIvIconView
            isViewMode = true
        }

        val itemList = mutableListOf<BubbleItemBean>()
        // The share entry is added first and the delete entry second; each lambda runs its action
        // when that row is chosen.
        itemList.add(BubbleItemBean(R.drawable.ic_share, getString(R.string.report_share), { sharePdf() }))
        itemList.add(BubbleItemBean(R.drawable.ic_delete, getString(R.string.delete), { showDeleteDialog() }))

        return CustomBubbleAttachPopup(
            this@VerificationReportActivity,
            itemList
        ).apply {
            // The configured popupInfo replaces the one the popup was constructed with, so the
            // anchor, offset and shadow settings apply.
            this.popupInfo = popupInfo
        }.also {
            mCustomBubbleAttachPopup = it
        }
    }
}
