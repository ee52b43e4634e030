/*
 * Shows the stored fields of one ChinaCheckReportL record, looked up by the report id that a
 * caller passes through toVerificationTestDataPage. initData loads the record into
 * chinaCheckReportL and fills the included test-data layout, or shows the empty state when nothing
 * is found. The fault-code and readiness arrows that initData shows or hides are checked by the
 * click helpers wired in initClick, so navigation to the detail pages depends on the loaded data.
 */
package com.telmeno.telmeno.ui.verification.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.telmeno.telmeno.R
import com.telmeno.telmeno.common.vehicle.VehicleManager
import com.telmeno.telmeno.databinding.ActivityVerificationTestDataBinding
import com.telmeno.telmeno.databinding.LayoutVerificationTestDataBinding
import com.telmeno.telmeno.db.record.entity.ChinaCheckReportL
import com.telmeno.telmeno.db.record.manager.ChinaCheckReportLDBM
import com.telmeno.telmeno.ext.LoadSirDelegate
import com.telmeno.telmeno.ext.loadSirDelegate
import com.telmeno.telmeno.ui.report.activity.ReportCategoryActivity
import com.telmeno.telmeno.ui.report.activity.ReportListActivity
import com.telmeno.baselibrary.base.activity.BaseDataBindActivity
import com.telmeno.baselibrary.ext.gone
import com.telmeno.baselibrary.ext.isVisible
import com.telmeno.baselibrary.ext.visible
import com.telmeno.dal.TroubleCodeAllBean

