/*
 * Shows the saved reports of one category for the current vehicle, taking the category name and
 * vehicle id from the launching intent and asking the view model to load them. Two LiveData fields
 * in the view model drive the page: right2Status sets what the title bar's right icon does
 * (Editor, Delete, More, OK), and right1Status sets the select-all icon; their observers reset
 * item status, icons and the selected count. A row tap in Origin status opens the category's
 * detail page through a result launcher, and a RESULT_OK reply carrying a position deletes that
 * row. In selection modes a tap toggles the row and keeps selectedDataCount and the select-all
 * icon in step. Back presses first leave selection mode, then close the menu, and only then close
 * the page.
 */
package com.telmeno.telmeno.ui.report.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.StringRes
import androidx.recyclerview.widget.LinearLayoutManager
import com.telmeno.telmeno.R
import com.telmeno.telmeno.common.vehicle.VehicleManager
import com.telmeno.telmeno.databinding.ActivityReportListBinding
import com.telmeno.telmeno.ext.LoadPageState
import com.telmeno.telmeno.ext.LoadSirDelegate
import com.telmeno.telmeno.ext.loadSirDelegate
import com.telmeno.telmeno.ui.report.adapter.ReportListAdapter
import com.telmeno.telmeno.ui.report.model.ReportCategoryBean
import com.telmeno.telmeno.ui.report.model.ReportListBean
import com.telmeno.telmeno.ui.report.viewmodel.ReportListViewModel
import com.telmeno.telmeno.ui.report.viewmodel.ReportListViewModel.Right1Status
import com.telmeno.telmeno.ui.report.viewmodel.ReportListViewModel.Right2Status
import com.telmeno.telmeno.ui.verification.activity.VerificationReportActivity
import com.telmeno.baselibrary.base.activity.BaseMvvmActivity
import com.telmeno.baselibrary.ext.onClick

class ReportListActivity : BaseMvvmActivity<ActivityReportListBinding, ReportListViewModel>() {
    /**
     * Created on first use in initView, where it is attached to the recycler view; initClick sets
     * its click listener.
     */
    private val mAdapter: ReportListAdapter by lazy { ReportListAdapter() }
    /**
     * Registered against the recycler view in initView, set to loading in initData, and switched
     * to Success or Empty by the liveData observer.
     */
    private val loadPage: LoadSirDelegate by loadSirDelegate()

    /**
     * Stays -1 when the intent has no vehicle id; toReportListPage also sends -1 when there is no
     * current vehicle.
     */
    private var vehicleId: Long = -1
    /**
     * Set in initObservers from the enum name in the intent extra, and read by onBack to choose
     * which mode to return to.
     */
    private lateinit var category: ReportCategoryBean.ReportCategory

    /**
     * Common setup for most categories: hides the select-all icon, starts in Editor mode with the
     * edit icon, and sets the title text.
     */
    private fun initViewByCategory(@StringRes titleResId: Int) {
        mBinding.titleAllImage.visibility = View.GONE
        mViewModel.right2Status.postValue(Right2Status.Editor)
        mBinding.titleBar.setRightIvIconImageResource(R.drawable.ic_title_edit)
        mBinding.titleBar.setMiddleText(titleResId)
    }

