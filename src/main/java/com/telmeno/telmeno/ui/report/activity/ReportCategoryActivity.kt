/*
 * Lists one vehicle's report categories and opens the reports of a tapped category. initData reads
 * the vehicle id and name from the launching intent, shows loading and requests categories, then
 * the observer switches the page to empty or success and fills the adapter. An OK result from
 * ReportListActivity fetches the categories again.
 */
package com.telmeno.telmeno.ui.report.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import com.telmeno.telmeno.databinding.ActivityReportCategoryBinding
import com.telmeno.telmeno.ext.LoadPageState
import com.telmeno.telmeno.ext.loadSirDelegate
import com.telmeno.telmeno.ui.report.adapter.ReportCategoryAdapter
import com.telmeno.telmeno.ui.report.viewmodel.ReportCategoryViewModel
import com.telmeno.baselibrary.base.activity.BaseMvvmActivity

class ReportCategoryActivity : BaseMvvmActivity<ActivityReportCategoryBinding, ReportCategoryViewModel>() {


    private lateinit var activityResultLancher: ActivityResultLauncher<Intent>
    private val mAdapter by lazy { ReportCategoryAdapter() }
    private val loadPage by loadSirDelegate()
    /**
     * Stays -1 until initData copies the intent value, and both the click handler and the result
     * callback read it.
     */
    private var vehicleId: Long = -1

    override fun initClick() {
        // Reload the categories when the report list reports a change
        activityResultLancher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // Any result code other than RESULT_OK leaves the current list unchanged.
                mViewModel.getCategories(vehicleId)
            }
        }
        mAdapter.apply {
            setOnItemClickListener { v, position ->
                mAdapter.getItem(position)?.let { itemBean ->
                    val intent = Intent(this@ReportCategoryActivity, ReportListActivity::class.java)
                    intent.putExtra(extraCategory, itemBean.category.name)
                    intent.putExtra(extraVehicleId, vehicleId)
                    activityResultLancher.launch(intent)
                }

            }
        }
    }

    override fun initData() {
        loadPage.showLoading()
        intent?.let { intent ->
            vehicleId = intent.getLongExtra("ExtraID", 0)
            mViewModel.getCategories(vehicleId)
            intent.getStringExtra("ExtraVehicleName")
                ?.let { mBinding.titleBar.setMiddleText(it) }
        }
    }

    override fun initObservers() {
        mViewModel.liveData.observe(this) {
            // Only a non-null empty list shows the empty state; a null value takes the else branch
            // and is handed to the adapter.
            if (it != null && it.isEmpty()) {
                loadPage.setState(LoadPageState.Empty)

            } else {
                loadPage.setState(LoadPageState.Success)
                mAdapter.setData(it)
            }
        }

    }

    override fun initView(savedInstanceState: Bundle?) {
        mBinding.recyclerView.also {
            // Lets the loading, empty and success states cover or reveal the list.
            loadPage.registerAttachLayout(it)
            it.layoutManager = LinearLayoutManager(it.context)
            it.adapter = mAdapter
        }
    }

    companion object {
        /**
         * Keys for the category name and vehicle id put into the ReportListActivity intent.
         */
        val extraCategory = "ExtraCategory"
        val extraVehicleId = "ExtraVehicleId"
    }


}
