/*
 * Shows the fault codes read from the vehicle and lets the user open one code's details, view
 * freeze frame data, open the fault code report list, or clear the codes after confirming. The
 * view model parses the launching intent in initData. It publishes the code list and the clear
 * result through LiveData, which initObservers passes to the adapter and to toasts. Clearing runs
 * in this order: the confirm dialog, the loading indicator, sentCommand, and then the
 * clearCodeLiveData observer, which hides the loading indicator and, on success, closes this
 * screen and FaultDiagnosisResultActivity.
 */
package com.telmeno.telmeno.ui.diagnosis.activity

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.telmeno.telmeno.R
import com.telmeno.telmeno.base.activity.BaseDeviceMvvmActivity
import com.telmeno.telmeno.common.vehicle.VehicleManager
import com.telmeno.telmeno.databinding.ActivityFaultDiagnosisItemDetailsBinding
import com.telmeno.telmeno.model.diagnosis.ReadCodesDefineKtxBean
import com.telmeno.telmeno.ui.diagnosis.adapter.FaultDiagnosisItemDetailsAdapter
import com.telmeno.telmeno.ui.diagnosis.viewmodel.FaultDiagnosisItemDetailsViewModel
import com.telmeno.telmeno.ui.dialog.MessageDialog
import com.telmeno.telmeno.ui.freezeframe.activity.FreezeFrameActivity
import com.telmeno.telmeno.ui.report.activity.ReportCategoryActivity
import com.telmeno.telmeno.ui.report.activity.ReportListActivity
import com.telmeno.baselibrary.ext.dpToPx
import com.telmeno.baselibrary.ext.divider
import com.telmeno.baselibrary.ext.onClick
import com.telmeno.baselibrary.helper.ActivityManager

class FaultDiagnosisItemDetailsActivity :
    BaseDeviceMvvmActivity<ActivityFaultDiagnosisItemDetailsBinding, FaultDiagnosisItemDetailsViewModel>() {

    /**
     * The adapter is created lazily on first use, so initView attaches and initClick wires the
     * same instance.
     */
    private val mFaultDiagnosisItemDetailsAdapter by lazy { FaultDiagnosisItemDetailsAdapter() }
    override fun isShowDisConnectDialog() = true


    override fun initClick() {
        // Opens the fault code report list for the current vehicle
        mBinding.titleBar.setRightIvIconClick {
            // With no current vehicle, the report list receives -1 as the vehicle id.
            val id = VehicleManager.currentVehicle?.id ?: -1L
            startActivity(Intent(this, ReportListActivity::class.java).apply {
                putExtra(ReportCategoryActivity.extraCategory, "FaultCode")
                putExtra(ReportCategoryActivity.extraVehicleId, id)
            })
        }
        mBinding.viewFrozenFrameButton.onClick {
            FreezeFrameActivity.toFreezeFramePage(
                this,
                mViewModel.faultCodes,
                false
            )
        }
        mBinding.clearFaultCodeButton.onClick {
            showClearFaultsDialog()
        }
        mFaultDiagnosisItemDetailsAdapter.setOnItemClickListener { _, position ->
            val item =
                mFaultDiagnosisItemDetailsAdapter.getItem(position) as ReadCodesDefineKtxBean.Data
            FaultDiagnosisDetailsActivity.toFaultDiagnosisDetails(
                this@FaultDiagnosisItemDetailsActivity,
                item,
                mViewModel.getMaker(),
                mViewModel.getVehicleLId(),
                mViewModel.getDeviceId(),
                1
            )
        }
    }

    override fun initData() {
        mViewModel.parseData(intent)
    }

    override fun initObservers() {
        mViewModel.dataLiveData.observe(this) {
            // Null emissions are ignored, so the list keeps whatever data it last showed.
            if (it != null) {
                mFaultDiagnosisItemDetailsAdapter.setData(it)
            }
        }
        mViewModel.clearCodeLiveData.observe(this) {
            // The loading indicator started in showClearFaultsDialog is hidden for both success
            // and failure.
            dismissLoading()
            if (it) {
                showToast(getString(R.string.successful_code_clearing))
                // This closes FaultDiagnosisResultActivity as well as this screen, so going back
                // returns to neither one.
                ActivityManager.finishActivity(FaultDiagnosisResultActivity::class.java)
                finish()

            } else {
                // On failure the screen stays open, and the clear button can be pressed again.
                showToast(getString(R.string.code_clearing_failure))
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        with(mBinding.recyclerView) {
            layoutManager = LinearLayoutManager(mBinding.recyclerView.context)
            adapter = mFaultDiagnosisItemDetailsAdapter
            // Transparent dividers 17 dp tall act only as spacing between the items.
            divider(getColor(R.color.transparent), dpToPx(17), true)
        }
    }

    private fun showClearFaultsDialog() {
        MessageDialog.Builder(this).setTitle(R.string.fault_clean_code_tip)
            .setMessage(R.string.fault_clean_code_toast).setonCancelListener {
                // Cancel only closes the dialog, and no command is sent.
                it?.dismiss()
            }.setonConfirmListener {
                // The loading indicator is shown before the command is sent, and it stays up until
                // clearCodeLiveData emits.
                showLoading(getString(R.string.clear_code_middle))
                mViewModel.sentCommand()
                it?.dismiss()
            }.show()
    }

}
