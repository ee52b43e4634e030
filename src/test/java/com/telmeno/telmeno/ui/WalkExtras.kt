package com.telmeno.telmeno.ui

import android.content.Context
import android.content.Intent
import com.telmeno.baselibrary.ext.toJson
import com.telmeno.telmeno.R
import com.telmeno.telmeno.config.AppConfig
import com.telmeno.telmeno.constant.HttpConstant
import com.telmeno.telmeno.db.record.entity.CodeRecord
import com.telmeno.telmeno.model.RealTimeValueBean
import com.telmeno.telmeno.ui.help.activity.UserHelpTypeActivity
import com.telmeno.telmeno.model.specialcar.CarInitParams
import com.telmeno.telmeno.ui.realtimedata.activity.RealTimeChartActivity
import com.telmeno.telmeno.ui.report.activity.ReportAnalyzeActivity
import com.telmeno.telmeno.ui.report.activity.ReportCategoryActivity
import com.telmeno.telmeno.ui.report.activity.ReportListActivity
import com.telmeno.telmeno.ui.report.activity.VehiclesActivity
import com.telmeno.telmeno.ui.report.model.ReportCategoryBean
import com.telmeno.telmeno.ui.report.model.ReportListBean
import com.telmeno.telmeno.ui.report.viewmodel.ReportListViewModel
import com.telmeno.telmeno.ui.specialcar.activity.SpecialCarTestActivity
import com.telmeno.telmeno.ui.specialcar.activity.VideoActivity
import com.telmeno.telmeno.ui.store.VehicleStoreActivity
import com.telmeno.telmeno.ui.webview.CommonWebViewActivity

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
            // From the report pages (toReportListPage): the category, and the current vehicle or -1.
            ReportListActivity::class.java.name -> intent.putExtra(ReportCategoryActivity.extraCategory, ReportCategoryBean.ReportCategory.FaultCode.name)
                .putExtra(ReportCategoryActivity.extraVehicleId, -1L)
            // From the vehicle list of the reports: the vehicle's id and its shown name.
            ReportCategoryActivity::class.java.name -> intent.putExtra(VehiclesActivity.ExtraID, 1L).putExtra(VehiclesActivity.ExtraVehicleName, "Test car")
            // From the user page (VehicleStoreActivity.start): the serial of the D7000 device.
            VehicleStoreActivity::class.java.name -> intent.putExtra("vehicleStoreSn", "D7000TEST0001")
            // From the about page and the sign-in pages (toCommonWebViewPage): a title and an address.
            CommonWebViewActivity::class.java.name -> intent.putExtra(CommonWebViewActivity.KEY_TITLE, context.getString(R.string.privacy_policy1))
                .putExtra(CommonWebViewActivity.KEY_URL, HttpConstant.HTML_PRIVACY_POLICY_ZH)
            // From the brand pages (toSpecialCarTestPage): the car's start parameters as JSON.
            SpecialCarTestActivity::class.java.name -> intent.putExtra(SpecialCarTestActivity.KEY_DATA, CarInitParams(carName = "DEMO").toJson())
            // From the brand help (toVideoActivity): the video's address and name.
            VideoActivity::class.java.name -> intent.putExtra("videoPath", System.getProperty("telmeno.backend.url") + "/video/help.mp4")
                .putExtra("videoTitle", "Help video")
            // From the help list (UserHelpActivity): the device's name, the 3110 adapter's first.
            UserHelpTypeActivity::class.java.name -> intent.putExtra("key_device_name", AppConfig.BTNAMEJUDGE_3110)
            else -> null
        }
    }

    private fun report(id: Long, time: String) = ReportListBean(id.toString(), ReportCategoryBean.ReportCategory.FaultCode, time,
        R.drawable.ic_next, ReportListBean.ReportListStatus.Selected, CodeRecord.createCodeRecord(id = id, creationTime = time, updateTime = time))
}
