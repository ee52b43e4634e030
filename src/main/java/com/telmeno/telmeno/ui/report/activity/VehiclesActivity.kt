/*
 * Shows the stored vehicles and opens ReportCategoryActivity for the chosen one, passing its id
 * and a display name as extras. The companion entry point skips the list when exactly one vehicle
 * is stored. initView registers the recycler view with the load-page delegate, and initData shows
 * loading and asks the view model for vehicles. The observer then switches the page to Empty or
 * Success and hands the list to the adapter.
 */
package com.telmeno.telmeno.ui.report.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.telmeno.telmeno.databinding.ActivityVehiclesBinding
import com.telmeno.telmeno.db.vehicle.manager.VehicleDBM
import com.telmeno.telmeno.ext.LoadPageState
import com.telmeno.telmeno.ext.LoadSirDelegate
import com.telmeno.telmeno.ext.loadSirDelegate
import com.telmeno.telmeno.ui.report.adapter.VehiclesAdapter
import com.telmeno.telmeno.ui.report.viewmodel.VehiclesViewModel
import com.telmeno.baselibrary.base.activity.BaseMvvmActivity

class VehiclesActivity : BaseMvvmActivity<ActivityVehiclesBinding,VehiclesViewModel>() {

    companion object {
        const val ExtraID = "ExtraID"
        const val ExtraVehicleName = "ExtraVehicleName"

        /**
         * 只有一辆车时直接进入报告分类，否则进入车辆列表
         */
        fun toVehiclesPage(context: Context) {
            val findAllVehicle = VehicleDBM.findAllVehicle()
            // Exactly one stored vehicle goes straight to the category screen. Zero or several
            // vehicles open this list instead.
            if (findAllVehicle.size == 1) {
                val vehicle = findAllVehicle[0]
                val intent = Intent(context, ReportCategoryActivity::class.java)
                intent.putExtra(ExtraID, vehicle.id)
                // Brand wins only when it is non-null and not blank, so a brand of "  " falls back
                // to name.
                val vehicleName = vehicle.brand?.takeIf { it.isNotBlank() } ?: vehicle.name

                intent.putExtra(ExtraVehicleName, vehicleName)
                context.startActivity(intent)
            } else {
                context.startActivity(Intent(context, VehiclesActivity::class.java))
            }
        }
    }

    private val loadPage: LoadSirDelegate by loadSirDelegate()

    private val mVehiclesAdapter: VehiclesAdapter by lazy { VehiclesAdapter() }

    override fun initClick() {
        mVehiclesAdapter.setOnItemClickListener { view, position ->
            val item = mVehiclesAdapter.getItem(position)
            // getItem can return null, and in that case the click does nothing.
            item?.run {
                val intent = Intent(this@VehiclesActivity, ReportCategoryActivity::class.java)
                intent.putExtra(ExtraID, id)

                // This uses the same naming rule as toVehiclesPage, so both paths pass identical
                // extras to ReportCategoryActivity.
                val vehicleName = brand?.takeIf { it.isNotBlank() } ?: name
                intent.putExtra(ExtraVehicleName, vehicleName)
                startActivity(intent)
            }
        }
    }

    override fun initData() {
        loadPage.showLoading()
        mViewModel.getVehicles()
    }
    override fun initObservers() {
        mViewModel.vehiclesLiveData.observe(this) {
            // Only a non-null empty list shows Empty. A null list takes the Success branch and is
            // passed to setData as is.
            if (it != null && it.isEmpty()) {
                loadPage.setState(LoadPageState.Empty)
            } else {
                loadPage.setState(LoadPageState.Success)
                mVehiclesAdapter.setData(it)
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        mBinding.avRecyclerView.apply {
            loadPage.registerAttachLayout(this)
            layoutManager = LinearLayoutManager(context)
            adapter = mVehiclesAdapter
        }
    }
}
