/*
 * Displays a vehicle diagnostic report, either as a single report or as a left/right comparison,
 * from a list of report beans passed in the launching Intent. initData reads that list and hands
 * it to the view model, which publishes head, system, conclusion, advice and fault-code data
 * through LiveData. initObservers must register before those values arrive so that each observer
 * can write its data into the bound views and the two adapters. initView attaches the adapters to
 * a horizontal system list and a vertical fault-code list. initClick opens fault details for a
 * tapped code and steps the system list forward.
 */
package com.telmeno.telmeno.ui.report.activity

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.telmeno.telmeno.R
import com.telmeno.telmeno.config.FontConfig
import com.telmeno.telmeno.databinding.ActivityReportAnalyzeBinding
import com.telmeno.telmeno.db.record.entity.CodeRecord
import com.telmeno.telmeno.ui.report.model.ReportListBean
import com.telmeno.telmeno.ui.conne.activity.ConnIntentExtras
import com.telmeno.telmeno.ui.diagnosis.activity.FaultDiagnosisDetailsActivity
import com.telmeno.telmeno.ui.report.adapter.ReportFaultCodeAdapter
import com.telmeno.telmeno.ui.report.adapter.ReportSystemAdapter
import com.telmeno.telmeno.ui.report.viewmodel.ReportAnalyzeViewModel
import com.telmeno.telmeno.ui.report.viewmodel.ReportListViewModel
import com.telmeno.baselibrary.base.activity.BaseMvvmActivity
import com.telmeno.baselibrary.ext.onClick
import com.telmeno.baselibrary.utils.getStringFromResource
import java.io.Serializable
import unnamed.LogTextFormatter

class ReportAnalyzeActivity : BaseMvvmActivity<ActivityReportAnalyzeBinding, ReportAnalyzeViewModel>() {

    /**
     * Feeds the horizontal system list; it receives the full system list, not only the first
     * entry.
     */
    private val mAdapter by lazy { ReportSystemAdapter() }
    private val faultCodeAdapter by lazy { ReportFaultCodeAdapter() }

    /**
     * Each head observer switches which layout is visible, so whichever of the three LiveData
     * fires last decides the mode shown.
     */
    private fun observeHead() {
        // Single-report mode: shows the multi layout and its more button and hides the comparison
        // layout.
        mViewModel.headLiveData.observe(this) {
            mBinding.analyzeLayout.isVisible = false
            mBinding.multiLayout.isVisible = true
            mBinding.detailAnalyzeMoreLayout.isVisible = true
            var beginTime = "${getStringFromResource(R.string.start_time_colon)}"
            var endTime = "${getStringFromResource(R.string.end_time_colon)}"
            var vehicleName = "${getStringFromResource(R.string.report_vehicle_name)}"
            var vin = "${getStringFromResource(R.string.vin_colon)}"
            var make = getStringFromResource(R.string.manufacturer)
            var deviceName = getStringFromResource(R.string.device_name_colon)
            // With null data, each text shows only its label; otherwise the value is joined onto
            // the label by concatenation or LogTextFormatter.concat.
            if (null!=it) {
                beginTime = LogTextFormatter.concat(beginTime, it.beginTime)
                endTime += it.endTime
                vehicleName += it.vehicleName
                vin = LogTextFormatter.concat(vin, it.vin)
                make = LogTextFormatter.concat(make, it.make)
                deviceName = LogTextFormatter.concat(deviceName, it.deviceName)
            }
            mBinding.multiBeginTimeText.text = beginTime
            mBinding.multiEndTimeText.text = endTime
            mBinding.multiVinText.text = vin
            mBinding.multiMakeText.text = make
            mBinding.multiDeviceText.text = deviceName
        }
        // Comparison mode, left column: shows analyzeLayout and hides the multi layout and the
        // more button.
        mViewModel.headLeftLiveData.observe(this) {
            mBinding.analyzeLayout.isVisible = true
            mBinding.multiLayout.isVisible = false
            mBinding.detailAnalyzeMoreLayout.isVisible = false
            var time = "${getStringFromResource(R.string.time_colon)}"
            var vehicleName = "${getStringFromResource(R.string.report_vehicle_name)}"
            var vin = "${getStringFromResource(R.string.vin_colon)}"
            var make = getStringFromResource(R.string.manufacturer)
            var deviceName = getStringFromResource(R.string.device_name_colon)
            if (null!=it) {
                // Time and VIN replace their labels with the raw value rather than appending to
                // them.
                time = it.time.toString()
                vehicleName += it.vehicleName
                vin = it.vin.toString()
                make = LogTextFormatter.concat(make, it.make)
                deviceName = LogTextFormatter.concat(deviceName, it.deviceName)
            }
            mBinding.vsLeftTimeText.text = time
            mBinding.vsLeftNameText.text = it?.make ?: ""
            mBinding.vsLeftVinText.text = vin
            mBinding.vsLeftMakeText.text = make
            mBinding.vsLeftDeviceText.text = deviceName
        }
        // Right column of the comparison; it does not change the visibility of
        // detailAnalyzeMoreLayout.
        mViewModel.headRightLiveData.observe(this) {
            mBinding.analyzeLayout.isVisible = true
            mBinding.multiLayout.isVisible = false
            var time = "${getStringFromResource(R.string.time_colon)}"
            var vehicleName = "${getStringFromResource(R.string.report_vehicle_name)}"
            var vin = "${getStringFromResource(R.string.vin_colon)}"
            var make = getStringFromResource(R.string.manufacturer)
            var deviceName = getStringFromResource(R.string.device_name_colon)
            if (null!=it) {
                time = it.time.toString()
                vehicleName += it.vehicleName
                vin = it.vin.toString()
                make = LogTextFormatter.concat(make, it.make)
                deviceName = LogTextFormatter.concat(deviceName, it.deviceName)
            }
            mBinding.vsRightTimeText.text = time
            mBinding.vsRightNameText.text = it?.make ?: ""
            mBinding.vsRightVinText.text = vin
            mBinding.vsRightMakeText.text = make
            mBinding.vsRightDeviceText.text = deviceName
        }
    }