    // Leaves selection mode first, then closes the menu; only otherwise lets the page close.
    private fun onBack(): Boolean {
        // Any status besides More or Editor is a selection mode (Delete or OK), which back must
        // leave before doing anything else.
        if (mViewModel.right2Status.value != Right2Status.More
            && mViewModel.right2Status.value != Right2Status.Editor
        ) {
            // FaultCode goes back to More, and the listed categories go back to Editor; both
            // observer branches reset rows to Origin and zero the selected count.
            if (category == ReportCategoryBean.ReportCategory.FaultCode) {
                mViewModel.right2Status.postValue(Right2Status.More)
                return true
            } else if (category == ReportCategoryBean.ReportCategory.FreezeFrame ||
                category == ReportCategoryBean.ReportCategory.ChinaCheck ||
                category == ReportCategoryBean.ReportCategory.BatteryCheck ||
                category == ReportCategoryBean.ReportCategory.ThrottleCheck ||
                category == ReportCategoryBean.ReportCategory.FuelOilCheck ||
                category == ReportCategoryBean.ReportCategory.AirMassFlowCheck ||
                category == ReportCategoryBean.ReportCategory.PerformanceTest ||
                category == ReportCategoryBean.ReportCategory.StartScheduleAnalysis ||
                category == ReportCategoryBean.ReportCategory.SpecialCarFaultCode ||
                category == ReportCategoryBean.ReportCategory.VehicleSelfCheck ||
                category == ReportCategoryBean.ReportCategory.DataStreamRecord
            ) {
                mViewModel.right2Status.postValue(Right2Status.Editor)
                return true
            }
            // Categories not listed still consume the back press, but their status is left
            // unchanged.
            return true
        }
        // The mask and menu are shown only from the More branch of onRight2Click, so this closes
        // that menu.
        if (mBinding.maskView.visibility == View.VISIBLE) {
            mBinding.maskView.visibility = View.GONE
            mBinding.menusLayout.visibility = View.GONE
            return true
        }
        // Sets the result before returning false, so the caller goes on to close the page.
        setResult(Activity.RESULT_OK)
        return false
    }

    /**
     * Sends the report id and its list position; the detail page can return that position to have
     * the row removed in the launcher callback.
     */
    private fun jumpToReportPage(
        curItem: ReportListBean<Parcelable>,
        position: Int,
        jumpPage: Class<*>
    ) {
        val intent = Intent(this, jumpPage).apply {
            putExtra(ReportListViewModel.extraID, curItem.id)
            putExtra(ReportListViewModel.extraPosition, position)
        }
        activityResultLancher.launch(intent)
    }

    private fun onItemClick(view: View, position: Int) {
        // The position comes from the adapter and indexes the view model's list directly, so
        // adapter and view model must hold the same order.
        val curItem = mViewModel.data[position]
        when (curItem.status) {
            ReportListBean.ReportListStatus.Origin -> {
                // ThrottleCheck, FuelOilCheck and AirMassFlowCheck have no detail page here, so
                // tapping those rows in Origin status does nothing.
                when (curItem.category) {
                    ReportCategoryBean.ReportCategory.FaultCode -> {
                        jumpToReportPage(curItem, position, FaultCodeReportActivity::class.java)
                    }

                    ReportCategoryBean.ReportCategory.FreezeFrame -> {
                        jumpToReportPage(curItem, position, FreezeFrameReportActivity::class.java)
                    }

                    ReportCategoryBean.ReportCategory.ChinaCheck -> {
                        jumpToReportPage(
                            curItem,
                            position,
                            VerificationReportActivity::class.java
                        )
                    }

                    ReportCategoryBean.ReportCategory.BatteryCheck -> {
                        jumpToReportPage(curItem, position, BatteryReportActivity::class.java)
                    }

                    ReportCategoryBean.ReportCategory.PerformanceTest -> {
                        jumpToReportPage(
                            curItem,
                            position,
                            PerformanceTestReportActivity::class.java
                        )
                    }

                    ReportCategoryBean.ReportCategory.StartScheduleAnalysis -> {
                        jumpToReportPage(
                            curItem,
                            position,
                            ReportScheduleAnalysisActivity::class.java
                        )
                    }

                    ReportCategoryBean.ReportCategory.SpecialCarFaultCode -> {
                        jumpToReportPage(
                            curItem,
                            position,
                            SpecialCarReportActivity::class.java
                        )
                    }

                    ReportCategoryBean.ReportCategory.DataStreamRecord -> {
                        jumpToReportPage(
                            curItem,
                            position,
                            DataStreamRecordReportActivity::class.java
                        )
                    }

                    ReportCategoryBean.ReportCategory.VehicleSelfCheck -> {
                        jumpToReportPage(
                            curItem,
                            position,
                            VehicleSelfCheckReportActivity::class.java
                        )
                    }

                    else -> {}
                }
            }

            // Selects the row. With 3 rows and 2 already selected, the count becomes 3, which is
            // at least 3, so SelectAll is posted; right1Status None marks analyze mode, where the
            // select-all icon stays hidden.
            ReportListBean.ReportListStatus.Unselected -> {
                mViewModel.data[position].iconRes = R.drawable.ic_choice_selected
                mViewModel.data[position].status = ReportListBean.ReportListStatus.Selected
                // Posts the whole list so the observer hands it to the adapter and the changed
                // icon is drawn.
                mViewModel.liveData.postValue(mViewModel.data)
                mViewModel.selectedDataCount++
                if (mViewModel.selectedDataCount >= mViewModel.data.size) {
                    if (mViewModel.right1Status.value != Right1Status.None) {
                        mViewModel.right1Status.postValue(Right1Status.SelectAll)
                    }
                }
            }

            // Deselecting any row means the list can no longer be fully selected, so DeselectAll
            // is posted unless the page is in analyze mode.
            ReportListBean.ReportListStatus.Selected -> {
                mViewModel.data[position].iconRes = R.drawable.ic_choice_unselect
                mViewModel.data[position].status = ReportListBean.ReportListStatus.Unselected
                mViewModel.liveData.postValue(mViewModel.data)
                mViewModel.selectedDataCount--
                if (mViewModel.right1Status.value != Right1Status.None) {
                    mViewModel.right1Status.postValue(Right1Status.DeselectAll)
                }
            }

            else -> {}
        }
    }

