package com.telmeno.telmeno.ui

import android.content.Context
import android.content.Intent
import com.telmeno.telmeno.R
import com.telmeno.telmeno.db.record.entity.CodeRecord
import com.telmeno.telmeno.model.RealTimeValueBean
import com.telmeno.telmeno.ui.realtimedata.activity.RealTimeChartActivity
import com.telmeno.telmeno.ui.report.activity.ReportAnalyzeActivity
import com.telmeno.telmeno.ui.report.model.ReportCategoryBean
import com.telmeno.telmeno.ui.report.model.ReportListBean
import com.telmeno.telmeno.ui.report.viewmodel.ReportListViewModel

/** The extras that every caller in the app passes to the screens that need them (for ActivityWalkTest). */
object WalkExtras {
    @JvmStatic
    fun intentFor(context: Context, name: String): Intent? {
        val intent = Intent().setClassName(context, name)
        return when (name) {
            // From the live-data value list: the tapped PID.
            RealTimeChartActivity::class.java.name -> intent.putExtra(RealTimeChartActivity.VALUE_INTENT,
                RealTimeValueBean(pid = 0x0C, fullName = "Engine RPM", simpleName = "RPM", unit = "rpm", value = "800", showState = 0))
            // From the report list in compare mode: the two (or more) selected fault-code reports.
            ReportAnalyzeActivity::class.java.name -> intent.putParcelableArrayListExtra(ReportListViewModel.extraData,
                arrayListOf(report(2, "2026-12-02 10:00:00"), report(1, "2026-12-01 10:00:00")))
            else -> null
        }
    }

    private fun report(id: Long, time: String) = ReportListBean(id.toString(), ReportCategoryBean.ReportCategory.FaultCode, time,
        R.drawable.ic_next, ReportListBean.ReportListStatus.Selected, CodeRecord.createCodeRecord(id = id, creationTime = time, updateTime = time))
}
