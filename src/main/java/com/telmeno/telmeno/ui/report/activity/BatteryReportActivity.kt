/*
 * Shows one battery test report: it reads a report id and list position from the launching intent,
 * asks the view model for header details, result values and voltage samples, and renders each one
 * as its LiveData emits. Header lines are built by appending values to localized labels. Result
 * fields are applied only when non-null. The voltage samples drive an area-spline chart with its
 * axes, margins and tooltip stripped. A title-bar icon opens a lazily built bubble menu to share
 * the scrolled report as a PDF, or to delete it after confirmation, which returns the list
 * position to the caller with RESULT_OK.
 */
package com.telmeno.telmeno.ui.report.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.telmeno.telmeno.R
import com.telmeno.telmeno.config.FontConfig
import com.telmeno.telmeno.databinding.ActivityBatteryReportBinding
import com.telmeno.telmeno.databinding.LayoutBatteryResultBinding
import com.telmeno.telmeno.ui.dialog.MessageDialog
import com.telmeno.telmeno.ui.popup.BubbleItemBean
import com.telmeno.telmeno.ui.popup.CustomBubbleAttachPopup
import com.telmeno.telmeno.ui.report.model.ReportBatteryBean
import com.telmeno.telmeno.ui.report.viewmodel.BatteryReportViewModel
import com.telmeno.telmeno.ui.report.viewmodel.ReportListViewModel
import com.telmeno.baselibrary.base.activity.BaseMvvmActivity
import com.telmeno.baselibrary.ext.gone
import com.telmeno.baselibrary.helper.SharePDFHelp
import com.telmeno.baselibrary.utils.getStringFromResource
import com.telmeno.dal.BatteryChartBean
import com.github.aachartmodel.aainfographics.aachartcreator.AAChartAnimationType
import com.github.aachartmodel.aainfographics.aachartcreator.AAChartModel
import com.github.aachartmodel.aainfographics.aachartcreator.AAChartType
import com.github.aachartmodel.aainfographics.aachartcreator.AASeriesElement
import com.github.aachartmodel.aainfographics.aachartcreator.aa_toAAOptions
import com.github.aachartmodel.aainfographics.aaoptionsmodel.AATooltip
import com.github.aachartmodel.aainfographics.aaoptionsmodel.AAYAxis
import com.github.aachartmodel.aainfographics.aatools.AAGradientColor
import com.github.aachartmodel.aainfographics.aatools.AALinearGradientDirection
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.util.XPopupUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class BatteryReportActivity : BaseMvvmActivity<ActivityBatteryReportBinding, BatteryReportViewModel>() {

    /**
     * Assigned in initView and read by dealResultShow and updateChartView. It must be set before
     * any result or chart data is rendered, or Kotlin throws UninitializedPropertyAccessException.
     */
    private lateinit var mIncludeResult: LayoutBatteryResultBinding
    /**
     * Null when the intent lacks the extra, and then no header, result or chart data is requested.
     */
    private var extraId: String? = null
    /**
     * Falls back to -1 when the caller passed no position, and is sent back unchanged in the
     * delete result.
     */
    private var extraPosition: Int? = null

    /**
     * Built on the first menu tap, reused after that, and dismissed and cleared in onDestroy.
     */
    private var mCustomBubbleAttachPopup: CustomBubbleAttachPopup? = null

    override fun initClick() {
        mBinding.batTitleBar.setRightIvIconClick {
            showRightTopPopList()
        }
    }

    override fun initData() {
        intent?.let {
            extraId = it.getStringExtra(ReportListViewModel.extraID)
            // Both loads are started only when an id is present. The position below is read either
            // way.
            extraId?.let { id ->
                mViewModel.getHeadData(id)
                mViewModel.getBatResult(id, this@BatteryReportActivity)
            }
            extraPosition = it.getIntExtra(ReportListViewModel.extraPosition, -1)
        }
    }

    override fun initObservers() {
        mViewModel.headLiveData.observe(this) {
            // A null header puts back the bare labels, so values from an earlier emission do not
            // stay on screen.
            if (null == it) {
                mBinding.batMultiTime.text = getStringFromResource(R.string.time_colon)
                mBinding.batMultiName.text = getStringFromResource(R.string.report_vehicle_name)
                mBinding.batMultiVin.text = getStringFromResource(R.string.vin_colon)
                mBinding.batMultiMake.text = getStringFromResource(R.string.manufacturer)
                mBinding.batMultiDevice.text = getStringFromResource(R.string.device_name_colon)
                return@observe
            }

            // The label and value are joined with no separator, so any spacing or colon must come
            // from the string resource itself.
            val TimeText = getStringFromResource(R.string.time_colon) + it.time
            val NameText = getStringFromResource(R.string.report_vehicle_name) + it.vehicleName
            val VinText = getStringFromResource(R.string.vin_colon) + it.vin
            val MakeText = getStringFromResource(R.string.manufacturer) + it.make
            val DeviceText = getStringFromResource(R.string.device_name_colon) + it.deviceName

            mBinding.batMultiTime.text = TimeText
            mBinding.batMultiName.text = NameText
            mBinding.batMultiVin.text = VinText
            mBinding.batMultiMake.text = MakeText
            mBinding.batMultiDevice.text = DeviceText
        }

        mViewModel.batResultLiveData.observe(this) {
            // A null result is ignored and the views keep whatever they last showed.
            dealResultShow(it ?: return@observe)
        }

        // A null sample list leaves the chart as it was drawn last time.
        mViewModel.chartEntriesLiveData.observe(this) {
            if (null == it) {
                return@observe
            }
            updateChartView(it)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        mIncludeResult = mBinding.includeResult

        // fontConfig can be null, and the four value fields then keep the platform default
        // typeface.
        mIncludeResult.tvFlameoutVol.typeface = fontConfig
        mIncludeResult.tvMaxvalue.typeface = fontConfig
        mIncludeResult.tvMinvalue.typeface = fontConfig
        mIncludeResult.tvTotalTime.typeface = fontConfig
        mBinding.includeResult.ivSubtitleBg.gone()
    }

    override fun onDestroy() {
        super.onDestroy()
        mCustomBubbleAttachPopup?.dismiss()
        mCustomBubbleAttachPopup = null
    }

    /**
     * Each field is optional and skipped when null. For the three voltages, the pair holds the
     * display text first and a color int second. For result, only the text is used.
     */
    private fun dealResultShow(it: ReportBatteryBean){
        it.resultBgRes?.let {
            mBinding.batTestResultImage.setBackgroundResource(it)
        }

        it.result?.let {
            mBinding.batTestResult.text = it.first
        }

        it.totalTime?.let {
            mIncludeResult.tvTotalTime.text = it
        }


        it.maxVoltage?.let {
            mIncludeResult.tvMaxvalue.apply {
                text = it.first
                setTextColor(it.second)
            }
        }

        it.minVoltage?.let {
            mIncludeResult.tvMinvalue.apply {
                text = it.first
                setTextColor(it.second)
            }
        }

        it.flameoutVoltage?.let {
            mIncludeResult.tvFlameoutVol.apply {
                text = it.first
                setTextColor(it.second)
            }
        }
    }

    /**
     * Builds the popup only once, anchored to the title bar's right icon and shifted 12dp to the
     * left. Every later call returns the cached instance.
     */
    private fun getOrCreateRightTopPopup(): CustomBubbleAttachPopup {
        mCustomBubbleAttachPopup?.let {
            return it
        }

        val popupInfo = XPopup.Builder(this)
            .hasShadowBg(true)  //是否显示半透明背景
            .isLightNavigationBar(false) //浅色导航栏
            .offsetX(-XPopupUtils.dp2px(this, 12f))
            .atView(mBinding.batTitleBar.rightIvIconView)
            .autoOpenSoftInput(true)
            .popupInfo

        // The menu order is share first, then delete. Each item calls straight into the matching
        // private method.
        val mActionList: Array<BubbleItemBean> = arrayOf(
            BubbleItemBean(
                icon = R.drawable.ic_share,
                itemName = getString(R.string.report_share),
                onItem = { sharePdf() }),
            BubbleItemBean(
                icon = R.drawable.ic_delete,
                itemName = getString(R.string.delete),
                onItem = { showDeleteDialog() })
        )

        return CustomBubbleAttachPopup(
            this,
            mActionList.toMutableList()
        ).apply {
            this.popupInfo = popupInfo
            // Caching here lets onDestroy find and dismiss the same popup.
            mCustomBubbleAttachPopup = this
        }
    }

    private fun showRightTopPopList() {
        getOrCreateRightTopPopup().apply {
            // This check skips show() while the popup is already on screen, so repeated taps do
            // nothing.
            if (!isShow) {
                show()
            }
        }
    }


    private fun sharePdf() {
        // The scroll view is first saved as a PDF and only then shared. It runs on the main
        // dispatcher because it reads the on-screen view hierarchy.
        lifecycleScope.launch(Dispatchers.Main) {
            SharePDFHelp.saveViewAsPdf(mBinding.batScrollView, this@BatteryReportActivity)
            SharePDFHelp.shareReportPdf(this@BatteryReportActivity)
        }
    }


    private fun showDeleteDialog() {
        MessageDialog.Builder(this)
            .setTitle(getString(R.string.alert_tips))
            .setMessage(R.string.report_delete_confirm)
            .setCancel(getString(R.string.cancel))
            .setonCancelListener { dialog -> dialog?.dismiss() }
            .setonConfirmListener {
                // The delete request goes to the view model before the result is set and the
                // activity finishes.
                mViewModel.deleteReport(extraId!!)

                // The result intent carries the list position so the caller can locate the deleted
                // row. It is -1 if none was passed in.
                Intent().apply {
                    putExtra(ReportListViewModel.extraPosition, extraPosition)
                    setResult(Activity.RESULT_OK, this)
                }
                it?.dismiss()
                finish()
            }
            .show()
    }

    /**
     * Resolved once when the activity object is constructed, and applied in initView to the four
     * value fields.
     */
    private val fontConfig: Typeface? = FontConfig.getFont(this)

    private fun updateChartView(data: ArrayList<BatteryChartBean.Chart.Data>) {
        // X categories are just sample indices. For three samples they are "0", "1" and "2", and
        // the series holds those three voltages in the same order.
        val categories: ArrayList<String> = ArrayList()
        for (i in data.indices) {
            categories.add("" + i)
        }

        // Pre-sized to the sample count because exactly one voltage is added per sample.
        val dataList: ArrayList<Any> = ArrayList<Any>(data.size)
        for (v in data) {
            dataList.add(v.voltage)
        }

        // Data labels, legend and markers are off, and mouse tracking is disabled, so only the
        // filled line is drawn.
        val model = AAChartModel()
            .chartType(AAChartType.Areaspline)
            .animationType(AAChartAnimationType.EaseFrom)
            .dataLabelsEnabled(false)
            .legendEnabled(false)
            .markerRadius(0)
            .categories(categories.toTypedArray())
            .series(
                arrayOf<Any>(
                    AASeriesElement()
                        .data(dataList.toTypedArray())
                        .lineWidth(2)
                        .color("#2662F0")
                        .fillColor(
                            AAGradientColor.linearGradient(
                                AALinearGradientDirection.ToTop,
                                "rgba(255, 255, 255, 1)",
                                "rgba(211, 223, 252, 1)"
                            )
                        )
                        .enableMouseTracking(false)
                )
            )

        // 创建 AAOptions 实例，并进一步完善 options，然后将其绘制到图表上
        val options = model.aa_toAAOptions()
        // The x axis is hidden, since its index categories carry no meaning for the reader.
        options.xAxis?.visible(false)
        // The hidden y axis has its lower bound set to 5. Voltages below 5 therefore fall outside
        // the plotted range.
        options.yAxis(
            AAYAxis().visible(false).min(5)
        )

        // Zeroing all four margins lets the plot fill the whole chart view.
        options.chart?.apply {
            marginBottom(0f)
            marginLeft(0f)
            marginRight(0f)
            marginTop(0f)
        }
        // The tooltip is disabled to match the disabled mouse tracking, so touches show nothing.
        options.tooltip(AATooltip().enabled(false))

        // 绘制 AAOptions
        mIncludeResult.lineChart.aa_drawChartWithChartOptions(options)
    }
}
