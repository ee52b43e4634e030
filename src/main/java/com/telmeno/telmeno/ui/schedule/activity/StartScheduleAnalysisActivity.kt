/*
 * Runs the trip analysis screen: two gauge fragments in a ViewPager2 linked to a circle indicator,
 * a trip started in initData when a car is connected, and a save dialog driven by view-model
 * LiveData. Back press and the title bar's return both go through exitActivity, which keeps the
 * page open while isStartJourney is true and asks the view model to show the dialog. The observer
 * then ends the journey with or without a report name. Alarm callbacks from the helper created in
 * initView are copied into view-model LiveData, and finish stops the alarm and cancels sending.
 * The screen stays on only while the page is resumed.
 */
package com.telmeno.telmeno.ui.schedule.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.SparseArray
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.Fragment
import com.telmeno.telmeno.R
import com.telmeno.telmeno.base.activity.BaseDeviceMvvmActivity
import com.telmeno.telmeno.common.alarm.AlarmListener
import com.telmeno.telmeno.databinding.ActivityStartScheduleAnalysisBinding
import com.telmeno.telmeno.db.record.manager.RecordSaveTypeEnum
import com.telmeno.telmeno.ext.showSaveReportTipDialog
import com.telmeno.telmeno.ui.report.activity.ReportListActivity
import com.telmeno.telmeno.ui.report.model.ReportCategoryBean
import com.telmeno.telmeno.ui.schedule.fragment.ViewTripOneFragment
import com.telmeno.telmeno.ui.schedule.fragment.ViewTripTwoFragment
import com.telmeno.telmeno.ui.schedule.viewmodel.StartScheduleAnalysisViewModel
import com.telmeno.baselibrary.ext.dpToPx
import com.telmeno.baselibrary.framework.adapter.ViewPage2FragmentAdapter
import com.telmeno.baselibrary.widget.magicindicator.ViewPagerHelper
import com.telmeno.baselibrary.widget.magicindicator.buildins.circlenavigator.CircleRectNavigator

/**
 * 行程分析：两页仪表（转速/车速/水温，行程统计），结束时可保存为行程报告。
 */
class StartScheduleAnalysisActivity :
    BaseDeviceMvvmActivity<ActivityStartScheduleAnalysisBinding, StartScheduleAnalysisViewModel>(),
    AlarmListener {

    companion object {
        fun toScheduleAnalysisPage(context: Context) {
            context.startActivity(Intent(context, StartScheduleAnalysisActivity::class.java))
        }

        /**
         * Title bar right icon: the saved trip reports.
         */
        @JvmStatic
        fun onViewClick(activity: StartScheduleAnalysisActivity, view: View) {
            ReportListActivity.toReportListPage(
                activity,
                ReportCategoryBean.ReportCategory.StartScheduleAnalysis
            )
        }

        @JvmStatic
        fun onScheduleCircleClick(activity: StartScheduleAnalysisActivity, position: Int) {
            // position is 0 or 1, the same keys as the fragments; the indicator is bound to this
            // pager in initView.
            activity.mBinding.tripPager.currentItem = position
        }
    }

    /**
     * Both pages read the activity-scoped view model, so they show the same trip.
     */
    private val fragments by lazy {
        // Keys 0 and 1 are the page positions for the pager adapter; the size also sets the circle
        // count and offscreenPageLimit.
        SparseArray<Fragment>().apply {
            put(0, ViewTripOneFragment.newInstance(0))
            put(1, ViewTripTwoFragment.newInstance(1))
        }
    }

    /**
     * While a trip runs, leaving asks whether to save it; the page stays open until then.
     */
    private fun exitActivity(): Boolean {
        // Returning false keeps the activity open; endJourney is then called from the dialog
        // observer in initObservers.
        if (mViewModel.isStartJourney) {
            mViewModel.showEndScheduleAnalysisDialog()
            return false
        }
        return true
    }

    override fun handleBackPressed() {
        if (exitActivity()) {
            super.handleBackPressed()
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // The activity itself is the AlarmListener, so alarm callbacks arrive in the
        // onWaterTemperatureAlarm, onSpeedAlarm and onRevAlarm methods below.
        mViewModel.createAlarmHelper(this, this)
        CircleRectNavigator(this).apply {
            isSelectRect = true
            circleCount = fragments.size()
            strokeWidth = dpToPx(1)
            circleSpacing = dpToPx(10)
            setCircleColor(R.color.trip_page_indicator)
            setSelectCircleColor(R.color.trip_gauge_accent)
            setCircleClickListener { onScheduleCircleClick(this@StartScheduleAnalysisActivity, it) }
        }.also { navigator ->
            with(mBinding.tripPager) {
                adapter = ViewPage2FragmentAdapter(supportFragmentManager, lifecycle, fragments)
                // A limit equal to the page count keeps both fragments alive, so neither gauge
                // page is rebuilt when swiping.
                offscreenPageLimit = fragments.size()
            }
            mBinding.dashboardsMianBootomLl.navigator = navigator
            ViewPagerHelper.bind(mBinding.dashboardsMianBootomLl, mBinding.tripPager)
        }
    }

    override fun initClick() {
        // Returning true blocks the title bar's return, the inverse of exitActivity, so the title
        // bar and the back key behave alike.
        mBinding.titleBar.mOnNoAllowReturnCallback = { !exitActivity() }
        mBinding.titleBar.setRightIvIconClick { onViewClick(this, it) }
    }

    override fun initData() {
        // A trip starts as soon as the page opens with a car connected.
        if (mViewModel.isConnectCar()) {
            // Without a connected car no journey is started here.
            mViewModel.startJourney()
        }
    }

    override fun initObservers() {
        mViewModel.showEndScheduleAnalysisDialogLiveData.observe(this) { show ->
            if (show == true) {
                // The first callback receives the entered report name and ends the trip saving it;
                // the second ends it without saving.
                showSaveReportTipDialog(RecordSaveTypeEnum.StartScheduleAnalysis, { name ->
                    mViewModel.endJourney(true, name)
                }, {
                    mViewModel.endJourney(false)
                })
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The flag is set on every resume and cleared in onPause, so the screen is kept on only
        // while the page is in front.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun onPause() {
        super.onPause()
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun finish() {
        // This runs on every way out, back key or title bar, before super.finish.
        mViewModel.alarmHelper?.onStopAlarm()
        mViewModel.globalCancelSending()
        super.finish()
    }

    override fun onWaterTemperatureAlarm(isStatus: Boolean) {
        // Each alarm callback writes its status straight to LiveData; assigning value must happen
        // on the main thread.
        mViewModel.waterTemperatureAlarmLivData.value = isStatus
    }

    override fun onSpeedAlarm(isStatus: Boolean) {
        mViewModel.speedAlarmLivData.value = isStatus
    }

    override fun onRevAlarm(isStatus: Boolean) {
        mViewModel.revAlarmLivData.value = isStatus
    }
}
