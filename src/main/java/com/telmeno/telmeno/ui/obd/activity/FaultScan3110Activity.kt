/*
 * Shows a vehicle's fault codes, either by running a scan through the view model or, in view mode,
 * by showing a read-codes result passed in the intent. initView sets up the list with an empty
 * state and then picks the mode from the intent. On a fresh launch in scan mode it disables both
 * buttons and starts a scan. From then on, the LiveData observers drive the screen: button
 * enabling, the loading animation, the manufacturer picker, the coloured count and the list
 * contents. Tapping a code row opens its detail screen with the view model's maker name.
 */
package com.telmeno.telmeno.ui.obd.activity

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.recyclerview.widget.LinearLayoutManager
import com.telmeno.telmeno.R
import com.telmeno.telmeno.base.activity.BaseDeviceMvvmActivity
import com.telmeno.telmeno.common.CommonManager
import com.telmeno.telmeno.databinding.ActivityFaultScanBinding
import com.telmeno.telmeno.ext.loadSirDelegate
import com.telmeno.telmeno.model.SelectItemBean
import com.telmeno.telmeno.model.diagnosis.AllReadCodesDefineBean
import com.telmeno.telmeno.model.vehicle.MakeBean
import com.telmeno.telmeno.ui.dialog.ListSelectDialog
import com.telmeno.telmeno.ui.dialog.MessageDialog
import com.telmeno.telmeno.ui.obd.adapter.FaultScanAdapter
import com.telmeno.telmeno.ui.obd.ext.dismissObdLoadingAnim
import com.telmeno.telmeno.ui.obd.ext.showObdLoadingAnim
import com.telmeno.telmeno.ui.obd.viewmodel.FaultScanItem
import com.telmeno.telmeno.ui.obd.viewmodel.FaultScanView3110Model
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
 * 故障码扫描页面；查看模式下仅展示传入的读码结果。
 */
class FaultScan3110Activity : BaseDeviceMvvmActivity<ActivityFaultScanBinding, FaultScanView3110Model>() {

    /**
     * Kept so that showSelectBrand can tell whether a picker is already open, and so that the
     * screenState observer can dismiss it.
     */
    private var mBrandDialog: ListSelectDialog.Builder? = null
    /**
     * showMoreMenu dismisses the previous popup before it builds a new one.
     */
    private var mMenuPopup: CustomBubbleAttachPopup? = null

    /**
     * The fault-level flag is read once, when the adapter is first built in initView, while the
     * item click reads it again on every tap.
     */
    private val mAdapter: FaultScanAdapter by lazy {
        FaultScanAdapter(CommonManager.shouldShowFaultLevel())
    }

    companion object {
        /**
         * MODE_SCAN is also the fallback when EXTRA_MODE is absent, which is how start launches
         * the screen.
         */
        const val MODE_SCAN = 0
        const val MODE_VIEW = 1
        private const val EXTRA_MODE = "extra_mode"
        private const val EXTRA_DATA = "extra_data"
        private const val EXTRA_MAKER = "extra_maker"

        fun start(context: Context) {
            context.startActivity(Intent(context, FaultScan3110Activity::class.java))
        }

        /**
         * @param data 要展示的读码结果
         * @param maker 车厂名称
         */
        fun startView(context: Context, data: AllReadCodesDefineBean, maker: String? = null) {
            val intent = Intent(context, FaultScan3110Activity::class.java).apply {
                putExtra(EXTRA_MODE, MODE_VIEW)
                // The cast selects the Parcelable putExtra overload, so the bean must implement
                // Parcelable for the cast to succeed.
                putExtra(EXTRA_DATA, data as Parcelable)
                // A null maker is stored as a null extra, so getStringExtra later returns null.
                putExtra(EXTRA_MAKER, maker)
            }
            context.startActivity(intent)
        }
    }