    /**
     * The right icon's action depends on the current mode: open the menu, enter delete mode,
     * delete the selection, or confirm the analysis.
     */
    private fun onRight2Click() {
        when (mViewModel.right2Status.value) {
            Right2Status.Editor -> {
                mViewModel.changeToRight2DeleteStatus()
            }

            Right2Status.More -> {
                mBinding.maskView.visibility = View.VISIBLE
                mBinding.menusLayout.visibility = View.VISIBLE
            }

            Right2Status.Delete -> {
                mViewModel.onDeleteReports()
            }

            // Collects the selected rows for comparison; with 1 selected, count is 1, which is
            // below 2, so a toast is shown and nothing opens.
            Right2Status.OK -> {
                val selectedData = ArrayList<ReportListBean<Parcelable>>()
                var count = 0
                for (data in mViewModel.data) {
                    if (data.status == ReportListBean.ReportListStatus.Selected) {
                        selectedData.add(data)
                        count++
                    }
                }
                if (count < 2) {
                    showToast(R.string.report_cue_at_least_two)
                    return
                }
                val intent = Intent(
                    this,
                    ReportAnalyzeActivity::class.java
                )
                // Each item is a ReportListBean of Parcelable, so the list can go into the intent
                // as a parcelable array list.
                intent.putParcelableArrayListExtra(
                    ReportListViewModel.extraData,
                    ArrayList(selectedData)
                )
                startActivity(intent)
            }

            else -> {}
        }
    }

