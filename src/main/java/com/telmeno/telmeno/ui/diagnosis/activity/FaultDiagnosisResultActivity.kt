/*
 * Shows the result of a fault diagnosis. The view model parses the launching Intent and publishes
 * a found or none flag, a fault count and a list of rows through LiveData. This screen maps them
 * onto two alternative layouts, a warning text and the list adapter. The title-bar icon opens the
 * fault-code report list for the current vehicle. The details button passes the view model's
 * result bean on to the item-details screen.
 */
package com.telmeno.telmeno.ui.diagnosis.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.telmeno.telmeno.R
import com.telmeno.telmeno.common.vehicle.VehicleManager
import com.telmeno.telmeno.databinding.ActivityFaultDiagnosisResultBinding
import com.telmeno.telmeno.ui.diagnosis.adapter.FaultDiagnosisAdapter
import com.telmeno.telmeno.ui.diagnosis.viewmodel.FaultDiagnosisResultViewModel
import com.telmeno.telmeno.ui.report.activity.ReportCategoryActivity
import com.telmeno.telmeno.ui.report.activity.ReportListActivity
import com.telmeno.baselibrary.base.activity.BaseMvvmActivity
import com.telmeno.baselibrary.ext.dpToPx
import com.telmeno.baselibrary.ext.divider
import com.telmeno.baselibrary.ext.onClick

class FaultDiagnosisResultActivity :BaseMvvmActivity<ActivityFaultDiagnosisResultBinding, FaultDiagnosisResultViewModel>(){
    /**
     * Built lazily with this activity as context; initView attaches it to the list and
     * resultLiveData feeds it, so both act on this single instance.
     */
    private val mFaultDiagnosisAdapter: FaultDiagnosisAdapter by lazy { FaultDiagnosisAdapter(this) }



    override fun initView(savedInstanceState: Bundle?) {
        mBinding.recyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = mFaultDiagnosisAdapter
            // The transparent colour turns the 16 dp divider into plain spacing between rows.
            divider(getColor(R.color.transparent), dpToPx(16), true)
        }
    }

    override fun initData() {
        mViewModel.apply {
            // parseData reads the launching Intent first; the three calls after it publish the
            // state that the observers below render.
            parseData(intent)
            showViewUI()
            setFaultDiagnosisNumber()
            setAdapterData()
        }
    }

    override fun initObservers() {
        mViewModel.apply {
            showResultLiveData.observe(this@FaultDiagnosisResultActivity){
                // true shows the header and list and hides the no-malfunction layout, and false
                // does the reverse, so only one of the two states is ever visible.
                if (it) {
                    mBinding.noMalfunctionLayout.visibility = View.GONE
                    mBinding.diagnosisResultLayout.visibility = View.VISIBLE
                    mBinding.recyclerView.visibility = View.VISIBLE
                } else {
                    mBinding.diagnosisResultLayout.visibility = View.GONE
                    mBinding.recyclerView.visibility = View.GONE
                    mBinding.noMalfunctionLayout.visibility = View.VISIBLE
                }
            }

            numberLiveData.observe(this@FaultDiagnosisResultActivity){
                mBinding.diagnosisResult.text = String.format(getString(R.string.fault_result_warning), it)
            }

            resultLiveData.observe(this@FaultDiagnosisResultActivity){
                // A null list is ignored, and the adapter keeps the rows it already holds.
                if (it != null) {
                    mFaultDiagnosisAdapter.setData(it)
                }
            }
        }
    }

    override fun initClick() {
        mBinding.apply {
            titleBar.setRightIvIconClick {
                openFaultReport(this@FaultDiagnosisResultActivity, it)
            }

            faultDetailsButton.onClick {
                // Tapping does nothing while the view model holds no result bean.
                mViewModel.mFaultDiagnosisResultBean?.let {
                    val intent = Intent(this@FaultDiagnosisResultActivity, FaultDiagnosisItemDetailsActivity::class.java)
                    intent.putExtra("diagnosis_result_details_intent", it)
                    startActivity(intent)
                }

            }
        }
    }

    private fun openFaultReport(activity: FaultDiagnosisResultActivity, view: View) {
        // Without a current vehicle, -1 is still sent as the vehicle id.
        val vehicleId =VehicleManager.getCurrentVehicle()?.id ?: -1L
        val intent = Intent(activity,ReportListActivity::class.java)
        intent.putExtra(ReportCategoryActivity.extraCategory,"FaultCode")
        intent.putExtra(ReportCategoryActivity.extraVehicleId,vehicleId)
        activity.startActivity(intent)
    }
}