    /**
     * On API 33 and above this uses the typed lookup; below that it uses the untyped lookup with a
     * safe cast, so a value of another type yields null.
     */
    private inline fun <reified T : Parcelable> Intent.getParcelableCompat(key: String): T? =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getParcelableExtra(key, T::class.java)
        } else {
            @Suppress("DEPRECATION")
            getParcelableExtra(key) as? T
        }

    enum class MenuAction { REPORT, HELP }

    private val loadPage by loadSirDelegate()

    override fun initClick() {
        mBinding.titleBar.setRightIvIconClick { showMoreMenu() }
        // The observer disables this button again for as long as isScanning is true.
        mBinding.btnRescan.setOnClickListener { mViewModel.startScan() }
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
     * Loading starts in initView instead, because it depends on the mode.
     */
    override fun initData() = Unit

    override fun initObservers() {
        // Every emission sets the buttons, the loading animation and the picker together.
        // tvFaultCount is made visible here while scanning but is never hidden here.
        mViewModel.screenState.observe(this) { state ->
            if (state.isScanning) {
                mBinding.btnRescan.isEnabled = false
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
            // This runs on every emission where the flag is true; showSelectBrand's guard keeps
            // pickers from stacking.
            if (state.showMakerDialog) {
                showSelectBrand()
            } else {
                mBrandDialog?.dismiss()
            }
        }
        // The count is red above zero and green at zero or below; for example, 3 shows a red "3".
        mViewModel.faultCount.observe(this) { count ->
            if (count > 0) {
                mBinding.tvFaultCount.setTextColor(color(R.color.item_state_red))
            } else {
                mBinding.tvFaultCount.setTextColor(color(R.color.item_state_green))
            }
            mBinding.tvFaultCount.text = count.toString()
        }
        mViewModel.faultList.observe(this) { list ->
            if (list.isNullOrEmpty()) {
                showScanEmpty()
            } else {
                loadPage.showSuccess()
            }
            mAdapter.submitList(list)
        }
        mViewModel.toastEvent.observe(this) { showToast(it) }
        // Only a confirm button is shown, because the cancel button is turned off with null.
        mViewModel.clearFailedEvent.observe(this) {
            MessageDialog.Builder(this)
                .setTitle(R.string.clear_failed)
                .setMessage(getString(R.string.clear_failed_tips))
                .setConfirm(getString(R.string.ok))
                .setCancel(null)
                .setonConfirmListener { dialog -> dialog?.dismiss() }
                .show()
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        mBinding.rvFaultList.apply {
            layoutManager = LinearLayoutManager(this@FaultScan3110Activity)
            adapter = mAdapter
        }
        // The load-state view is attached over the list, and the empty message shows until
        // faultList first emits.
        loadPage.registerAttachLayout(mBinding.rvFaultList)
        showScanEmpty()

        // View mode hides the scan panels. leftPanel is nullable in the binding, so it exists only
        // in some layout variants.
        if (intent.getIntExtra(EXTRA_MODE, MODE_SCAN) == MODE_VIEW) {
            mBinding.leftPanel?.gone()
            mBinding.clScanHeader.gone()
            mBinding.llScanControl.gone()
            val dataParcel: AllReadCodesDefineBean? =
                intent.getParcelableCompat(EXTRA_DATA)
            val makerStr = intent.getStringExtra(EXTRA_MAKER)
            mViewModel.showResultOnly(dataParcel, makerStr)
        } else {
            // After recreation no new scan starts here; the button state then comes from
            // screenState.
            if (savedInstanceState == null) {
                mBinding.btnRescan.isEnabled = false
                mBinding.btnClearFaultCode.isEnabled = false
                mViewModel.startScan()
            }
        }

        mAdapter.setOnItemClickListener { adapter, _, position ->
            val item = adapter.getItem(position)
            // Rows that are not FaultScanItem.Code ignore taps.
            if (item !is FaultScanItem.Code) return@setOnItemClickListener
            FaultScanDetailActivity.toFaultScanDetail(
                this,
                item.code,
                mViewModel.getMakerName(),
                isFullDisplay = CommonManager.shouldShowFaultLevel(),
            )
        }
    }

    private fun showFailureLevelHelp() {
        // The text is an intro followed by three level-and-description pairs, with a blank line
        // between paragraphs.
        val msg = buildString {
            append(getString(R.string.obd_failurelevel_dialog_content1)); append("\n\n")
            append(getString(R.string.obd_failurelevel_dialog_level1)); append(" ")
            append(getString(R.string.obd_failurelevel_dialog_content2)); append("\n\n")
            append(getString(R.string.obd_failurelevel_dialog_level2)); append(" ")
            append(getString(R.string.obd_failurelevel_dialog_content3)); append("\n\n")
            append(getString(R.string.obd_failurelevel_dialog_level3)); append(" ")
            append(getString(R.string.obd_failurelevel_dialog_content4))
        }

        MessageDialog.Builder(this)
            .setTitle(R.string.obd_failurelevel_dialog)
            .setMessage(msg)
            .setConfirm(getString(R.string.ok))
            .setCancel(null)
            .show()
    }

    private fun showMoreMenu() {
        mMenuPopup?.dismiss()
        // The popup dims the background, is kept on dismiss, and is shifted 12dp left of the
        // title-bar icon.
        val popupInfo = XPopup.Builder().popupInfo.apply {
            hasShadowBg = true
            isDestroyOnDismiss = false
            offsetX = -XPopupUtils.dp2px(this@FaultScan3110Activity, 12f)
            atView = mBinding.titleBar.rightIvIconView
            isViewMode = true
        }
        // Report opens the report list filtered to fault codes; Help shows the fault-level
        // explanation.
        val items = mutableListOf(
            BubbleItemBean(R.drawable.ic_report, getString(R.string.performance_test_menu_report), {
                ReportListActivity.toReportListPage(this@FaultScan3110Activity, ReportCategoryBean.ReportCategory.FaultCode)
            }, "REPORT"),
            BubbleItemBean(R.drawable.ic_common_help_blue, getString(R.string.help), {
                showFailureLevelHelp()
            }, "HELP")
        )

        mMenuPopup = CustomBubbleAttachPopup(this, items).also {
            it.popupInfo = popupInfo
            it.show()
        }
    }

    private fun showScanEmpty() {
        loadPage.showEmpty(
            R.string.no_fault_codes_for_this_vehicle,
            R.drawable.ic_fault_scam_empty,
        )
    }

    private fun showSelectBrand() {
        // A new picker is built only when none exists or the last one is not showing, so repeated
        // showMakerDialog emissions open only one.
        if (mBrandDialog == null || mBrandDialog?.isShowing() != true) {
            val brands = mViewModel.screenState.value?.makerList ?: emptyList()
            // A null make is formatted as an empty string. makeId becomes the item key, and the
            // MakeBean travels as the item data so the confirm handler can read it back.
            val dataValue = brands.map {
                SelectItemBean<Any>(
                    CommonManager.formatBrandForDisplay(it.make ?: ""),
                    it.makeId.toString(),
                    false,
                    null,
                    it,
                    null
                )
            }
            mBrandDialog = ListSelectDialog.Builder(this)
                .setTitle(getString(R.string.select_manufacturer))
                .setAutoDismiss(false)
                .setCancel(null)
                .enableSearch()
                .setonConfirmListener { item, dialog ->
                    val brand = item?.data as? MakeBean
                    // A selection whose data is not a MakeBean is ignored, but the picker still
                    // closes.
                    if (brand != null) {
                        mViewModel.onMakerSelected(brand.makeId, item!!.content)
                    }
                    dialog?.dismiss()
                }
                .setData(dataValue.toMutableList())
            mBrandDialog?.show()
        }
    }

    override fun onDestroy() {
        // The loading animation is dismissed before the activity is torn down, so it is not left
        // showing.
        dismissObdLoadingAnim()
        super.onDestroy()
    }
}
