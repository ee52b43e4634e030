/*
 * Shows vehicle fault codes, either by running a live scan through FaultScanViewModel or by
 * showing a result passed in the launching intent. initView sets up the list and picks the mode
 * from intent extras. initObservers maps the view model's screen state, count, list, toast and
 * clear-failure events onto the buttons, the loading animation, the maker dialog and the list's
 * empty or success page. initClick sends the rescan, clear and menu taps to the view model. The
 * companion's start functions build the intents that choose the mode.
 */
package com.telmeno.telmeno.ui.obd.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.recyclerview.widget.LinearLayoutManager
import com.telmeno.telmeno.R
import com.telmeno.telmeno.base.activity.BaseDeviceMvvmActivity
import com.telmeno.telmeno.common.CommonManager
import com.telmeno.telmeno.databinding.ActivityFaultScanBinding
import com.telmeno.telmeno.ext.loadSirDelegate
import com.telmeno.telmeno.model.diagnosis.AllReadCodesDefineBean
import com.telmeno.telmeno.model.obd.enums.ObdCarBrandEnum
import com.telmeno.telmeno.ui.dialog.ListSelectDialog
import com.telmeno.telmeno.ui.dialog.MessageDialog
import com.telmeno.telmeno.ui.obd.adapter.FaultScanAdapter
import com.telmeno.telmeno.ui.obd.ext.dismissObdLoadingAnim
import com.telmeno.telmeno.ui.obd.ext.showObdLoadingAnim
import com.telmeno.telmeno.ui.obd.viewmodel.FaultScanItem
import com.telmeno.telmeno.ui.obd.viewmodel.FaultScanViewModel
import com.telmeno.telmeno.ui.popup.BubbleItemBean
import com.telmeno.telmeno.ui.popup.CustomBubbleAttachPopup
import com.telmeno.telmeno.ui.report.activity.ReportListActivity
import com.telmeno.telmeno.ui.report.model.ReportCategoryBean
import com.telmeno.baselibrary.ext.color
import com.telmeno.baselibrary.ext.gone
import com.telmeno.baselibrary.ext.visible
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.util.XPopupUtils

/**
 * Fault scan screen.
 *
 * Two modes are supported through intent extras:
 * - [MODE_SCAN]: perform a live scan against the connected device.
 * - [MODE_VIEW]: display a pre-fetched [AllReadCodesDefineBean] without scanning.
 */
