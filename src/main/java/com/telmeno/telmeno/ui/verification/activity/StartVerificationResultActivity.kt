/*
 * Shows the outcome of one stored check report, found by an id passed in the intent.
 * toStartVerificationResultPage puts the id under "reportId". initData reads it, loads the report
 * through ChinaCheckReportLDBM and picks the qualified or unqualified look from dispositionState.
 * Reason and handling suggestion are filled in only for the unqualified case. When no report is
 * found, loadPage shows its empty state over llContent, which initView registers. The buttons
 * either open the test data for the same reportId or open the report list for the current vehicle.
 */
package com.telmeno.telmeno.ui.verification.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.telmeno.telmeno.R
import com.telmeno.telmeno.common.vehicle.VehicleManager
import com.telmeno.telmeno.databinding.ActivityStartVerificationResultBinding
import com.telmeno.telmeno.db.record.manager.ChinaCheckReportLDBM
import com.telmeno.telmeno.ext.loadSirDelegate
import com.telmeno.telmeno.ui.report.activity.ReportCategoryActivity
import com.telmeno.telmeno.ui.report.activity.ReportListActivity
import com.telmeno.baselibrary.base.activity.BaseDataBindActivity
import com.telmeno.baselibrary.ext.onClick

/**
 * Description:
 * Verification result display
 *
 */
class StartVerificationResultActivity : BaseDataBindActivity<ActivityStartVerificationResultBinding>() {
    companion object {

        fun toStartVerificationResultPage(context: Context, reportId: Long) {
            val intent = Intent(context, StartVerificationResultActivity::class.java).apply {
                putExtra("reportId", reportId)
            }
            context.startActivity(intent)
        }
    }

    // Detect report ID
    private var reportId:Long =0L
    /**
     * showEmpty in initData works on the llContent layout that initView registers with this
     * delegate.
     */
    private val loadPage by loadSirDelegate()
    override fun initClick() {
        mBinding.btnViewTestData.onClick {
            // Uses the reportId stored by initData, so a launch without the extra passes 0.
            VerificationTestDataActivity.toVerificationTestDataPage(reportId, this@StartVerificationResultActivity)
        }
        mBinding.titleBar.setRightIvIconClick {
            val intent = Intent(this@StartVerificationResultActivity, ReportListActivity::class.java)
            // The report list is filtered to the "ChinaCheck" category and to the vehicle that
            // VehicleManager reports as current at click time.
            intent.putExtra(ReportCategoryActivity.extraCategory, "ChinaCheck")
            intent.putExtra(ReportCategoryActivity.extraVehicleId, VehicleManager.getCurrentVehicleId())
            startActivity(intent)
        }
    }

    override fun initData() {
        // A missing extra gives 0L, which is then looked up like any other id.
        reportId=intent.getLongExtra("reportId",0L)
        val report = ChinaCheckReportLDBM.findChinaCheckReportLId(reportId)
        if (report != null) {
            mBinding.layoutVerificationResult.apply {
                checkResultTimeText.text = report.creationTime
                // Only 0 counts as qualified. Any other value, for example 1, takes the
                // unqualified branch.
                if (report.dispositionState == 0) {
                    // qualified
                    checkQualified()
                } else {
                    //  disqualified
                     checkNoQualified()

                    // The reason and suggestion are built only here. The qualified branch hides
                    // both layouts instead of clearing their text.
                    val verificationResultText=
                        report.toVerificationResultText(this@StartVerificationResultActivity)
                    reasonText.text = verificationResultText.reason
                    handlingSuggestionText.text = verificationResultText.handlingSuggestion
                }

            }
        }else{
            // The result layout is left untouched and the empty state covers the content.
            loadPage.showEmpty()
        }
    }

    /**
     * Sets the same four views as checkNoQualified but the other way round, so whichever runs last
     * decides what is shown.
     */
    private fun checkQualified(){
        mBinding.layoutVerificationResult.apply {
            checkResultIcon.setImageResource(R.mipmap.icon_qualified_inspection)
            checkResultText.setTextColor(getColor(R.color.cmTextColorBlue))
            checkResultText.text = getString(R.string.detection_result_qualified)

            // Hides the reason and suggestion sections, since a qualified result has none to show.
            reasonLayout.visibility = View.GONE
            handlingSuggestionLayout.visibility = View.GONE
        }
    }

    private fun checkNoQualified(){
        mBinding.layoutVerificationResult.apply {
            checkResultIcon.setImageResource(R.mipmap.icon_unqualified)
            checkResultText.setTextColor(getColor(R.color.reportLevel1))
            checkResultText.text = getString(R.string.detection_result_not_qualified)

            // Shows the sections that initData fills right after this call.
            reasonLayout.visibility = View.VISIBLE
            handlingSuggestionLayout.visibility = View.VISIBLE
        }
    }


    override fun initObservers() {
    }

    override fun initView(savedInstanceState: Bundle?) {
        loadPage.registerAttachLayout(mBinding.llContent)
    }
}
