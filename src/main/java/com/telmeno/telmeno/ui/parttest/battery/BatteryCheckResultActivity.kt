/*
 * Shows the outcome of a battery test. The caller passes the chart payload through the intent,
 * `initData` hands it to the view model, and two LiveData observers render what the view model
 * publishes: a `ReportBatteryBean` fills the status, result and voltage text views, and a list of
 * chart points draws an area-spline voltage curve. The result image's frame animation is started
 * in `onStart` and stopped in `onStop`. The title-bar icon opens a dialog whose HTML is built from
 * escaped string resources. The companion launcher writes the extras under the same keys that
 * `initData` and `isFromInspectionPage` read back.
 */
package com.telmeno.telmeno.ui.parttest.battery

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import com.telmeno.telmeno.R
import com.telmeno.telmeno.config.FontConfig
import com.telmeno.telmeno.databinding.ActivityBatteryCheckResultBinding
import com.telmeno.telmeno.databinding.LayoutBatteryResultBinding
import com.telmeno.telmeno.ui.dialog.CommonWebViewDialog
import com.telmeno.telmeno.ui.parttest.battery.viewmodel.BatteryCheckResultViewModel
import com.telmeno.telmeno.ui.report.model.ReportBatteryBean
import com.telmeno.baselibrary.base.activity.BaseMvvmActivity
import com.telmeno.dal.BatteryChartBean
import com.github.aachartmodel.aainfographics.aachartcreator.AAChartAnimationType
import com.github.aachartmodel.aainfographics.aachartcreator.AAChartModel
import com.github.aachartmodel.aainfographics.aachartcreator.AAChartType
import com.github.aachartmodel.aainfographics.aachartcreator.AASeriesElement
import com.github.aachartmodel.aainfographics.aachartcreator.AAOptions
import com.github.aachartmodel.aainfographics.aachartcreator.aa_toAAOptions
import com.github.aachartmodel.aainfographics.aaoptionsmodel.AATooltip
import com.github.aachartmodel.aainfographics.aaoptionsmodel.AAYAxis
import com.github.aachartmodel.aainfographics.aatools.AAGradientColor
import com.github.aachartmodel.aainfographics.aatools.AALinearGradientDirection

