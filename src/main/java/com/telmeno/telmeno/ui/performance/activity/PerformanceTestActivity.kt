/*
 * Runs the live performance-test screen: it starts the view model's command sending, then mirrors
 * its LiveData onto the status text, the timer and two pairs of speed and rev dials. Only one dial
 * pair is visible at a time, chosen by a saved style number that the style screen can change; that
 * screen is opened from the title-bar bubble menu and its result comes back through styleLauncher.
 * The latest speed and rev are cached so that a style switch repaints the newly shown pair at
 * once. When an acceleration result arrives, the screen opens the result page and finishes, or
 * shows an unsupported-function state if the result is null. Leaving the screen always goes
 * through a confirm dialog.
 */
package com.telmeno.telmeno.ui.performance.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import com.telmeno.telmeno.R
import com.telmeno.telmeno.base.activity.BaseDeviceMvvmActivity
import com.telmeno.telmeno.common.alarm.AlarmListener
import com.telmeno.telmeno.common.unit.DisplayUnitHelper
import com.telmeno.telmeno.databinding.ActivityPerformanceTestBinding
import com.telmeno.telmeno.db.record.manager.RecordSaveTypeEnum
import com.telmeno.telmeno.ext.loadSirDelegate
import com.telmeno.telmeno.ext.showSaveReportTipDialog
import com.telmeno.telmeno.ui.dialog.MessageDialog
import com.telmeno.telmeno.ui.performance.viewmodel.PerformanceTestViewModel
import com.telmeno.telmeno.ui.popup.BubbleItemBean
import com.telmeno.telmeno.ui.popup.CustomBubbleAttachPopup
import com.telmeno.telmeno.ui.report.activity.ReportListActivity
import com.telmeno.telmeno.ui.report.model.ReportCategoryBean
import com.telmeno.baselibrary.ext.toJson
import com.telmeno.baselibrary.log.LogUtil
import com.telmeno.baselibrary.utils.getStringFromResource
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.util.XPopupUtils
import kotlin.math.roundToInt

class PerformanceTestActivity : BaseDeviceMvvmActivity<ActivityPerformanceTestBinding, PerformanceTestViewModel>(), AlarmListener {

    enum class MenuAction {
        REPORT,
        STYLE
    }

    /**
     * Kept so that showMoreMenu can dismiss an earlier popup before it builds a new one, since
     * popups are built with isDestroyOnDismiss set to false.
     */
    private var moreMenuPopup: CustomBubbleAttachPopup? = null
    /**
     * The value 1 selects the shine dials. It is set from the saved style in initView and replaced
     * by the style screen's result.
     */
    private var selectedDashboardStyle = 0
    /**
     * Latest readings, cached so that applyDashboardStyle can push them to whichever dial pair
     * becomes visible.
     */
    private var currentSpeed = 0f
    private var currentRev = 0f

    /**
     * Attached to llContent in initView and used to show the unsupported-function state when the
     * acceleration result is null.
     */
    val loadPage by loadSirDelegate()