class FaultScanActivity :
    BaseDeviceMvvmActivity<ActivityFaultScanBinding, FaultScanViewModel>() {

    /**
     * The fault-level flag is read once, when the adapter is first used; the same CommonManager
     * flag is passed again to the detail page on item click.
     */
    private val mAdapter by lazy { FaultScanAdapter(CommonManager.shouldShowFaultLevel()) }
    /**
     * Kept so showMoreMenu can dismiss the previous popup before it builds a new one.
     */
    private var mMenuPopup: CustomBubbleAttachPopup? = null
    /**
     * Kept so the screen-state observer can dismiss the dialog and showSelectBrand can skip
     * opening a second one.
     */
    private var mBrandDialog: ListSelectDialog.Builder? = null

    /**
     * Registered on the list in initView, then switched between the empty, success and unsupported
     * pages.
     */
    private val loadPage by loadSirDelegate()




    private fun showDiagnosticProblem() {
        // Joins three label and content pairs, for important, temporary and historical codes,
        // separated by blank lines.
        MessageDialog.Builder(this).setTitle(R.string.help).setMessage(
            "${getString(R.string.importantcode)}: \n${getString(R.string.diagnoicTroubleCodeDialogContentOne)}" +
                    "\n\n${getString(R.string.temporarycode)}: \n${getString(R.string.diagnoicTroubleCodeDialogContentTwo)}" +
                    "\n\n${getString(R.string.historcalcode)}: \n${getString(R.string.diagnoicTroubleCodeDialogContentThree)}"
        ).setConfirm(getString(R.string.ok)).setCancel(null).show()

    }

    private fun showMoreMenu() {
        // A new popup is built on every tap, so any earlier one is closed first to keep them from
        // stacking.
        mMenuPopup?.dismiss()

        val popupInfo = XPopup.Builder().popupInfo.apply {
            hasShadowBg = true
            // The popup is not destroyed on dismiss, so mMenuPopup still holds a usable view for
            // the dismiss call above.
            isDestroyOnDismiss = false

            // Moves the bubble 12 dp to the left of its anchor; dp2px converts to pixels.
            offsetX = -XPopupUtils.dp2px(this@FaultScanActivity, 12f)

            // Anchored to the same title-bar icon whose click opens this menu.
            atView = mBinding.titleBar.getRightIvIconView()
            isViewMode = true
        }

        val items = mutableListOf(
            BubbleItemBean(
                R.drawable.ic_report,
                getString(R.string.performance_test_menu_report),
                { ReportListActivity.toReportListPage(this, ReportCategoryBean.ReportCategory.FaultCode) },
                "REPORT"
            ),
            BubbleItemBean(
                R.drawable.ic_common_help_blue,
                getString(R.string.help),
                { showDiagnosticProblem() },
                "HELP"
            )
        )

        val view = CustomBubbleAttachPopup(this, items)
        view.popupInfo = popupInfo
        mMenuPopup = view
        view.show()
    }

    /**
     * Used both as the initial page in initView and whenever the observed list is null or empty.
     */
    private fun showScanEmpty() {
        loadPage.showEmpty(R.string.no_fault_codes_for_this_vehicle,R.drawable.ic_fault_scam_empty)
    }

    private fun showSelectBrand() {
        // The screen-state observer calls this on every emission while showMakerDialog is true, so
        // a dialog that is already open is left alone.
        if (mBrandDialog?.isShowing == true) return

        val allItems = ObdCarBrandEnum.getAllBrandSelectItems(this)

        // Auto-dismiss is off, so the dialog closes only through the confirm listener or when the
        // observer sees showMakerDialog turn false.
        mBrandDialog = ListSelectDialog.Builder(this)
            .setTitle(getString(R.string.select_manufacturer))
            .enableSearch()
            .setAutoDismiss(false)
            .setCancel(null)
            .setonConfirmListener { item, dialog ->
                val enumData = item?.data as? ObdCarBrandEnum
                // Only a selection whose data is an ObdCarBrandEnum reaches the view model, as its
                // decimalId and formatted display text; anything else just closes the dialog.
                if (enumData != null) {
                    mViewModel.onMakerSelected(
                        makeId = enumData.decimalId,
                        makerName = CommonManager.formatBrandForDisplay(item!!.content)
                    )
                }
                dialog?.dismiss()
            }
            .setData(allItems.toMutableList()).also {
                it.show()
            }
    }

    override fun initClick() {
        mBinding.titleBar.setRightIvIconClick { showMoreMenu() }
        mBinding.btnRescan.setOnClickListener { mViewModel.startScan() }
        // Clearing needs confirmation; only the confirm button calls clearFaultCodes, and a
        // failure comes back through clearFailedEvent.
        mBinding.btnClearFaultCode.setOnClickListener {
            MessageDialog.Builder(this)
                .setMessage(getString(R.string.clear_fault_code_tips))
                .setConfirm(getString(R.string.ok))
                .setonConfirmListener { dialog ->
                    mViewModel.clearFaultCodes()
                    dialog?.dismiss()
                }
                .show()
        }
    }

    /**
     * Loading starts in initView instead, where the mode is known.
     */
    override fun initData() {}

    override fun initObservers() {
        // Each emission drives three separate things: button enablement, the loading animation and
        // the maker dialog.
        mViewModel.screenState.observe(this) { state ->

            if (state.isScanning) {
                // Block interaction while scanning
                mBinding.btnRescan.isEnabled = false
                // Both actions are blocked during a scan, so a rescan or clear cannot start
                // mid-scan; the count view is made visible once scanning begins.
                mBinding.btnClearFaultCode.isEnabled = false
                mBinding.tvFaultCount.visible()
            } else {
                mBinding.btnRescan.isEnabled = true
                mBinding.btnClearFaultCode.isEnabled = true
            }

            if (state.isLoading) {
                showObdLoadingAnim()
            } else {
                dismissObdLoadingAnim()
            }

            if (state.showMakerDialog) {
                showSelectBrand()
            } else {
                mBrandDialog?.dismiss()
            }
        }

        // For example, 3 shows a red "3" and 0 shows a green "0".
        mViewModel.faultCount.observe(this) { count ->
            if (count > 0) {
                mBinding.tvFaultCount.setTextColor(color(this, R.color.item_state_red))
            } else {
                mBinding.tvFaultCount.setTextColor(color(this, R.color.item_state_green))
            }
            mBinding.tvFaultCount.text = count.toString()
        }

        // The list is submitted even when empty, so rows from an earlier scan are cleared along
        // with the empty page being shown.
        mViewModel.faultList.observe(this) { items ->
            if (items.isNullOrEmpty()) {
                showScanEmpty()
            } else {
                loadPage.showSuccess()
            }
            mAdapter.submitList(items)
        }

        mViewModel.toastEvent.observe(this) { message ->
            showToast(message)
        }

        // A single-button dialog that only closes itself.
        mViewModel.clearFailedEvent.observe(this) {
            MessageDialog.Builder(this)
                .setTitle(R.string.clear_failed)
                .setMessage(getString(R.string.clear_failed_tips))
                .setConfirm(getString(R.string.ok)).setCancel(null)
                .setonConfirmListener { dialog -> dialog?.dismiss() }.show()
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        mBinding.rvFaultList.apply {
            layoutManager = LinearLayoutManager(this@FaultScanActivity)
            adapter = mAdapter
        }
        // The list must be registered before any loadPage page call; it starts on the empty page
        // until data arrives.
        loadPage.registerAttachLayout(mBinding.rvFaultList)
        showScanEmpty()

        // Defaults to MODE_SCAN when the extra is absent, as with start().
        val mode = intent.getIntExtra(EXTRA_MODE, MODE_SCAN)
        if (mode == MODE_VIEW) {
            // View-only mode: hide left panel, header, and control bar
            mBinding.leftPanel?.gone()
            mBinding.clScanHeader.gone()
            mBinding.llScanControl.gone()
            // The unsupported case returns here, before any data is read and before the item click
            // listener below is set.
            if (intent.getBooleanExtra(EXTRA_UNSUPPORTED, false)) {
                loadPage.showUnsupportedFunction()
                return
            }
            // The data may be null if the extra is missing; it is passed on unchecked with the
            // maker name.
            val data = intent.getParcelableCompat<AllReadCodesDefineBean>(EXTRA_DATA)
            val maker = intent.getStringExtra(EXTRA_MAKER)
            mViewModel.showResultOnly(data, maker)
        } else if (savedInstanceState == null) {
            mViewModel.startScan()
        }

        mAdapter.setOnItemClickListener { adapter, _, position ->
            val item = adapter.getItem(position)
            // Only Code items open the detail page; clicks on other FaultScanItem types do
            // nothing.
            if (item is FaultScanItem.Code) {
                FaultScanDetailActivity.toFaultScanDetail(
                    this,
                    item.code,
                    maker = mViewModel.getMakerName(),
                    isFullDisplay = CommonManager.shouldShowFaultLevel()
                )
            }
        }
    }

    private inline fun <reified T : Parcelable> Intent.getParcelableCompat(key: String): T? {
        // API 33 and later use the typed getter; older versions use the deprecated one with a safe
        // cast, which gives null on a type mismatch.
        return if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            getParcelableExtra(key, T::class.java)
        } else {
            @Suppress("DEPRECATION")
            getParcelableExtra(key) as? T
        }
    }

    override fun onDestroy() {
        // Closes any loading animation still up from a scan together with the screen.
        dismissObdLoadingAnim()
        super.onDestroy()
    }

    /**
     * Its names equal the tag strings given to the two menu items.
     */
    enum class MenuAction { REPORT, HELP }


    companion object {
        const val MODE_SCAN = 0

        const val MODE_VIEW = 1

        /**
         * The keys are private, so callers must build intents through the start functions below.
         */
        private const val EXTRA_MODE = "extra_mode"
        private const val EXTRA_DATA = "extra_data"
        private const val EXTRA_MAKER = "extra_maker"
        private const val EXTRA_UNSUPPORTED = "extra_unsupported"

        fun start(context: Context) {
            context.startActivity(Intent(context, FaultScanActivity::class.java))
        }

        /** Open in view-only mode — display a pre-fetched result without scanning. */
        fun startView(context: Context, data: AllReadCodesDefineBean, maker: String? = null) {
            context.startActivity(Intent(context, FaultScanActivity::class.java).apply {
                putExtra(EXTRA_MODE, MODE_VIEW)
                // The explicit cast picks the Parcelable putExtra overload, matching how
                // getParcelableCompat reads it back.
                putExtra(EXTRA_DATA, data as Parcelable)
                putExtra(EXTRA_MAKER, maker)
            })
        }

        /**
         * Opens view mode with the unsupported flag and no data, so initView hides the scan
         * controls and shows the unsupported page.
         */
        fun startUnsupported(context: Context) {
            context.startActivity(Intent(context, FaultScanActivity::class.java).apply {
                putExtra(EXTRA_MODE, MODE_VIEW)
                putExtra(EXTRA_UNSUPPORTED, true)
            })
        }
    }
}