class BatteryCheckResultActivity :
    BaseMvvmActivity<ActivityBatteryCheckResultBinding, BatteryCheckResultViewModel>() {
    /**
     * Resolved once, when the activity object is constructed, and applied in `initView` to the
     * four voltage and time value views.
     */
    private val fontConfig: Typeface? = FontConfig.getFont(this)

    /**
     * Read on first access. A missing ENTER_TYPE extra yields true, and a null intent yields
     * false. The companion launcher always writes this extra, defaulting to false.
     */
    private val isFromInspectionPage by lazy {
        intent?.getBooleanExtra("ENTER_TYPE", true) ?: false
    }
    /**
     * Binding of the included result layout, assigned in `initView`. It is lateinit, so
     * `dealResultShow` or `updateChartView` running before that assignment would throw.
     */
    private lateinit var mIncludeResult: LayoutBatteryResultBinding

    override fun initView(savedInstanceState: Bundle?) {
        mIncludeResult = mBinding.includeResult
        mIncludeResult.tvFlameoutVol.typeface = this.fontConfig
        mIncludeResult.tvMaxvalue.typeface = this.fontConfig
        mIncludeResult.tvMinvalue.typeface = this.fontConfig
        mIncludeResult.tvTotalTime.typeface = this.fontConfig
    }

    /**
     * 初始化观察者
     */
    override fun initObservers() {
        // The observer is bound to this activity's lifecycle, so updates only reach the views
        // while the activity is at least started.
        mViewModel.reportBatteryLiveData.observe(this) { bean ->
            dealResultShow(bean!!)
        }
        // A null list of chart points is ignored, and the previous chart stays as drawn.
        mViewModel.chartEntriesLiveData.observe(this) { bean ->
            bean?.let { updateChartView(bean) }
        }
    }

    /**
     * 初始化点击事件
     */
    override fun initClick() {
        // The title bar's right icon opens the battery solution reference
        mBinding.titleBar.setRightIvIconClick {
            // The dialog body is the escaped HTML from `buildVoltageReferenceHtml`, so every
            // rebuild reflects the current locale's strings.
            CommonWebViewDialog.Builder(this)
                .setTitle(getString(R.string.batcheckBatterySolution))
                .setConfirm(getString(R.string.ok))
                .setHtmlContent(buildVoltageReferenceHtml())
                .show()
        }
    }
    override fun onStart() {
        super.onStart()
        // Restarts the result-frame animation each time the page becomes visible again. `onStop`
        // pairs with it by stopping the animation.
        this.mViewModel.startAnimation()
    }

    override fun onStop() {
        super.onStop()
        this.mViewModel.stopAnimation()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Each bean field is optional, and a null field leaves its view as it was. Pairs carry text
     * and colour; `shortResult` adds a background drawable as its third element. The animation
     * drawable is built from the frame resource, set on the image and started right away. This
     * covers data that arrives while the page is already started, after `onStart` has run.
     */
    private fun dealResultShow(reportBean: ReportBatteryBean) {
        reportBean.resultFrameBgRes?.let {resultFrame->
            val initAnimation = mViewModel.initAnimation(resultFrame)
            mBinding.imgResult.setImageDrawable(initAnimation)
            mViewModel.startAnimation()
        }
        reportBean.shortResult?.let {bean ->
            mBinding.tvStatus.apply {
                text = bean.first
                setTextColor(bean.second)
                background = bean.third
            }
        }
        reportBean.result?.let {bean ->
            mBinding.tvResult.apply {
                text = bean.first
                setTextColor(bean.second)
            }
        }
        reportBean.totalTime?.let {time ->
            mIncludeResult.tvTotalTime.text = time
        }
        reportBean.maxVoltage?.let {bean->
            mIncludeResult.tvMaxvalue.apply {
                text = bean.first
                setTextColor(bean.second)
            }
        }

        reportBean.minVoltage?.let {bean->
            mIncludeResult.tvMinvalue.apply {
                text = bean.first
                setTextColor(bean.second)
            }
        }

        reportBean.flameoutVoltage?.let {bean->
            mIncludeResult.tvFlameoutVol.apply {
                text = bean.first
                setTextColor(bean.second)
            }
        }
    }

    private fun updateChartView(data: ArrayList<BatteryChartBean.Chart.Data>) {
        // The x categories are plain indices, so three points give the labels "0", "1", "2", and
        // voltages are plotted in input order.
        val xLabels = data.indices.map { it.toString() }
        val yVals = data.map { it.voltage }
        val aaChartModel: AAChartModel = AAChartModel()
            .chartType(AAChartType.Areaspline)
            .animationType(AAChartAnimationType.EaseFrom)
            .dataLabelsEnabled(false)
            .legendEnabled(false)
            .markerRadius(0)
            .categories(xLabels.toTypedArray())
            .series(
                arrayOf(
                    AASeriesElement()
                        .data(yVals.toTypedArray())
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
        // The model is converted to full options here, because axis visibility, the y minimum, the
        // margins and the tooltip are only set on `AAOptions`.
        val aaOptions: AAOptions = aaChartModel.aa_toAAOptions()
        aaOptions.xAxis?.visible(false)
        // Both axes are hidden. The y axis is floored at 5, so the curve is scaled against 5 and
        // not against an automatically chosen lower bound.
        aaOptions.yAxis(
            AAYAxis()
                .visible(false)
                .min(5)
        )

        // Zero margins let the curve fill the whole chart view.
        aaOptions.chart?.marginBottom(0f)?.marginLeft(0f)?.marginRight(0f)?.marginTop(0f)
        aaOptions.tooltip(
            AATooltip()
                .enabled(false)
        )
        // Disabling the tooltip here, along with mouse tracking on the series, leaves the chart
        // display-only.
        mIncludeResult.lineChart.aa_drawChartWithChartOptions(aaOptions)
    }

    override fun initData() {
        // On API 33 and above, the typed `getParcelableExtra` overload is used; older versions use
        // the untyped one and then cast. A missing extra gives null, which is still passed on to
        // the view model. An extra of another type would fail the cast.
        val chartData =
            (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) intent.getParcelableExtra(
                "result_intent",
                BatteryChartBean.Chart::class.java
            ) else intent.getParcelableExtra<Parcelable>(
                "result_intent"
            )) as BatteryChartBean.Chart?
        mViewModel.dealCharData(chartData,this)
    }

    private fun buildVoltageReferenceHtml(): String {
        // Builds seven title-and-paragraph sections followed by a closing cue paragraph, and the
        // concatenation order is the order shown in the dialog. Sections three, four and six reuse
        // the same normal-result text as their content.
        return referenceSection(
            R.string.batcheckBatterySolutionTitleOne,
            R.string.batcheckBatterySolutionContentOne
        ) +
                referenceSection(
                    R.string.batcheckBatterySolutionTitleTwo,
                    R.string.batcheckBatterySolutionContentTwo
                ) +
                referenceSection(
                    R.string.batcheckBatterySolutionTitleThree,
                    R.string.batcheckBatteryTestResultNormal
                ) +
                referenceSection(
                    R.string.batcheckBatterySolutionTitleFour,
                    R.string.batcheckBatteryTestResultNormal
                ) +
                referenceSection(
                    R.string.batcheckBatterySolutionTitleFive,
                    R.string.batcheckBatterySolutionContentFive
                ) +
                referenceSection(
                    R.string.batcheckBatterySolutionTitleSix,
                    R.string.batcheckBatteryTestResultNormal
                ) +
                referenceSection(
                    R.string.batcheckBatterySolutionTitleSeven,
                    R.string.batcheckBatterySolutionContentSeven
                ) +
                "<p>${TextUtils.htmlEncode(getString(R.string.batcheckBatterySolutionCue))}</p>"
    }

    private fun referenceSection(titleRes: Int, contentRes: Int): String {
        // `htmlEncode` escapes markup characters such as `<`, `>` and `&`, so the resource text
        // shows literally and is not parsed as HTML.
        return "<h3>${TextUtils.htmlEncode(getString(titleRes))}</h3>" +
                "<p>${TextUtils.htmlEncode(getString(contentRes))}</p>"
    }

    companion object {
        /**
         * @param isFromInspectionPage whether the page is opened from the inspection page
         */
        fun toBatCheckResultPage(context: Context,batteryResult: BatteryChartBean.Chart?,isFromInspectionPage: Boolean = false) {
            val intent = Intent(context, BatteryCheckResultActivity::class.java)
            // With a null `batteryResult`, the extra is left out, and `initData` then passes null
            // to the view model.
            batteryResult?.apply {
                intent.putExtra(
                    "result_intent",
                    this as Parcelable
                )
            }
            // Always written, so `isFromInspectionPage` never falls back to its default when the
            // page is opened through this method.
            intent.putExtra("ENTER_TYPE", isFromInspectionPage)
            context.startActivity(intent)
        }
    }
}
