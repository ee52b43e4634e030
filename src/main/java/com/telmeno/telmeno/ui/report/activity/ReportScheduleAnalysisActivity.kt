/*
 * Shows one trip report. It reads a report id from the launching intent, asks the view model to
 * load that report, and fills a header list and the time, distance, speed, rpm and temperature
 * fields from the trip model it observes. When the model is null, each field gets an empty or zero
 * placeholder in the current unit system. A bubble popup on the title bar is built once and offers
 * two actions: share the report scroll view as a PDF, or delete the report. Deleting returns
 * RESULT_OK with the original list position.
 */
package com.telmeno.telmeno.ui.report.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.telmeno.telmeno.R
import com.telmeno.telmeno.common.unit.DisplayUnitHelper
import com.telmeno.telmeno.databinding.ActivityReportScheduleBinding
import com.telmeno.telmeno.db.database.LegacyDatabaseValueConverter
import com.telmeno.telmeno.ext.getDurTime
import com.telmeno.telmeno.model.schedule.TripL
import com.telmeno.telmeno.ui.dialog.MessageDialog
import com.telmeno.telmeno.ui.popup.BubbleItemBean
import com.telmeno.telmeno.ui.popup.CustomBubbleAttachPopup
import com.telmeno.telmeno.ui.report.adapter.ReportBasicInfoAdapter
import com.telmeno.telmeno.ui.report.viewmodel.ReportListViewModel
import com.telmeno.telmeno.ui.report.viewmodel.ReportScheduleViewModel
import com.telmeno.baselibrary.base.activity.BaseMvvmActivity
import com.telmeno.baselibrary.ext.gone
import com.telmeno.baselibrary.ext.onClick
import com.telmeno.baselibrary.ext.string
import com.telmeno.baselibrary.ext.visible
import com.telmeno.baselibrary.helper.SharePDFHelp
import com.telmeno.baselibrary.utils.getStringFromResource
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.PopupInfo
import com.lxj.xpopup.util.XPopupUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class ReportScheduleAnalysisActivity :
    BaseMvvmActivity<ActivityReportScheduleBinding, ReportScheduleViewModel>() {
    /**
     * Set only when the intent carries the id extra. The delete handler needs it before it deletes
     * anything or sets a result.
     */
    private var extraId: String? = null
    /**
     * Becomes -1 when the intent has no position extra. It is passed back unchanged in the delete
     * result.
     */
    private var extraPosition: Int? = null
    private val reportWholeJourney: String by lazy { getString(R.string.report_whole_journey) }
    /**
     * Label searched for inside the formatted distance text and swapped for the imperial unit in
     * formatReportDistance.
     */
    private val homeKm: String by lazy { getString(R.string.home_km) }
    private var mCustomBubbleAttachPopup: CustomBubbleAttachPopup? = null

    private val reportBasicInfoAdapter: ReportBasicInfoAdapter by lazy { ReportBasicInfoAdapter() }

    override fun initClick() {
        getMBinding().titleBar.onClick {
            // The popup is reused across taps, and the isShow check stops a second show call while
            // it is already open.
            val popup = getOrCreateRightTopPopup()
            if (!popup.isShow) popup.show()
        }
    }

    override fun initData() {
        intent?.run {
            // Loading starts only when the id extra is present. Without it, no request is made and
            // the observers never fire from here.
            getStringExtra(ReportListViewModel.extraID)?.run {
                extraId = this
                getMViewModel().getData(this)
            }
            extraPosition = intent.getIntExtra(ReportListViewModel.extraPosition, -1)
        }
    }


    @SuppressLint("SetTextI18n")
    override fun initObservers() {
        getMViewModel().headInfoLiveData.observe(this) { list ->
            getMBinding().headerBinding.tvBasicInfo.text =
                getStringFromResource(R.string.trip_report)
            reportBasicInfoAdapter.submitList(list.orEmpty())
        }
        getMViewModel().resultLiveData.observe(this) { model ->
            if (model != null) {
                // Only the clock time is shown, using the default formatting locale, so a trip
                // that crosses midnight shows an end time earlier than its start.
                val df = SimpleDateFormat("HH:mm:ss", Locale.getDefault(Locale.Category.FORMAT))
                val startTime = df.format(Date(model.startTime))
                val endTime = df.format(Date(model.endTime))
                getMBinding().startTimeText.text = startTime
                getMBinding().endTimeText.text = endTime
                // Distance prefers the numeric kilometre value and falls back to parsing the
                // stored text; see formatReportDistance.
                getMBinding().wholeJourneyText.text = formatReportDistance(model)
                getMBinding().idleTimeText.text =
                    "${string(R.string.idletime)}:${getDurTime(model.ldelTime)}"
                // The metric float wins when present; the stored legacy string is used only when
                // the float is null.
                getMBinding().maxSpeedText.text =
                    formatReportSpeed(model.maxSpeedKmH, model.maxSpeed)
                getMBinding().averageSpeedText.text =
                    formatReportSpeed(model.averageSpeedKmH, model.averageSpeed)
                getMBinding().maxRpmText.text = formatReportRpm(model.maxRpm)
                getMBinding().minWaterTempText.text = formatReportTemperature(model.minWater)
                getMBinding().maxWaterTempText.text = formatReportTemperature(model.maxWater)
                // The converter decides both whether the over-speed row is shown and what text it
                // carries.
                val overSpeedDisplay =
                    LegacyDatabaseValueConverter.overSpeedCount(
                        model.overSpeedCount,
                        model.isShowOverSpeedCount
                    )
                if (overSpeedDisplay.show) {
                    getMBinding().speedingLayout.visible()
                } else {
                    getMBinding().speedingLayout.gone()
                }
                getMBinding().modeNineText.text = overSpeedDisplay.value
                // A null break count shows as "0".
                getMBinding().modeTenText.text = model.breakCount ?: "0"
            } else {
                // No model: each field gets a zero or empty placeholder, built with the same
                // helpers as the loaded case so units match the current settings.
                val startTime = ""
                val endTime = ""
                val distance = formatReportDistance(null)
                getMBinding().startTimeText.text = startTime
                getMBinding().endTimeText.text = endTime
                getMBinding().wholeJourneyText.text = distance
                getMBinding().idleTimeText.text =
                    "${string(R.string.idletime)}:${getDurTime(0L)}"
                val zeroSpeed = DisplayUnitHelper.formatSpeedFromMetric(this, 0f)
                getMBinding().maxSpeedText.text = zeroSpeed
                getMBinding().averageSpeedText.text = zeroSpeed
                getMBinding().maxRpmText.text = formatReportRpm(null)
                val zeroTemperature = "0${DisplayUnitHelper.temperatureUnit(this)}"
                getMBinding().minWaterTempText.text = zeroTemperature
                getMBinding().maxWaterTempText.text = zeroTemperature
                // Unlike the loaded case, the placeholder always keeps the speeding row visible.
                getMBinding().speedingLayout.visible()
                getMBinding().modeNineText.text = "0"
                getMBinding().modeTenText.text = "0"
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        getMBinding().headerBinding.rvBasicInfo.run {
            layoutManager = LinearLayoutManager(this@ReportScheduleAnalysisActivity)
            adapter = reportBasicInfoAdapter
        }
    }

    private fun getOrCreateRightTopPopup(): CustomBubbleAttachPopup {
        mCustomBubbleAttachPopup?.let { return it }
        val popupInfo: PopupInfo = XPopup.Builder().popupInfo
        popupInfo.hasShadowBg = true
        // Kept alive after dismissal so the cached instance can be shown again; onDestroy
        // dismisses it explicitly.
        popupInfo.isDestroyOnDismiss = false
        // Anchored to the title bar's right icon and shifted 12dp to the left of it.
        popupInfo.offsetX = -XPopupUtils.dp2px(this, 12f)
        popupInfo.atView = getMBinding().titleBar.rightIvIconView
        popupInfo.isViewMode = true
        val share = BubbleItemBean(R.drawable.ic_share, getString(R.string.report_share), {
            sharePdf()
        })
        val delete = BubbleItemBean(R.drawable.ic_delete, getString(R.string.delete), {
            showDeleteDialog()
        })
        val popup = CustomBubbleAttachPopup(this, mutableListOf(share, delete))
        popup.popupInfo = popupInfo
        mCustomBubbleAttachPopup = popup
        return popup
    }

    private fun sharePdf() {
        // Saving runs before sharing, and the share call is given only the activity, not the view.
        SharePDFHelp.saveViewAsPdf(getMBinding().reportScrollView,this)
        SharePDFHelp.shareReportPdf(this)
    }

    private fun showDeleteDialog() {
        MessageDialog.Builder(this)
            .setTitle(getString(R.string.alert_tips))
            .setMessage(R.string.report_delete_confirm)
            .setCancel(getString(R.string.cancel))
            .setonCancelListener {
                it?.dismiss()
            }
            .setonConfirmListener {
                // With a null id, nothing is deleted and no result is set, so the caller gets the
                // activity's default RESULT_CANCELED. The screen still closes.
                extraId?.let { id ->
                    getMViewModel().deleteReport(id)
                    val intent = Intent()
                    intent.putExtra(ReportListViewModel.extraPosition, extraPosition)
                    setResult(Activity.RESULT_OK, intent)
                }
                it?.dismiss()
                finish()
            }.show()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Needed because the popup is not destroyed on dismiss; clearing the field drops the
        // reference to it.
        mCustomBubbleAttachPopup?.dismiss()
        mCustomBubbleAttachPopup = null
    }

    /**
     * Finds the first number and normalises a comma separator. For example, "12,5 km" matches
     * "12,5", becomes "12.5" and returns 12.5f. Null text or text without digits gives null.
     */
    private fun firstFloatOrNull(value: String?): Float? {
        val match = value?.let { NUMBER_REGEX.find(it)?.value } ?: return null
        return match.replace(',', '.').toFloatOrNull()
    }

    private fun formatReportDistance(model: TripL?): String {
        // Fallback order: numeric distanceKm, then the first number parsed from the distance text,
        // then 0. The result is converted to the display unit and given one decimal.
        val distanceKm = model?.distanceKm ?: firstFloatOrNull(model?.distance) ?: 0f
        return String.format(
            reportWholeJourney,
            DisplayUnitHelper.formatOneDecimal(DisplayUnitHelper.distanceFromMetric(distanceKm))
        ).let { text ->
            if (DisplayUnitHelper.isImperial()) {
                text.replace(homeKm, DisplayUnitHelper.distanceUnit(this))
            } else {
                text
            }
        }
    }

    /**
     * For example, speedKmH null with a legacy value of "" falls through to the formatted zero
     * speed. A non-blank legacy string is shown exactly as stored.
     */
    private fun formatReportSpeed(speedKmH: Float?, legacyValue: String?): String {
        return speedKmH?.let { DisplayUnitHelper.formatSpeedFromMetric(this, it) }
            ?: legacyValue.orDefault(DisplayUnitHelper.formatSpeedFromMetric(this, 0f))
    }

    private fun formatReportRpm(legacyValue: String?): String {
        // The rpm unit is appended to both the stored value and the "0" default.
        return "${legacyValue.orDefault("0")}${getString(R.string.obd_r_min)}"
    }

    private fun formatReportTemperature(legacyValue: String?): String {
        // A stored temperature string is returned untouched; only the "0" default gets the current
        // temperature unit added.
        return legacyValue.orDefault("0${DisplayUnitHelper.temperatureUnit(this)}")
    }

    private fun String?.orDefault(default: String): String {
        // Blank counts as missing, so " " also yields the default.
        return if (this.isNullOrBlank()) default else this
    }

    private companion object {
        // First signed number in a text, with either ',' or '.' as decimal separator
        val NUMBER_REGEX = Regex("-?\\d+(?:[.,]\\d+)?")
    }
}
