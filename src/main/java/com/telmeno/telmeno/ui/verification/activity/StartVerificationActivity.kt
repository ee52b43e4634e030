/*
 * A screen where the user records three manual checks (the OBD interface, the fault indicator with
 * the key on, and the fault indicator with the engine running) and then starts an automated check.
 * Each choice comes from a list dialog, and the picked index is stored as the matching state
 * field. updateManualCheckUI then redraws the three value labels from those fields. The start
 * button needs a connected car and a passing interface and key-on state; it then hands all three
 * states to the view model and sends a command. Observers drive the loading indicator, ask the
 * engine-running question once OBD data is ready, and open the result page.
 */
package com.telmeno.telmeno.ui.verification.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.telmeno.telmeno.R
import com.telmeno.telmeno.base.activity.BaseDeviceMvvmActivity
import com.telmeno.telmeno.databinding.ActivityStartVerificationBinding
import com.telmeno.telmeno.ext.LoadSirDelegate
import com.telmeno.telmeno.ext.loadSirDelegate
import com.telmeno.telmeno.model.SelectItemBean
import com.telmeno.telmeno.ui.dialog.CommonWebViewDialog
import com.telmeno.telmeno.ui.dialog.ListSelectDialog
import com.telmeno.telmeno.ui.dialog.MessageDialog
import com.telmeno.telmeno.ui.help.html.UserHelpUrlManager
import com.telmeno.telmeno.ui.popup.BubbleItemBean
import com.telmeno.telmeno.ui.popup.CustomBubbleAttachPopup
import com.telmeno.telmeno.ui.report.activity.ReportListActivity
import com.telmeno.telmeno.ui.report.model.ReportCategoryBean
import com.telmeno.telmeno.ui.verification.viewmodel.StartVerificationViewModel
import com.telmeno.baselibrary.ext.onClick
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.util.XPopupUtils