    /**
     * Reads a Serializable extra with the typed API on Android 13+ and throws if the extra is
     * missing; older versions use an unchecked cast.
     */
    inline fun <reified T : Serializable> Intent.getSerializable(key: String): T {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getSerializableExtra(key, T::class.java)!!
        } else {
            @Suppress("DEPRECATION") getSerializableExtra(key) as T
        }
    }

    override fun initClick() {
        // The position is used to index faultCodeLiveData.value, so the adapter's items must stay
        // in the same order as that list.
        faultCodeAdapter.setOnItemClickListener { view, position ->
            if (faultCodeAdapter.getItem(position)!=null) {
                Intent(this, FaultDiagnosisDetailsActivity::class.java).apply {
                    val value = mViewModel.faultCodeLiveData.value
                    putExtra("details_data", (value!![position].data as Parcelable))
                    // analyzeLayout is visible only in comparison mode, so the maker comes from
                    // the left head there and from the single head otherwise, falling back to an
                    // empty string.
                    putExtra("maker", (if (mBinding.analyzeLayout.isVisible) mViewModel.headLeftLiveData.value?.make
                    else mViewModel.headLiveData.value?.make) ?: "")
                    startActivity(this)
                }
            }
        }
        val recyclerView = mBinding.detailAnalyzeList
        // Scroll the system list forward by one item
        mBinding.detailAnalyzeMoreLayout.onClick {
            val layoutManager = recyclerView.layoutManager as LinearLayoutManager
            // For example, if item 2 is the first fully visible item, the list scrolls to item 3
            // with a 20 px offset, provided that 3 is less than itemCount; at the last item
            // nothing happens.
            val lastComplete = layoutManager.findFirstCompletelyVisibleItemPosition()
            val lastItem = lastComplete + 1
            if (lastItem < layoutManager.itemCount) {
                layoutManager.scrollToPositionWithOffset(lastItem, 20)
            }
        }
    }

    override fun initData() {
        // The list key comes from ReportListViewModel.extraData, and the !! throws if the Intent
        // carries no list under it.
        if (intent!=null) {
            val extraData = ReportListViewModel.extraData
            // Android 13+ reads the list through ConnIntentExtras, while older versions use the
            // deprecated untyped getParcelableArrayListExtra.
            val list = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                ConnIntentExtras.getReportList(intent, extraData)
            } else {
                intent.getParcelableArrayListExtra(extraData)
            })!!.toMutableList() as MutableList<ReportListBean<CodeRecord>>
            // All three view model calls receive the same list, and each fills the LiveData
            // observed in initObservers.
            mViewModel.getHeadData(list)
            mViewModel.getSystems(list)
            mViewModel.getFaultCodes(list)
        }
    }

    /**
     * observeHead runs first so the head observers are registered along with the rest before any
     * data is posted.
     */
    override fun initObservers() {
        observeHead()
        mViewModel.systemLiveData.observe(this) {
            // Only the first system bean fills the seven summary texts, each showing its pair's
            // first value or an empty string when the pair is null.
            if (!it.isNullOrEmpty()) {
                val systemBean = it.first()
                mBinding.startingSystemText.text = systemBean.startingSystem?.first ?: ""
                mBinding.ignitionSystemText.text = systemBean.ignitionSystem?.first ?: ""
                mBinding.intakeSystemText.text = systemBean.intakeSystem?.first ?: ""
                mBinding.powerSystemText.text = systemBean.powerSystem?.first ?: ""
                mBinding.networkSystemText.text = systemBean.networkSystem?.first ?: ""
                mBinding.coolingSystemText.text = systemBean.coolingSystem?.first ?: ""
                mBinding.emissionSystemText.text = systemBean.emissionSystem?.first ?: ""
            }
            mAdapter.setData(it)
        }
        mViewModel.conclusionLiveData.observe(this) {
            mBinding.detailConclusionText.text = it
        }
        mViewModel.adviceLiveData.observe(this) {
            mBinding.detailMaintenanceText.text = it
        }
        mViewModel.faultCodeLiveData.observe(this) {
            // A null list counts as 0, so three codes give the label, a full-width colon and 3.
            mBinding.faultTotalCountText.text = getString(R.string.fault_total_count) + "：" + (it?.size ?: 0)
            faultCodeAdapter.setData(it)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        val font = FontConfig.getFont(this)
        mBinding.vsText.typeface = font
        mBinding.detailAnalyzeList.apply {
            // Horizontal so that the more button can step through the systems one item at a time.
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = mAdapter
        }
        mBinding.faultCodeList.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = faultCodeAdapter
        }
    }
}