class VerificationTestDataActivity :
    BaseDataBindActivity<ActivityVerificationTestDataBinding>() {

    companion object {
        /**
         * The id goes under the "reportId" key, which initData reads back with 0L as its default.
         */
        fun toVerificationTestDataPage(reportId: Long, context: Context) {
            context.startActivity(Intent(context, VerificationTestDataActivity::class.java).apply {
                putExtra("reportId", reportId)
            })
        }

        /**
         * Opens the report list for the "ChinaCheck" category and the vehicle VehicleManager
         * currently holds, whichever report this screen shows.
         */
        private fun openReportList(activity: VerificationTestDataActivity, view: View) {
            val intent = Intent(activity, ReportListActivity::class.java).apply {
                putExtra(ReportCategoryActivity.extraCategory, "ChinaCheck")
                putExtra(ReportCategoryActivity.extraVehicleId, VehicleManager.currentVehicleId)
            }
            activity.startActivity(intent)
        }

        private fun openReadyStatePage(
            testDataBinding: LayoutVerificationTestDataBinding,
            activity: VerificationTestDataActivity,
            view: View
        ) {
            // The arrow is visible only when imstateNum was above zero, so a tap does nothing for
            // other reports, and also does nothing while the report is null.
            if (testDataBinding.ivObdReadyState.isVisible()) {
                activity.chinaCheckReportL?.let {
                    ReadyStateActivity.toReadyStatePage(activity, it.sinceDTCsClearedBean)
                }
            }
        }

        private fun openFaultDiagnosisPage(
            testDataBinding: LayoutVerificationTestDataBinding,
            activity: VerificationTestDataActivity,
            view: View
        ) {
            // The arrow is made visible only when the first trouble-code group is non-empty, so
            // taps on reports without codes are ignored.
            if (testDataBinding.ivObdFaultCode.isVisible()) {
                activity.chinaCheckReportL?.let {
                    // A missing device, maker or vehicle id is replaced with 0L, an empty string
                    // or -1L.
                    VerificationFaultDiagnosisActivity.toVerificationFaultDiagnosisPage(
                        activity,
                        it.troubleCodeDetails,
                        it.bluetoothDevices?.id ?: 0L,
                        it.maker ?: "",
                        it.vehicleId ?: -1L
                    )
                }
            }
        }
    }

    private val loadPage: LoadSirDelegate by loadSirDelegate()
    /**
     * Stays null when the lookup finds nothing; the companion helpers read it from here.
     */
    private var chinaCheckReportL: ChinaCheckReportL? = null
    private var reportId: Long = 0L

    /**
     * The listeners hand this activity and the included binding to the companion helpers, which
     * decide from arrow visibility whether to navigate.
     */
    override fun initClick() {
        mBinding.titleBar.setRightIvIconClick { openReportList(this, it) }
        val testDataBinding = mBinding.verificationTestData
        testDataBinding.faultCodeLayout.setOnClickListener {
            openFaultDiagnosisPage(testDataBinding, this, it)
        }
        testDataBinding.readyStateLayout.setOnClickListener {
            openReadyStatePage(testDataBinding, this, it)
        }
    }

    override fun initData() {
        reportId = intent.getLongExtra("reportId", 0L)
        chinaCheckReportL = ChinaCheckReportLDBM.findChinaCheckReportLId(reportId)
        chinaCheckReportL?.let { chinaCheckReportL ->
            // 自检详情数据
            val testDataBinding = mBinding.verificationTestData
            testDataBinding.vinSupportText.text = chinaCheckReportL.vinNum
            // An indicator of 0 shows qualified, 1 shows not qualified, and any other value shows
            // the unsupported text.
            testDataBinding.faultIndicatorText.text =
                when(chinaCheckReportL.obdFaultIndicator) {
                    0 -> getString(R.string.insurance_qualified)
                    1 -> getString(R.string.insurance_no_qualified)
                    else -> getString(R.string.obd_nonsupport)
                }
            // A state of 0 means success and 1 means interface not found; every other value is
            // shown as a damaged interface.
            testDataBinding.messageText.text = when(chinaCheckReportL.obdCommonState) {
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
            // Only notStartCar equal to 0 shows yes.
            testDataBinding.systemFailureText.text =
                if (chinaCheckReportL.notStartCar == 0)
                    getString(R.string.verification_yes) else getString(R.string.verification_no)

            val troubleCodeAllBean = chinaCheckReportL.troubleCodeAllBean
            if (troubleCodeAllBean != null) {
                // The arrow is hidden first, so it stays hidden on every branch except the one
                // that finds codes.
                testDataBinding.ivObdFaultCode.gone()
                val codes = troubleCodeAllBean.codes
                if (codes != null) {
                    val mCodes = arrayListOf<TroubleCodeAllBean.Code>()
                    if (!codes.isEmpty()) {
                        // Only the first group of codes is listed.
                        mCodes.addAll(codes[0])
                    }
                    var code = ""

                    if (mCodes.isEmpty()) {
                        testDataBinding.faultCodeText.text = getString(R.string.obd_not_str)
                    } else {
                        mCodes.forEach {
                            // The first code is added bare and later ones with a leading "、", so
                            // P0101 and P0300 give "P0101、P0300".
                            code += if (TextUtils.isEmpty(code)) {
                                it.code
                            } else {
                                "、${it.code}"
                            }
                        }

                        testDataBinding.faultCodeText.text = code

                        testDataBinding.ivObdFaultCode.visible()
                    }
                } else {
                    testDataBinding.faultCodeText.text = getString(R.string.obd_not_str)
                }
            } else {
                testDataBinding.faultCodeText.text = getString(R.string.obd_not_str)
            }

            // The arrow is reset before the check, so the readiness arrow, and with it the
            // readiness click, appears only for a positive imstateNum.
            testDataBinding.ivObdReadyState.gone()
            if (chinaCheckReportL.imstateNum > 0) {
                testDataBinding.ivObdReadyState.visible()
            }

            testDataBinding.readyStateText.text =
                if (TextUtils.isEmpty(chinaCheckReportL.imstateNumStr)) {
                    getString(R.string.obd_nonsupport)
                } else {
                    chinaCheckReportL.imstateNumStr
                }

            testDataBinding.milText.text = chinaCheckReportL.milDistance

            // Each calibration id is trimmed, a null one becomes empty, and the ids are joined one
            // per line. " A1 " and "B2" give "A1" over "B2", while an empty joined result, for
            // example from no ids, falls back to the unsupported text.
            testDataBinding.calibrationIdText.text = chinaCheckReportL.mode09Bean?.cids?.joinToString(
                separator = "\n",
                transform = {
                    it.cid?.trim() ?: ""
                }
            )?.ifEmpty { null } ?: getString(R.string.obd_nonsupport)

            // CVNs follow the same trim, join and fallback rule as the calibration ids.
            testDataBinding.cvnText.text = chinaCheckReportL.mode09Bean?.cvns?.joinToString(
                separator = "\n",
                transform = {
                    it.cvn?.trim() ?: ""
                }
            )?.ifEmpty { null } ?: getString(R.string.obd_nonsupport)
        } ?: run {
            // Shows the empty state on the layout registered in initView.
            loadPage.showEmpty()
        }
    }

    override fun initObservers() {

    }

    override fun initView(savedInstanceState: Bundle?) {
        // showEmpty in initData only works once this has attached the load state holder to the
        // content view.
        loadPage.registerAttachLayout(mBinding.content)
    }
}