    /**
     * Registered as a field initializer because activity-result launchers must be registered
     * before the activity starts. A result other than RESULT_OK leaves the current style
     * untouched.
     */
    private val styleLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode != RESULT_OK) {
            return@registerForActivityResult
        }

        // Falls back to the saved style when the result has no data or no style extra.
        selectedDashboardStyle = result.data?.getIntExtra(
            "extra_dashboard_style",
            getSavedDashboardStyle()
        ) ?: getSavedDashboardStyle()
        applyDashboardStyle(selectedDashboardStyle)
    }

    companion object {
        /**
         * 性能测试页面
         */
        fun toPerformanceTestPage(context: Context) {
            context.startActivity(Intent(context, PerformanceTestActivity::class.java))
        }
    }

    /**
     * exitActivity only shows the dialog and returns false, so super is not reached here; the
     * activity closes through the dialog's confirm finish().
     */
    override fun handleBackPressed() {
        if (exitActivity()) {
            super.handleBackPressed()
        }
    }

    override fun initClick() {
        // Returns true after exitActivity shows the dialog, because exitActivity returns false.
        mBinding.titleBar.mOnNoAllowReturnCallback = {
            !exitActivity()
        }
        mBinding.titleBar.setRightIvIconClick {
            showMoreMenu()
        }
    }

    override fun initData() {
        mViewModel.sentCommand()
    }

    override fun initObservers() {
        mViewModel.showSaveConfirmDialog.observe(this) {
            // The first callback saves with true and the callback's value; the second saves with
            // false.
            showSaveReportTipDialog(RecordSaveTypeEnum.PerformanceTest, {
                mViewModel.saveRecord(true, it)
            }, {
                mViewModel.saveRecord(false)
            })
        }

        mViewModel.tipLivData.observe(this) {
            // A null tip becomes empty text before its metric speed references are converted for
            // display.
            mBinding.tvState.text = DisplayUnitHelper.replaceMetricSpeedReference(it.orEmpty(), this, 0)
        }

        mViewModel.timerLivData.observe(this) {
            // Appends the timer value to the localized time label.
            mBinding.tvTime.text = R.string.time_colon.getStringFromResource() + it
        }

        mViewModel.curSpeedLiveData.observe(this) {
            // Both speed dials get the value, whether they are visible or not, and it is cached
            // for style switches.
            currentSpeed = it
            mBinding.speedDashboardView.updateValue(it)
            mBinding.shineDashBoardViewSpeed.updateValue(it)
        }

        mViewModel.curRevLiveData.observe(this) {
            currentRev = it
            mBinding.revDashboardView.updateValue(it)
            mBinding.shineDashBoardViewRev.updateValue(it)
        }

        mViewModel.accelerationLiveData.observe(this) {
            LogUtil.d("性能测试结果：" + it?.toJson())
            // A null result is treated as unsupported: the state is shown and the screen stays
            // open.
            if (it == null) {
                loadPage.showUnsupportedFunction()
                return@observe
            }

            PerformanceTestResultActivity.toPerformanceTestResultPage(this, it)
            // Finishing here means that Back on the result page does not return to the running
            // test.
            finish()
        }
    }


    override fun initView(savedInstanceState: Bundle?) {
        // This activity is the alarm listener; its three alarm callbacks are empty, so alarms
        // change nothing on this screen.
        mViewModel.createAlarmHelper(this, this)
        loadPage.registerAttachLayout(mBinding.llContent) {}
        val speedUnit = DisplayUnitHelper.speedUnit(this)
        // The dial limits are metric values converted to the display unit and rounded; with metric
        // units the maximums stay 240 and 200.
        val speedMax = DisplayUnitHelper.speedFromMetric(240f).roundToInt()
        val shineSpeedMax = DisplayUnitHelper.speedFromMetric(200f).roundToInt()
        mBinding.speedDashboardView.apply {
            minValue = 0
            maxValue = speedMax
            scaleCount = 8
            unitText = speedUnit
            invalidate()
        }

        mBinding.shineDashBoardViewSpeed.apply {
            minValue = 0
            maxValue = shineSpeedMax
            title = getString(R.string.speed)
            unitText = speedUnit
            initScaleLabels()
            invalidate()
        }

        mBinding.revDashboardView.apply {
            minValue = 0
            minMultiple = 1000
            maxValue = 8
            scaleCount = 8
            unitText = getString(R.string.obd_r_min)
            invalidate()
        }

        mBinding.shineDashBoardViewRev.apply {
            pointerOffset = 55f
            minValue = 0
            minMultiple = 1000
            maxValue = 8
            scaleCount = 8
            startAngle = 125
            endAngle = 290
            title = getString(R.string.rpm_speed)
            unitText = getString(R.string.obd_screentitletwo_unit)
            initScaleLabels()
            invalidate()
        }
        mBinding.tvEndTestTip.text = DisplayUnitHelper.replaceMetricSpeedReference(
            getString(R.string.performance_ends_test),
            this,
            100
        )
        // Runs after all four dials are configured, so the pair that becomes visible is already
        // set up.
        selectedDashboardStyle = getSavedDashboardStyle()
        applyDashboardStyle(selectedDashboardStyle)
    }

    override fun onSpeedAlarm(isStatus: Boolean) {

    }

    /**
     * 水温报警显示
     * @param isStatus Boolean 是否显示警告状态
     */
    override fun onWaterTemperatureAlarm(isStatus: Boolean) {

    }

    /**
     * 转速报警显示
     * @param isStatus Boolean 是否显示警告状态
     */
    override fun onRevAlarm(isStatus: Boolean) {

    }

    /**
     * Reads through the style activity, so both screens use the same stored value.
     */
    private fun getSavedDashboardStyle(): Int {
        return PerformanceTestStyleActivity.getSavedDashboardStyle(this)
    }

    private fun showMoreMenu() {
        // Closes any popup that is still showing before the reference is replaced.
        moreMenuPopup?.dismiss()
        val popupView = XPopup.Builder().popupInfo.apply {
            hasShadowBg = true
            isDestroyOnDismiss = false
            // Shifts the bubble 12 dp to the left, relative to the title bar's right icon.
            offsetX = -XPopupUtils.dp2px(this@PerformanceTestActivity, 12f)
            atView = mBinding.titleBar.rightIvIconView
            isViewMode = true
        }

        moreMenuPopup = CustomBubbleAttachPopup(
            mContext = this,
            itemList = mutableListOf(
                BubbleItemBean(
                    icon = R.drawable.ic_report,
                    itemName = getString(R.string.performance_test_menu_report),
                    id = MenuAction.REPORT.name,
                    onItem = {
                        ReportListActivity.toReportListPage(this@PerformanceTestActivity, ReportCategoryBean.ReportCategory.PerformanceTest)
                    }
                ),
                BubbleItemBean(
                    icon = R.drawable.ic_editor,
                    itemName = getString(R.string.performance_test_menu_style),
                    id = MenuAction.STYLE.name,
                    onItem = {
                        showStyleSetting()
                    }
                )
            )
        ).apply {
            popupInfo = popupView
        }.also {
            it.show()
        }
    }

    private fun showStyleSetting() {
        // Passes the current style so the style screen can start from it; its result is handled by
        // styleLauncher.
        PerformanceTestStyleActivity.toPerformanceTestStylePage(this, selectedDashboardStyle, styleLauncher)
    }

    private fun applyDashboardStyle(style: Int) {
        // Style 1 shows the shine dashboards, any other style the plain ones
        val shineStyle = style == 1
        mBinding.speedDashboardView.isVisible = !shineStyle
        mBinding.revDashboardView.isVisible = !shineStyle
        mBinding.shineDashBoardViewSpeed.isVisible = shineStyle
        mBinding.shineDashBoardViewRev.isVisible = shineStyle
        // Pushes the cached readings to all four dials after the visibility change; before any
        // reading arrives they are 0.
        mBinding.speedDashboardView.updateValue(currentSpeed)
        mBinding.revDashboardView.updateValue(currentRev)
        mBinding.shineDashBoardViewSpeed.updateValue(currentSpeed)
        mBinding.shineDashBoardViewRev.updateValue(currentRev)
    }

    private fun exitActivity(): Boolean {
        // Only the confirm action finishes the activity; dismissing the dialog keeps the test
        // running.
        MessageDialog.Builder(this)
            .setMessage(R.string.performance_exit)
            .setonConfirmListener {
                finish()
            }
            .show()
        // Callers read false as "do not exit now"; any exit happens later, in the confirm
        // listener.
        return false
    }

}