class StartVerificationActivity: BaseDeviceMvvmActivity<ActivityStartVerificationBinding, StartVerificationViewModel>() {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, StartVerificationActivity::class.java))
        }
    }

    private val loadPage by loadSirDelegate()

    private var mMenuPopup: CustomBubbleAttachPopup? = null

    /**
     * With these defaults a fresh screen passes both start-button gates. The engine-running value
     * is never gated here and is only forwarded.
     */
    private var obdInterfaceState = 0 // 0-Normal / 1-Interface not found / 2-Interface damaged
    private var ignitionOnMilState = 0 // 0-ON / 1-OFF, key ON
    private var engineRunningMilState = 1 // 0-ON / 1-OFF, engine running

    override fun initView(savedInstanceState: Bundle?) {
        // The view model is registered as a lifecycle observer, so it receives this activity's
        // lifecycle events.
        lifecycle.addObserver(mViewModel)

        loadPage.registerAttachLayout(mBinding.rlContent)
        mBinding.titleBar.setMiddleText(getString(R.string.text_verification))
        // Called before any selection so the labels show the default states rather than empty
        // text.
        updateManualCheckUI()
    }

    override fun initData() {

    }

    private fun indicatorOptions() = listOf(
        getString(R.string.verification_indicator_on),
        getString(R.string.verification_indicator_off)
    )

    /**
     * Only 0 maps to "on"; every other value, including out-of-range ones, is shown as "off".
     */
    private fun indicatorText(state: Int): String {
        return getString(
            if (state == 0) R.string.verification_indicator_on
            else R.string.verification_indicator_off
        )
    }

    private fun showFaultIndicatorHelp() {
        MessageDialog.Builder(this)
            .setTitle(getString(R.string.malfunction_indicator_light))
            .setMessage(getString(R.string.verification_indicator_help))
            .setConfirm(getString(R.string.verification_confirm))
            .show()
    }

    /**
     * The "yes" label sits on the cancel button and reports 0, while "no" sits on the confirm
     * button and reports 1.
     */
    private fun showFinalEngineRunningConfirm() {
        MessageDialog.Builder(this)
            .setTitle(getString(R.string.verification_indicator_visual_check))
            .setMessage(getString(R.string.verification_engine_running_question))
            .setCancel(getString(R.string.verification_yes))
            .setConfirm(getString(R.string.verification_no))
            .setonConfirmListener {
                mViewModel.finalizeReport(1)
            }
            .setonCancelListener {
                mViewModel.finalizeReport(0)
            }
            .show()
    }

    override fun initClick() {

        mBinding.itemObdInterface.onClick {
            // Option order must match the field encoding: index 0 normal, 1 not found, 2 damaged,
            // as read back by updateManualCheckUI and showNotQualifiedDialog.
            showSelectDialog(
                getString(R.string.verification_obd_interface_check),
                listOf(
                    getString(R.string.verification_normal),
                    getString(R.string.verification_interface_not_found),
                    getString(R.string.verification_interface_damaged)
                )
            ) { index ->
                obdInterfaceState = index
                updateManualCheckUI()
            }
        }

        mBinding.itemMilIgnitionOn.onClick {
            // indicatorOptions lists "on" before "off", so the picked index lands directly on the
            // 0-ON / 1-OFF encoding.
            showSelectDialog(
                getString(R.string.verification_indicator_ignition_title),
                indicatorOptions()
            ) { index ->
                ignitionOnMilState = index
                updateManualCheckUI()
            }
        }

        mBinding.itemMilEngineRunning.onClick {
            showSelectDialog(
                getString(R.string.verification_indicator_running_title),
                indicatorOptions()
            ) { index ->
                engineRunningMilState = index
                updateManualCheckUI()
            }
        }

        mBinding.btnStartCheck.onClick {
            // When no car is connected, the tap does nothing at all: no dialog and no message.
            if (mViewModel.isConnectCar()) {
                // For example, picking "Interface damaged" stores 2, which shows dialog type 1 and
                // returns before any results reach the view model.
                if (obdInterfaceState != 0) {
                    showNotQualifiedDialog(1)
                    return@onClick
                }

                if (ignitionOnMilState != 0) {
                    showNotQualifiedDialog(2)
                    return@onClick
                }

                // The results must be stored before sentCommand, which runs the check that later
                // feeds obdDataReadyLiveData.
                mViewModel.setManualCheckResults(
                    obdInterfaceState,
                    ignitionOnMilState,
                    engineRunningMilState
                )
                mViewModel.sentCommand()
            }
        }

        mBinding.tvVerificationGuide.onClick {
            showFaultIndicatorHelp()
        }

        mBinding.titleBar.setRightIvIconClick { showMoreMenu() }
    }

    /**
     * Type 1 means the interface check failed; any other type is treated as an abnormal key-on
     * indicator.
     */
    private fun showNotQualifiedDialog(type: Int) {
        val title = getString(
            if (type == 1) R.string.verification_obd_interface_check
            else R.string.verification_indicator_abnormal
        )

        val content = when (type) {
            1 -> {
                // State 1 gets the "not found" repair text; any other non-zero state, which is 2
                // from the list, gets the "damaged" text.
                if (obdInterfaceState == 1) {
                    getString(R.string.verification_interface_not_found_repair)
                } else {
                    getString(R.string.verification_interface_damaged_repair)
                }
            }

            else -> {
                getString(R.string.verification_repair_recheck)
            }
        }

        MessageDialog.Builder(this).setTitle(title).setMessage(content).setCancel(null).show()
    }

    private fun showMoreMenu() {
        // Any open popup is dismissed first, so repeated taps on the icon do not stack several
        // menus.
        mMenuPopup?.dismiss()

        // Popup settings, anchored to the title bar's right icon
        val popupInfo = XPopup.Builder().popupInfo
        popupInfo.hasShadowBg = true
        popupInfo.isDestroyOnDismiss = false
        // A negative offset shifts the bubble 12dp to the left of the anchor icon.
        popupInfo.offsetX = -XPopupUtils.dp2px(this, 12f)
        popupInfo.atView = mBinding.titleBar.rightIvIconView
        popupInfo.isViewMode = true

        val list = mutableListOf(
            BubbleItemBean(R.drawable.ic_report, getString(R.string.performance_test_menu_report),
                {
                    ReportListActivity.toReportListPage(this, ReportCategoryBean.ReportCategory.ChinaCheck)
                })
        ).apply {
            // Only the help entry passes the extra "HELP" argument; the report entry uses the
            // constructor without it.
            add(BubbleItemBean(R.drawable.ic_common_help_blue,getString(R.string.help), {
                CommonWebViewDialog.Builder(this@StartVerificationActivity)
                    .setTitle(getString(R.string.verification_tip))
                    .setConfirm(getString(R.string.verification_confirm))
                    .setUrl(UserHelpUrlManager.getAnnualInspection())
                    .show()
            },"HELP"))
        }

        // The configured popupInfo replaces the popup's own, so the anchor, offset and shadow
        // settings above take effect.
        mMenuPopup = CustomBubbleAttachPopup(this, list).apply {
            this.popupInfo = popupInfo
        }
        mMenuPopup?.show()

    }

    override fun initObservers() {
        mViewModel.loadingLiveData.observe(this) {
            if (it) {
                showLoading(getString(R.string.detecting_please_wait))
            } else {
                dismissLoading()
            }
        }

        // Only a true value triggers the question; false updates are ignored.
        mViewModel.obdDataReadyLiveData.observe(this) {
            if (it) {
                showFinalEngineRunningConfirm()
            }
        }

        mViewModel.resultLiveData.observe(this) {
            // Every emitted result opens the result page, so each new value starts another
            // activity.
            StartVerificationResultActivity.toStartVerificationResultPage(this,it)
        }
    }


    private fun showSelectDialog(
        title: String,
        options: List<String>,
        onSelected: (position: Int) -> Unit
    ) {
        // Each item carries its own list position as data, so the confirm callback can recover the
        // index without matching strings.
        val dataList = options.mapIndexed { index: Int, option: String ->
            SelectItemBean<Any>(content = option, data = index)
        }

        ListSelectDialog.Builder(this)
            .setTitle(title)
            .setData(dataList.toMutableList())
            .setCancel(null)
            .setonConfirmListener { item, _ ->
                onSelected(item!!.data as Int)
            }
            .show()
    }

    private fun updateManualCheckUI() {
        // Any value other than 0 or 1 is shown as "damaged".
        mBinding.tvObdInterfaceValue.text = when (obdInterfaceState) {
            0 -> getString(R.string.verification_normal)
            1 -> getString(R.string.verification_interface_not_found)
            else -> getString(R.string.verification_interface_damaged)
        }
        mBinding.tvMilIgnitionOnValue.text = indicatorText(ignitionOnMilState)
        mBinding.tvMilEngineRunningValue.text = indicatorText(engineRunningMilState)
    }
}