    override fun initClick() {
        // Registered here, before the activity starts, as registerForActivityResult requires;
        // jumpToReportPage uses this launcher.
        activityResultLancher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) {
            if (it.resultCode == Activity.RESULT_OK) {
                // The detail page reports which row it came from through the position extra, and
                // that row is passed to deleteData.
                it.data?.getIntExtra(ReportListViewModel.extraPosition, -1)
                    ?.let { it1 ->
                        mViewModel.deleteData(it1)
                    }
            }
        }
        mAdapter.setOnItemClickListener(::onItemClick)
        mBinding.titleAllImage.onClick {
            mViewModel.onRight1Click()
        }
        mBinding.titleBar.setRightIvIconClick {
            onRight2Click()
        }
        // Lets onBack decide first when the title bar's back button is pressed.
        mBinding.titleBar.setMOnNoAllowReturnCallback {
            onBack()
        }
        // Analyze menu entry: clears the selection, hides the select-all icon with None, and
        // switches to OK so the right icon confirms the comparison.
        mBinding.analyzeLayout.onClick {
            mViewModel.deSelectAll()
            mViewModel.right1Status.postValue(Right1Status.None)
            mViewModel.right2Status.postValue(Right2Status.OK)
            mBinding.maskView.visibility = View.GONE
            mBinding.menusLayout.visibility = View.GONE
        }
        // Edit menu entry: clears the selection, shows the unfocused select-all icon, and switches
        // to Delete mode.
        mBinding.editorLayout.onClick {
            mViewModel.deSelectAll()
            mViewModel.right1Status.postValue(Right1Status.DeselectAll)
            mViewModel.right2Status.postValue(Right2Status.Delete)
            mBinding.maskView.visibility = View.GONE
            mBinding.menusLayout.visibility = View.GONE
        }
        // Tapping outside the menu only dismisses it and leaves the mode unchanged.
        mBinding.maskView.onClick {
            mBinding.maskView.visibility = View.GONE
            mBinding.menusLayout.visibility = View.GONE
        }
    }

    /**
     * The default back handling runs only when onBack returns false, meaning no mode or menu was
     * left open.
     */
    override fun handleBackPressed() {
        if (!onBack()) {
            super.handleBackPressed()
        }
    }


    override fun initData() {
        // The loading view stays up until liveData first emits.
        loadPage.showLoading()
    }

    override fun initObservers() {
        // The extras are read here rather than in initData; if the category extra is missing,
        // getData is never called and the loading view stays.
        if (intent != null) {
            vehicleId =
                intent.getLongExtra(ReportCategoryActivity.extraVehicleId, -1)
            val categoryStr = intent.getStringExtra(ReportCategoryActivity.extraCategory)
            if (categoryStr != null) {
                // valueOf throws IllegalArgumentException when the name matches no ReportCategory
                // constant.
                category = ReportCategoryBean.ReportCategory.valueOf(categoryStr)
                when (category) {
                    ReportCategoryBean.ReportCategory.FaultCode -> {
                        initViewByCategory(R.string.report_category_fault_code)
                    }

                    ReportCategoryBean.ReportCategory.FreezeFrame -> {
                        initViewByCategory(R.string.report_category_freeze_frame)
                    }

                    // Same setup as initViewByCategory, plus a transparent list background.
                    ReportCategoryBean.ReportCategory.ChinaCheck -> {
                        mBinding.titleAllImage.visibility = View.GONE
                        mViewModel.right2Status.postValue(Right2Status.Editor)
                        mBinding.titleBar.setRightIvIconImageResource(R.drawable.ic_title_edit)
                        mBinding.titleBar.setMiddleText(R.string.text_verification_report)
                        mBinding.recyclerView.setBackgroundResource(R.color.transparent)
                    }

                    ReportCategoryBean.ReportCategory.BatteryCheck -> {
                        initViewByCategory(R.string.report_battery_check)
                    }

                    ReportCategoryBean.ReportCategory.PerformanceTest -> {
                        initViewByCategory(R.string.report_performance_test)
                    }

                    ReportCategoryBean.ReportCategory.ThrottleCheck -> {
                        initViewByCategory(R.string.report_throttle_carbon_check)
                    }

                    ReportCategoryBean.ReportCategory.FuelOilCheck -> {
                        initViewByCategory(R.string.report_fuel_oil_check)
                    }

                    ReportCategoryBean.ReportCategory.AirMassFlowCheck -> {
                        initViewByCategory(R.string.report_air_mass_flow_check)
                    }

                    ReportCategoryBean.ReportCategory.StartScheduleAnalysis -> {
                        initViewByCategory(R.string.trip_report)
                    }

                    ReportCategoryBean.ReportCategory.SpecialCarFaultCode -> {
                        initViewByCategory(R.string.report_category_sv_fault_code)
                    }

                    ReportCategoryBean.ReportCategory.VehicleSelfCheck -> {
                        initViewByCategory(R.string.vehicle_self)
                    }

                    ReportCategoryBean.ReportCategory.DataStreamRecord -> {
                        initViewByCategory(R.string.data_stream_record)
                    }

                    else -> {}
                }
                // Loads the reports for this category and vehicle; the result arrives through
                // liveData.
                mViewModel.getData(category, vehicleId)
            }
        }
        mViewModel.liveData.observe(this) { data ->
            if (data == null || data.isNotEmpty()) {
                loadPage.setState(LoadPageState.Success)
                mAdapter.setData(data)
            } else {
                loadPage.setState(LoadPageState.Empty)
                mBinding.titleAllImage.visibility = View.GONE
                mBinding.titleBar.rightIvIcon.visibility = View.GONE
            }
        }
        // Both select-all states also post Delete, so showing the select-all icon always goes with
        // delete mode; None only hides the icon.
        mViewModel.right1Status.observe(this) {
            when (it) {
                Right1Status.None -> mBinding.titleAllImage.visibility = View.GONE
                Right1Status.DeselectAll -> {
                    mBinding.titleAllImage.setImageResource(R.drawable.telmeno_commonicon_selectall_nofocus)
                    mBinding.titleAllImage.visibility = View.VISIBLE
                    mViewModel.right2Status.postValue(Right2Status.Delete)
                }

                Right1Status.SelectAll -> {
                    mBinding.titleAllImage.setImageResource(R.drawable.telmeno_commonicon_selectall_focus)
                    mBinding.titleAllImage.visibility = View.VISIBLE
                    mViewModel.right2Status.postValue(Right2Status.Delete)
                }

                else -> {}
            }
        }
        // Editor and More both return every row to Origin, hide select-all and zero the count,
        // differing only in the right icon.
        mViewModel.right2Status.observe(this) {
            when (it) {
                Right2Status.Editor -> {
                    mViewModel.changeListStatus(ReportListBean.ReportListStatus.Origin)
                    mViewModel.right1Status.postValue(Right1Status.None)
                    mViewModel.selectedDataCount = 0
                    mBinding.titleBar.setRightIvIconImageResource(R.drawable.ic_title_edit)
                }

                // Delete and OK only change the icon and keep the current selection.
                Right2Status.Delete -> {
                    mBinding.titleBar.setRightIvIconImageResource(R.drawable.ic_title_delete)
                }

                Right2Status.More -> {
                    mViewModel.changeListStatus(ReportListBean.ReportListStatus.Origin)
                    mViewModel.right1Status.postValue(Right1Status.None)
                    mViewModel.selectedDataCount = 0
                    mBinding.titleBar.setRightIvIconImageResource(R.drawable.ic_more)
                }

                Right2Status.OK -> {
                    mBinding.titleBar.setRightIvIconImageResource(R.drawable.telmeno_common_right)
                }

                else -> {}
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        loadPage.registerAttachLayout(mBinding.recyclerView)
        mBinding.recyclerView.layoutManager = LinearLayoutManager(mBinding.recyclerView.context)
        mBinding.recyclerView.adapter = mAdapter
        // Gives the view model a reference to this activity.
        mViewModel.activity = this
    }

    companion object {
        /**
         * Starts the list page for the given category, sending the enum name that initObservers
         * parses back with valueOf, plus the current vehicle's id or -1.
         */
        fun toReportListPage(
            context: Context,
            reportCategory: ReportCategoryBean.ReportCategory
        ) {
            val vehicle = VehicleManager.getCurrentVehicle()
            val vehicleId = vehicle?.id ?: -1L
            val intent = Intent(
                context,
                ReportListActivity::class.java
            )
            intent.putExtra(ReportCategoryActivity.extraCategory, reportCategory.name)
            intent.putExtra(ReportCategoryActivity.extraVehicleId, vehicleId)
            context.startActivity(intent)
        }
    }

    /**
     * Assigned in initClick; jumpToReportPage throws if it runs before that.
     */
    private lateinit var activityResultLancher: ActivityResultLauncher<Intent>
}
