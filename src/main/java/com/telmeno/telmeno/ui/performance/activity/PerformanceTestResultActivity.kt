/*
 * Shows the outcome of one performance test run, which arrives as a JSON string extra and is
 * decoded back into a PerformanceRecordBean. The decoded record (or null) goes to the view model's
 * dealPerformanceRecordData, whose LiveData outputs drive the screen: acceleration results fill
 * the RecyclerView adapter and the elapsed time fills the total-time label. The title bar's right
 * icon opens the report list for the performance test category. The activity is also an
 * AlarmListener handed to the view model's alarm helper, but every alarm callback here is empty.
 */
package com.telmeno.telmeno.ui.performance.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.telmeno.telmeno.R
import com.telmeno.telmeno.common.alarm.AlarmListener
import com.telmeno.telmeno.databinding.ActivityPerformanceTestResultBinding
import com.telmeno.telmeno.model.performance.PerformanceRecordBean
import com.telmeno.telmeno.ui.performance.adapter.PerformanceAdapter
import com.telmeno.telmeno.ui.performance.viewmodel.PerformanceTestResultViewModel
import com.telmeno.telmeno.ui.report.activity.ReportListActivity
import com.telmeno.telmeno.ui.report.model.ReportCategoryBean
import com.telmeno.baselibrary.base.activity.BaseMvvmActivity
import com.telmeno.baselibrary.ext.divider
import com.telmeno.baselibrary.ext.toBean
import com.telmeno.baselibrary.ext.toJson
import com.telmeno.baselibrary.utils.DisplayUtil
import com.telmeno.baselibrary.utils.getColorFromResource

class PerformanceTestResultActivity : BaseMvvmActivity<ActivityPerformanceTestResultBinding, PerformanceTestResultViewModel>(),
    AlarmListener {
    companion object {
        private const val KEY_PERFORMANCE_RECORD_BEAN = "result_intent"
        fun toPerformanceTestResultPage(
            context: Context,
            performanceRecordBean: PerformanceRecordBean?
        ) {
            val intent = Intent(context, PerformanceTestResultActivity::class.java)
            // A null record produces a null extra, so initData later reads null and passes null on
            // to the view model.
            intent.putExtra(KEY_PERFORMANCE_RECORD_BEAN, performanceRecordBean?.toJson())
            context.startActivity(intent)
        }
    }

    /**
     * One lazily built adapter is shared: initView attaches it to the list and the acceleration
     * observer feeds it data.
     */
    private val mPerformanceAdapter by lazy {
        PerformanceAdapter(0)
    }

    override fun initClick() {
        mBinding.run {
            titleBar.setRightIvIconClick {
                ReportListActivity.toReportListPage(
                    this@PerformanceTestResultActivity,
                    ReportCategoryBean.ReportCategory.PerformanceTest
                )
            }
        }
    }

    override fun initData() {
        // If the extra is absent, the safe call skips decoding and the view model receives null.
        mViewModel.dealPerformanceRecordData(intent.getStringExtra(KEY_PERFORMANCE_RECORD_BEAN)?.toBean<PerformanceRecordBean>())
    }

    override fun initObservers() {
        mViewModel.run {
            showStatusLiveData.observe(this@PerformanceTestResultActivity) {

            }
            accelerationResultLiveData.observe(this@PerformanceTestResultActivity) {
                // Each emission replaces the adapter's data with the new result list.
                mPerformanceAdapter.setData(it)
            }
            elapsedTimeLiveData.observe(this@PerformanceTestResultActivity) {
                mBinding.performanceResultBinding.tvTotalTime.text = it
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // This activity is passed twice, once as the context and once as the AlarmListener whose
        // empty handlers follow.
        mViewModel.createAlarmHelper(this, this)
        mBinding.performanceResultBinding.run {
            rvResult.run {
                // The list's own size is declared independent of its contents, so data changes do
                // not trigger a re-measure of the RecyclerView.
                setHasFixedSize(true)
                layoutManager = LinearLayoutManager(this@PerformanceTestResultActivity)
                adapter = mPerformanceAdapter
                // Rows are separated by a one-dp line in the shared line colour.
                divider(getColorFromResource(R.color.clr_line_color), DisplayUtil.dpToPx(1), false)
            }
        }
    }


    /**
     * Alarm callbacks are accepted but have no effect on this screen.
     */
    override fun onRevAlarm(isStatus: Boolean) {

    }

    override fun onSpeedAlarm(isStatus: Boolean) {

    }

    override fun onWaterTemperatureAlarm(isStatus: Boolean) {

    }
}
