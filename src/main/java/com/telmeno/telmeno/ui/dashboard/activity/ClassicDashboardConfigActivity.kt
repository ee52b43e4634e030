/*
 * Edits one gauge of a classic dashboard page, adds a new gauge, or changes a page's style,
 * depending on the mode passed in the launching intent. The screen behaves as a small state
 * machine: `status` records which of six panels `showOnly` has made visible, and both back paths
 * and the title bar's confirm icon dispatch on it. Working values (style, PID, range, decimals,
 * multiplier) are copied from the current item by `bindItemConfig`, edited across panels, and
 * written through the view model only on a final confirm, after which `finishWithResult` returns
 * the page index. PID choice goes out to `RealTimePidSelectActivity` and comes back through
 * `pidSelectLauncher`, which fills defaults and opens the PID panel; in add mode the order is
 * style panel, then PID picker, then PID panel, then save.
 */
package com.telmeno.telmeno.ui.dashboard.activity

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.text.InputType
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import com.telmeno.telmeno.R
import com.telmeno.telmeno.base.activity.BaseDeviceMvvmActivity
import com.telmeno.telmeno.databinding.ActivityClassicDashboardConfigBinding
import com.telmeno.telmeno.db.pid.manager.PidLDBM
import com.telmeno.telmeno.model.RealTimeValueBean
import com.telmeno.telmeno.ui.conne.activity.ConnIntentExtras
import com.telmeno.telmeno.ui.dashboard.data.ClassicDashboardPidRangeProvider
import com.telmeno.telmeno.ui.dashboard.data.ClassicDashboardRepository
import com.telmeno.telmeno.ui.dashboard.model.ClassicDashboardItem
import com.telmeno.telmeno.ui.dashboard.model.identityKey
import com.telmeno.telmeno.ui.dashboard.viewmodel.ClassicDashboardViewModel
import com.telmeno.telmeno.ui.dialog.EditDialog
import com.telmeno.telmeno.ui.dialog.MessageDialog
import com.telmeno.telmeno.ui.realtimedata.activity.RealTimePidSelectActivity

class ClassicDashboardConfigActivity :
    BaseDeviceMvvmActivity<ActivityClassicDashboardConfigBinding, ClassicDashboardViewModel>() {
    /**
     * One of the MODE_ constants read from the intent; it decides what a save writes and where
     * back leads.
     */
    private var mode = MODE_EDIT_GAUGE
    private var pageIndex = 0
    /**
     * -1 means no item; `currentItem` then yields null because `getOrNull(-1)` is null. Add and
     * page-style launches never set it.
     */
    private var itemIndex = -1
    /**
     * Index 0..4 into the five style cards; the same index is saved as the style value.
     */
    private var selectedStyle = 0
    /**
     * Null until bound from the item or returned by the picker; `showPidSetting` opens the picker
     * instead of the panel while it is null.
     */
    private var selectedPid: RealTimeValueBean? = null

    /**
     * Selects the visible panel and the meaning of back and confirm.
     */
    private var status = STATUS_MENU

    /**
     * Working range, overwritten by `bindItemConfig`, `applyPidDefaultRange` and `capturePidRange`
     * (from the two text fields).
     */
    private var minValue = 0
    private var maxValue = 100

    /**
     * `decimals` is the committed value and `decimalTemp` the pending choice in the decimal panel;
     * the temp is seeded on entry and copied back only on confirm, so back discards it.
     */
    private var decimals = 0
    private var decimalTemp = 0

    /**
     * Same committed/pending pair as the decimals, for the tick multiplier.
     */
    private var multiplier = 1
    private var multiplierTemp = 1

    /**
     * Created as a field initializer so the launcher is registered before the activity starts, as
     * the activity result API requires.
     */
    private val pidSelectLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode != RESULT_OK) return@registerForActivityResult
            // API 33+ reads the list through `ConnIntentExtras`, older versions read the
            // "result_intent" parcelable list; only the first entry is used, and a missing or
            // empty list leaves everything unchanged.
            val selectedPidBean = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                result.data?.let { ConnIntentExtras.getRealTimeValueList(it) }?.firstOrNull()
            } else {
                @Suppress("DEPRECATION")
                result.data?.getParcelableArrayListExtra<RealTimeValueBean>("result_intent")?.firstOrNull()
            } ?: return@registerForActivityResult
            selectedPid = selectedPidBean

            // A picked PID resets the range to the range provider's default and takes decimals and
            // multiplier from the repository's default item for this PID and the current style;
            // the default item's own range is not used.
            selectedPidBean.pid?.let { selectedPidValue ->
                val pid = selectedPidValue.toInt()
                val defaultItem = ClassicDashboardRepository.defaultItemFor(pid, selectedStyle, selectedPidBean)
                applyPidDefaultRange(pid)
                decimals = defaultItem.decimals
                multiplier = defaultItem.minMultiple
            }
            // `selectedPid` is now set, so this shows the PID panel rather than reopening the
            // picker.
            showPidSetting()
        }

    override fun initClick() {}

    /**
     * The system back and the title bar's back share `handleBack`, so both step back one panel at
     * a time.
     */
    override fun handleBackPressed() {
        handleBack()
    }

    /**
     * `currentPageStyle` and `bindItemConfig` read `configLiveData.value` right after
     * `loadConfig`; if no config is there, page style falls back to `selectedStyle` and binding
     * does nothing.
     */
    override fun initData() {
        mode = intent.getIntExtra(EXTRA_MODE, MODE_EDIT_GAUGE)
        pageIndex = intent.getIntExtra(EXTRA_PAGE_INDEX, 0)
        itemIndex = intent.getIntExtra(EXTRA_ITEM_INDEX, -1)
        // Keeps the style inside the five cards, e.g. 7 becomes 4 and -1 becomes 0.
        selectedStyle = intent.getIntExtra(EXTRA_STYLE, 0).coerceIn(0, 4)
        mViewModel.loadConfig()
        when (mode) {
            MODE_ADD_GAUGE -> showStyleSetting()
            MODE_PAGE_STYLE -> {
                // Page-style mode preselects the style of the page's first item; an empty page
                // keeps the style from the intent.
                selectedStyle = currentPageStyle().coerceIn(0, 4)
                showStyleSetting()
            }
            else -> {
                // Edit mode starts on the menu with the item's values bound (`showMenu` binds them
                // again).
                bindItemConfig()
                showMenu()
            }
        }
    }

    override fun initObservers() {}

    override fun initView(savedInstanceState: Bundle?) {
        mBinding.titleBar.setMOnNoAllowReturnCallback {
            handleBack()
            true
        }
        mBinding.titleBar.setRightIvIconClick {
            handleConfirm()
        }
        initMenuClicks()
        initPidClicks()
        initValueEditClicks()
        initChoiceClicks()
        initStyleClicks()
        updateStylePreviewLanguage()
    }

    /**
     * Menu entries open sub-panels; delete and bring-to-front act at once and close the screen.
     */
    private fun initMenuClicks() {
        mBinding.displayEditOneSal.setOnClickListener { showSizeAndLocation() }
        mBinding.displayEditOneDc.setOnClickListener { showPidSetting() }
        mBinding.displayEditOneDashboardStyle.setOnClickListener { showStyleSetting() }
        mBinding.displayEditOneRd.setOnClickListener { confirmDeleteGauge() }
        mBinding.reDrawAndMove.setOnClickListener { onDragMoveClick() }
        mBinding.displayEditOneBtf.setOnClickListener {
            // No confirm step here: the item is moved and the screen finishes with an OK result.
            mViewModel.moveItemToTop(pageIndex, itemIndex)
            finishWithResult()
        }
    }

    /**
     * Each PID sub-action first stores the typed range, because `showPidSetting` later rewrites
     * the fields from `minValue`/`maxValue` and unstored edits would be lost; an unparseable field
     * blocks the action with a toast.
     */
    private fun initPidClicks() {
        mBinding.dashboardPidsetRepid.setOnClickListener {
            if (capturePidRange()) {
                openPidSelect()
            }
        }
        mBinding.dashboardPidsetRenumber.setOnClickListener {
            if (capturePidRange()) {
                // Seeding the temp makes the decimal panel open on the committed choice.
                decimalTemp = decimals
                showDecimalSetting()
            }
        }
        mBinding.dashboardPidsetRemul.setOnClickListener {
            if (capturePidRange()) {
                multiplierTemp = multiplier
                showMultiplierSetting()
            }
        }
    }

    /**
     * Fields are edited through a dialog; the three placement fields accept decimals without sign,
     * the range fields accept signed whole numbers. Dialogs only reject blank text, and parsing is
     * checked at save.
     */
    private fun initValueEditClicks() {
        mBinding.displaySalWidthEt.setOnClickListener {
            showValueEditDialog(
                title = getString(R.string.classic_dashboard_gauge_size),
                value = mBinding.displaySalWidthEt.text.toString(),
                inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
            ) { value ->
                mBinding.displaySalWidthEt.setText(value)
            }
        }
        mBinding.displaySalLeftEt.setOnClickListener {
            showValueEditDialog(
                title = getString(R.string.classic_dashboard_left_percent),
                value = mBinding.displaySalLeftEt.text.toString(),
                inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
            ) { value ->
                mBinding.displaySalLeftEt.setText(value)
            }
        }
        mBinding.displaySalTopEt.setOnClickListener {
            showValueEditDialog(
                title = getString(R.string.classic_dashboard_top_percent),
                value = mBinding.displaySalTopEt.text.toString(),
                inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
            ) { value ->
                mBinding.displaySalTopEt.setText(value)
            }
        }
        mBinding.dashboardPidsetEtrangestart.setOnClickListener {
            showValueEditDialog(
                title = getString(R.string.classic_dashboard_min_value),
                value = mBinding.dashboardPidsetEtrangestart.text.toString(),
                inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_SIGNED
            ) { value ->
                mBinding.dashboardPidsetEtrangestart.setText(value)
            }
        }
        mBinding.dashboardPidsetEtrangeend.setOnClickListener {
            showValueEditDialog(
                title = getString(R.string.classic_dashboard_max_value),
                value = mBinding.dashboardPidsetEtrangeend.text.toString(),
                inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_SIGNED
            ) { value ->
                mBinding.dashboardPidsetEtrangeend.setText(value)
            }
        }
    }

    /**
     * Tapping a row changes only the pending value and its highlight; `handleConfirm` commits it.
     * Row order maps to 0..3 decimals and multipliers 1, 10, 100, 1000.
     */
    private fun initChoiceClicks() {
        listOf(
            findViewById<TextView>(R.id.dashboard_numset_tvone) to 0,
            findViewById<TextView>(R.id.dashboard_numset_tvtwo) to 1,
            findViewById<TextView>(R.id.dashboard_numset_tvthree) to 2,
            findViewById<TextView>(R.id.dashboard_numset_tvfour) to 3
        ).forEach { (view, value) ->
            view.setOnClickListener {
                decimalTemp = value
                refreshDecimalSelection()
            }
        }
        listOf(
            findViewById<TextView>(R.id.dashboard_mul_tvone) to 1,
            findViewById<TextView>(R.id.dashboard_mul_tvtwo) to 10,
            findViewById<TextView>(R.id.dashboard_mul_tvthree) to 100,
            findViewById<TextView>(R.id.dashboard_mul_tvfour) to 1000
        ).forEach { (view, value) ->
            view.setOnClickListener {
                multiplierTemp = value
                refreshMultiplierSelection()
            }
        }
    }

    private fun initStyleClicks() {
        // The card's list position is the style value, so `styleCards` and `styleChecks` must stay
        // in the same order.
        styleCards().forEachIndexed { index, view ->
            view.setOnClickListener {
                selectedStyle = index
                refreshStyleSelection()
            }
        }
    }

    /**
     * Back returns to the panel that led here: PID goes to the style panel in add mode (its
     * previous step) or to the menu; decimal and multiplier panels return to PID and drop the
     * pending choice; the style panel is the first screen outside edit mode, so it finishes.
     * Finishing here sets no result.
     */
    private fun handleBack() {
        when (status) {
            STATUS_SIZE -> showMenu()
            STATUS_PID -> {
                if (mode == MODE_ADD_GAUGE) showStyleSetting() else showMenu()
            }
            STATUS_DECIMAL, STATUS_MULTIPLIER -> showPidSetting()
            STATUS_STYLE -> if (mode == MODE_EDIT_GAUGE) showMenu() else finish()
            else -> finish()
        }
    }

    /**
     * The menu has no branch; its confirm icon is hidden in `showMenu`.
     */
    private fun handleConfirm() {
        when (status) {
            STATUS_SIZE -> saveSizeAndLocation()
            STATUS_PID -> savePidSetting()
            STATUS_DECIMAL -> {
                decimals = decimalTemp
                showPidSetting()
            }
            STATUS_MULTIPLIER -> {
                multiplier = multiplierTemp
                showPidSetting()
            }
            STATUS_STYLE -> saveStyleSetting()
        }
    }

    /**
     * Rebinding from the stored item discards any working values changed in sub-panels but not
     * saved.
     */
    private fun showMenu() {
        status = STATUS_MENU
        mBinding.titleBar.setMiddleText(getString(R.string.classic_dashboard_gauge_setting))
        mBinding.titleBar.rightIvIconView.visibility = View.INVISIBLE
        showOnly(mBinding.reEditDisplay)
        bindItemConfig()
    }

    /**
     * Landscape swaps left and top: the "left" field shows `topPercent` and the "top" field
     * `leftPercent`, e.g. left 20, top 70 shows as 70 and 20. `saveSizeAndLocation` swaps them
     * back.
     */
    private fun showSizeAndLocation() {
        status = STATUS_SIZE
        val item = currentItem() ?: return
        val isLandscape = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        mBinding.displaySalWidthEt.setText(item.sizePercent.toCleanString())
        mBinding.displaySalLeftEt.setText((if (isLandscape) item.topPercent else item.leftPercent).toCleanString())
        mBinding.displaySalTopEt.setText((if (isLandscape) item.leftPercent else item.topPercent).toCleanString())
        mBinding.titleBar.setMiddleText(getString(R.string.classic_dashboard_size_location))
        mBinding.titleBar.rightIvIconView.visibility = View.VISIBLE
        showOnly(mBinding.reSizeandlocation)
    }

    /**
     * Width must lie in 10..100 and left and top in 0..100, inclusive; any unparseable or
     * out-of-range value shows a toast and keeps the panel open, e.g. width 5 is rejected.
     */
    private fun saveSizeAndLocation() {
        val width = mBinding.displaySalWidthEt.text.toString().toFloatOrNull()
        val left = mBinding.displaySalLeftEt.text.toString().toFloatOrNull()
        val top = mBinding.displaySalTopEt.text.toString().toFloatOrNull()
        if (width == null || left == null || top == null ||
            width !in 10f..100f || left !in 0f..100f || top !in 0f..100f
        ) {
            showToast(R.string.classic_dashboard_invalid_input)
            return
        }

        val isLandscape = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        // Swaps back the landscape field mapping so the view model receives left, top, width in
        // portrait order.
        if (isLandscape) {
            mViewModel.updateItemPlacement(pageIndex, itemIndex, top, left, width)
        } else {
            mViewModel.updateItemPlacement(pageIndex, itemIndex, left, top, width)
        }
        finishWithResult()
    }

    /**
     * With no PID yet, only the picker opens; the panel appears when its result returns.
     */
    private fun showPidSetting() {
        val pid = selectedPid
        if (pid == null) {
            openPidSelect()
            return
        }

        val item = currentItem()
        // The default range is re-checked only when arriving from the menu; returning from the
        // decimal or multiplier panel keeps the range captured before leaving.
        if (item != null && status == STATUS_MENU) {
            syncDefaultPidRangeIfNeeded(item)
        }
        status = STATUS_PID
        mBinding.dashboardPidsetTvshow.text = pidLongName(pid)
        mBinding.dashboardPidsetTvpidshow.text = pidShortName(pid)
        // Fields are filled from the working values, so they show whatever `capturePidRange` or a
        // default last stored.
        mBinding.dashboardPidsetEtrangestart.setText(minValue.toString())
        mBinding.dashboardPidsetEtrangeend.setText(maxValue.toString())
        mBinding.dashboardPidsetTvnumber.text = decimals.toString()
        mBinding.dashboardPidsetTvmul.text = multiplierLabel(multiplier)
        mBinding.titleBar.setMiddleText(getString(R.string.classic_dashboard_pid_setting))
        mBinding.titleBar.rightIvIconView.visibility = View.VISIBLE
        showOnly(mBinding.rePidsetting)
    }

    /**
     * The maximum must be strictly above the minimum, so 0..0 or 100..50 is refused with a toast.
     */
    private fun savePidSetting() {
        if (!capturePidRange()) return
        if (maxValue <= minValue) {
            showToast(R.string.classic_dashboard_invalid_range)
            return
        }

        val pid = selectedPid ?: return
        // Add mode creates the item with the style chosen earlier; edit mode updates display
        // settings of the existing item. A false return means the add limit in add mode and
        // invalid input otherwise.
        val saved = if (mode == MODE_ADD_GAUGE) {
            mViewModel.addConfiguredItemToPage(pageIndex, pid, selectedStyle, minValue, maxValue, decimals, multiplier)
        } else {
            mViewModel.updateItemDisplayConfig(pageIndex, itemIndex, pid, minValue, maxValue, decimals, multiplier)
        }
        if (!saved) {
            showToast(if (mode == MODE_ADD_GAUGE) R.string.classic_dashboard_add_limit else R.string.classic_dashboard_invalid_input)
            return
        }
        finishWithResult()
    }

    /**
     * The panel's highlight is drawn from `decimalTemp`, seeded by the caller.
     */
    private fun showDecimalSetting() {
        status = STATUS_DECIMAL
        mBinding.titleBar.setMiddleText(getString(R.string.classic_dashboard_decimal_digits))
        mBinding.titleBar.rightIvIconView.visibility = View.VISIBLE
        showOnly(mBinding.reNumfloatsetting)
        refreshDecimalSelection()
    }

    /**
     * The panel's highlight is drawn from `multiplierTemp`, seeded by the caller.
     */
    private fun showMultiplierSetting() {
        status = STATUS_MULTIPLIER
        mBinding.titleBar.setMiddleText(getString(R.string.classic_dashboard_tick_multiplier))
        mBinding.titleBar.rightIvIconView.visibility = View.VISIBLE
        showOnly(mBinding.reMultiplythousandsetting)
        refreshMultiplierSelection()
    }

    /**
     * One panel serves both gauge style and page style; only the title differs.
     */
    private fun showStyleSetting() {
        status = STATUS_STYLE
        mBinding.titleBar.setMiddleText(
            if (mode == MODE_PAGE_STYLE) getString(R.string.classic_dashboard_page_style)
            else getString(R.string.classic_dashboard_gauge_style)
        )
        mBinding.titleBar.rightIvIconView.visibility = View.VISIBLE
        showOnly(mBinding.reDashboardStyleSetting)
        refreshStyleSelection()
    }

    /**
     * In add mode nothing is saved here: the style stays in `selectedStyle` and is stored with the
     * item in `savePidSetting`. For page and item style a false return keeps the panel open
     * without a message.
     */
    private fun saveStyleSetting() {
        when (mode) {
            MODE_ADD_GAUGE -> openPidSelect()
            MODE_PAGE_STYLE -> {
                if (mViewModel.updatePageStyle(pageIndex, selectedStyle)) {
                    finishWithResult()
                }
            }
            else -> {
                if (mViewModel.updateItemStyle(pageIndex, itemIndex, selectedStyle)) {
                    finishWithResult()
                }
            }
        }
    }

    /**
     * Passes the current PID as the initial selection; the result arrives in `pidSelectLauncher`.
     */
    private fun openPidSelect() {
        val initialValueList: ArrayList<RealTimeValueBean> = selectedPid?.let { arrayListOf(it) } ?: arrayListOf()
        RealTimePidSelectActivity.toRealTimePidSelectPage(
            this,
            3,
            arrayListOf(),
            pidSelectLauncher,
            initialValueList
        )
    }

    /**
     * Copies the stored item into the working fields and rebuilds the PID bean from it; with no
     * item nothing changes.
     */
    private fun bindItemConfig() {
        val item = currentItem() ?: return
        selectedStyle = item.style
        minValue = item.min
        maxValue = item.max
        decimals = item.decimals
        multiplier = item.minMultiple
        selectedPid = item.toPidBean()
        // May replace the item's stored range with the PID's default; see
        // `syncDefaultPidRangeIfNeeded`.
        syncDefaultPidRangeIfNeeded(item)
        mBinding.displayEditStyleValue.text = getStyleName(selectedStyle)
    }

    /**
     * Exactly one of the six panels is visible afterwards; the comparison is by identity.
     */
    private fun showOnly(target: View) {
        listOf(
            mBinding.reEditDisplay,
            mBinding.reSizeandlocation,
            mBinding.rePidsetting,
            mBinding.reNumfloatsetting,
            mBinding.reMultiplythousandsetting,
            mBinding.reDashboardStyleSetting
        ).forEach { view ->
            view.visibility = if (view === target) View.VISIBLE else View.GONE
        }
        // Posted so the scroll reset runs after the newly shown panel is laid out.
        mBinding.configScroll.post {
            mBinding.configScroll.scrollTo(0, 0)
        }
    }

    /**
     * Accepts only whole numbers, so "12.5" or blank fails with a toast and leaves
     * `minValue`/`maxValue` unchanged. Order of the two values is checked in `savePidSetting`, not
     * here.
     */
    private fun capturePidRange(): Boolean {
        val start = mBinding.dashboardPidsetEtrangestart.text.toString().toIntOrNull()
        val end = mBinding.dashboardPidsetEtrangeend.text.toString().toIntOrNull()
        if (start == null || end == null) {
            showToast(R.string.classic_dashboard_invalid_input)
            return false
        }
        minValue = start
        maxValue = end
        return true
    }

    /**
     * The page index is always returned; action and drag key are added only when non-null.
     */
    private fun finishWithResult(action: String? = null, dragTargetKey: String? = null) {
        setResult(RESULT_OK, Intent().apply {
            action?.let { putExtra(EXTRA_RESULT_ACTION, it) }
            dragTargetKey?.let { putExtra(EXTRA_RESULT_DRAG_TARGET_KEY, it) }
            putExtra(EXTRA_RESULT_PAGE_INDEX, pageIndex)
        })
        finish()
    }

    /**
     * The key is read before `moveItemToTop`, from the item at `itemIndex` as it was before the
     * move; with no item the key is null and its extra is left out.
     */
    private fun onDragMoveClick() {
        val targetKey = currentItem()?.identityKey()
        if (itemIndex >= 0) {
            mViewModel.moveItemToTop(pageIndex, itemIndex)
        }
        finishWithResult(action = RESULT_ACTION_DRAG_MOVE, dragTargetKey = targetKey)
    }

    /**
     * Deletion runs only from the dialog's confirm; the dialog is dismissed before the item is
     * removed and the screen finishes.
     */
    private fun confirmDeleteGauge() {
        MessageDialog.Builder(this)
            .setMessage(R.string.classic_dashboard_delete_gauge_confirm)
            .setonConfirmListener { dialog ->
                dialog?.dismiss()
                mViewModel.deleteItem(pageIndex, itemIndex)
                finishWithResult()
            }
            .show()
    }

    /**
     * Null when no config is loaded or the page or item index is out of range, including -1.
     */
    private fun currentItem(): ClassicDashboardItem? {
        return mViewModel.configLiveData.value?.pages?.getOrNull(pageIndex)?.items?.getOrNull(itemIndex)
    }

    /**
     * A page's style is read from its first item; with no item the current selection is kept.
     */
    private fun currentPageStyle(): Int {
        return mViewModel.configLiveData.value?.pages?.getOrNull(pageIndex)?.items?.firstOrNull()?.style
            ?: selectedStyle
    }

    /**
     * Names fall back from the PID database, to the item title, to "PID <n>". A blank unit from
     * the database falls back to the item's unit.
     */
    private fun ClassicDashboardItem.toPidBean(): RealTimeValueBean {
        // Unlike `simpleName`, `fullName` does not try the item title and goes from the database
        // name straight to "PID <n>".
        val pidInfo = PidLDBM.findPidLByPid(pid)
        return RealTimeValueBean(
            pid = pid,
            fullName = pidInfo?.longName?.takeIf { it.isNotBlank() } ?: "PID $pid",
            simpleName = pidInfo?.shortName?.takeIf { it.isNotBlank() } ?: title.takeIf { it.isNotBlank() } ?: "PID $pid",
            unit = pidInfo?.units?.takeIf { it.isNotBlank() } ?: unit
        )
    }

    /**
     * Prefers the short name, e.g. blank `simpleName` and `fullName` "Engine speed" gives "Engine
     * speed"; with both blank and no PID the result is "".
     */
    private fun pidShortName(pid: RealTimeValueBean): String {
        return pid.simpleName?.takeIf { it.isNotBlank() }
            ?: pid.fullName?.takeIf { it.isNotBlank() }
            ?: pid.pid?.let { "PID $it" }.orEmpty()
    }

    /**
     * Same chain as `pidShortName` with the two names in the opposite priority.
     */
    private fun pidLongName(pid: RealTimeValueBean): String {
        return pid.fullName?.takeIf { it.isNotBlank() }
            ?: pid.simpleName?.takeIf { it.isNotBlank() }
            ?: pid.pid?.let { "PID $it" }.orEmpty()
    }

    /**
     * Position i is style i; parallel to `styleChecks`.
     */
    private fun styleCards(): List<View> = listOf(
        mBinding.dashboardStylesetReone,
        mBinding.dashboardStylesetRetwo,
        mBinding.dashboardStylesetRethree,
        mBinding.dashboardStylesetRefour,
        mBinding.dashboardStylesetRefive
    )

    private fun styleChecks(): List<ImageView> = listOf(
        mBinding.dashboardStylesetIvone,
        mBinding.dashboardStylesetIvtwo,
        mBinding.dashboardStylesetIvthree,
        mBinding.dashboardStylesetIvfour,
        mBinding.dashboardStylesetIvfive
    )

    /**
     * Any language other than "zh" gets the English preview images; Chinese keeps the images set
     * in the layout.
     */
    private fun updateStylePreviewLanguage() {
        if (currentLanguage() == "zh") return
        mBinding.dashboardStyleShowone.setImageResource(R.drawable.dash_style_one_en)
        mBinding.dashboardStyleShowtwo.setImageResource(R.drawable.dash_style_two_en)
        mBinding.dashboardStyleShowthree.setImageResource(R.drawable.dash_style_three_en)
        mBinding.dashboardStyleShowfour.setImageResource(R.drawable.dash_style_four_en)
        mBinding.dashboardStyleShowfive.setImageResource(R.drawable.dash_style_five_en)
    }

    /**
     * A style outside 0..4 leaves every card unchecked.
     */
    private fun refreshStyleSelection() {
        styleChecks().forEachIndexed { index, image ->
            image.setImageResource(if (index == selectedStyle) R.drawable.ic_choice_selected else R.drawable.ic_choice_unselect)
        }
    }

    /**
     * Values and views are parallel lists: the view at position i stands for the value at position
     * i.
     */
    private fun refreshDecimalSelection() {
        refreshChoiceSelection(
            values = listOf(0, 1, 2, 3),
            texts = listOf(
                findViewById(R.id.dashboard_numset_tvone),
                findViewById(R.id.dashboard_numset_tvtwo),
                findViewById(R.id.dashboard_numset_tvthree),
                findViewById(R.id.dashboard_numset_tvfour)
            ),
            icons = listOf(
                findViewById(R.id.dashboard_numset_ivone),
                findViewById(R.id.dashboard_numset_ivtwo),
                findViewById(R.id.dashboard_numset_ivthree),
                findViewById(R.id.dashboard_numset_ivfour)
            ),
            selectedValue = decimalTemp
        )
    }

    /**
     * Values and views are parallel lists: the view at position i stands for the value at position
     * i.
     */
    private fun refreshMultiplierSelection() {
        refreshChoiceSelection(
            values = listOf(1, 10, 100, 1000),
            texts = listOf(
                findViewById(R.id.dashboard_mul_tvone),
                findViewById(R.id.dashboard_mul_tvtwo),
                findViewById(R.id.dashboard_mul_tvthree),
                findViewById(R.id.dashboard_mul_tvfour)
            ),
            icons = listOf(
                findViewById(R.id.dashboard_mul_ivone),
                findViewById(R.id.dashboard_mul_ivtwo),
                findViewById(R.id.dashboard_mul_ivthree),
                findViewById(R.id.dashboard_mul_ivfour)
            ),
            selectedValue = multiplierTemp
        )
    }

    /**
     * `texts` and `icons` are indexed by the position in `values`, so both must be at least as
     * long. A `selectedValue` not in `values`, e.g. multiplier 5, highlights nothing.
     */
    private fun refreshChoiceSelection(
        values: List<Int>,
        texts: List<TextView>,
        icons: List<ImageView>,
        selectedValue: Int
    ) {
        values.forEachIndexed { index, value ->
            val selected = value == selectedValue
            texts[index].setTextColor(
                ContextCompat.getColor(
                    this,
                    if (selected) R.color.classic_dashboard_config_accent else R.color.cmTextColor
                )
            )
            // INVISIBLE rather than GONE keeps each row's layout fixed while the mark moves.
            icons[index].visibility = if (selected) View.VISIBLE else View.INVISIBLE
            if (selected) {
                icons[index].setImageResource(R.drawable.ic_classic_dashboard_config_radio_selected)
            }
        }
    }

    /**
     * The provider returns a destructurable pair of (min, max).
     */
    private fun applyPidDefaultRange(pid: Int) {
        val (defaultMin, defaultMax) = ClassicDashboardPidRangeProvider.range(pid)
        minValue = defaultMin
        maxValue = defaultMax
    }

    /**
     * The target PID is the selected one, else the item's; with neither nothing happens.
     */
    private fun syncDefaultPidRangeIfNeeded(item: ClassicDashboardItem?) {
        val targetPid = selectedPid?.pid?.toInt() ?: item?.pid ?: return
        // A range that differs from the provider's known defaults is kept only while the item's
        // PID equals the target, so a user-set range for the same PID survives. A different PID,
        // no item, or a range counted as a known default is replaced by `range(targetPid)`.
        if (item != null && item.pid == targetPid &&
            !ClassicDashboardPidRangeProvider.isKnownDefaultRange(targetPid, minValue, maxValue)
        ) {
            return
        }
        applyPidDefaultRange(targetPid)
    }

    private fun showValueEditDialog(
        title: String,
        value: String,
        inputType: Int,
        onConfirm: (String) -> Unit
    ) {
        // Auto-dismiss is off so a blank entry shows a toast and leaves the dialog open; only
        // non-blank text reaches `onConfirm`, before the dialog closes.
        EditDialog.Builder(this)
            .setTitle(title)
            .setEditText(value)
            .setInputType(inputType)
            .setAutoDismiss(false)
            .setonCancelListener { dialog -> dialog?.dismiss() }
            .setonConfirmListener { text, dialog ->
                val newValue = text.orEmpty()
                if (newValue.isBlank()) {
                    showToast(R.string.classic_dashboard_invalid_input)
                    return@setonConfirmListener
                }
                onConfirm(newValue)
                dialog?.dismiss()
            }
            .show()
    }

    /**
     * e.g. 10 gives "X10".
     */
    private fun multiplierLabel(value: Int): String {
        return "X$value"
    }

    /**
     * Whole values drop the fraction, e.g. 50f gives "50" and 12.5f gives "12.5".
     */
    private fun Float.toCleanString(): String {
        return if (this % 1f == 0f) toInt().toString() else toString()
    }

    private fun currentLanguage(): String {
        // Uses the language code of the first locale in the configuration's list.
        return resources.configuration.locales[0].language
    }

    /**
     * Converts the 0-based style to a 1-based label after clamping, e.g. 2 gives "Style 3" and 9
     * gives "Style 5".
     */
    private fun getStyleName(style: Int): String {
        return "Style ${style.coerceIn(0, 4) + 1}"
    }

    /**
     * Extras set by the launch helpers stay private; the result keys and drag action are public
     * for the caller that reads the result.
     */
    companion object {
        private const val EXTRA_MODE = "EXTRA_MODE"
        private const val EXTRA_PAGE_INDEX = "EXTRA_PAGE_INDEX"
        private const val EXTRA_ITEM_INDEX = "EXTRA_ITEM_INDEX"
        const val EXTRA_RESULT_ACTION = "EXTRA_RESULT_ACTION"
        const val EXTRA_RESULT_DRAG_TARGET_KEY = "EXTRA_RESULT_DRAG_TARGET_KEY"
        const val EXTRA_RESULT_PAGE_INDEX = "EXTRA_RESULT_PAGE_INDEX"
        const val RESULT_ACTION_DRAG_MOVE = "RESULT_ACTION_DRAG_MOVE"
        private const val EXTRA_STYLE = "EXTRA_STYLE"

        /**
         * Launch modes carried in EXTRA_MODE.
         */
        private const val MODE_EDIT_GAUGE = 0
        private const val MODE_ADD_GAUGE = 1
        private const val MODE_PAGE_STYLE = 2

        /**
         * Panel states held in `status`; each maps to one panel in `showOnly`.
         */
        private const val STATUS_MENU = 0
        private const val STATUS_SIZE = 1
        private const val STATUS_PID = 2
        private const val STATUS_DECIMAL = 3
        private const val STATUS_MULTIPLIER = 4
        private const val STATUS_STYLE = 5

        /**
         * With a launcher the result reaches the caller's callback; without one the screen starts
         * plainly and its result is not delivered.
         */
        private fun launch(context: Context, launcher: ActivityResultLauncher<Intent>?, intent: Intent) {
            if (launcher != null) {
                launcher.launch(intent)
            } else {
                context.startActivity(intent)
            }
        }

        /**
         * No item index is sent, so `itemIndex` stays -1 and the screen opens on the style panel.
         */
        fun toAddGaugePage(
            context: Context,
            pageIndex: Int,
            launcher: ActivityResultLauncher<Intent>? = null
        ) {
            val intent = Intent(context, ClassicDashboardConfigActivity::class.java).apply {
                putExtra(EXTRA_MODE, MODE_ADD_GAUGE)
                putExtra(EXTRA_PAGE_INDEX, pageIndex)
            }
            launch(context, launcher, intent)
        }

        /**
         * Opens the gauge menu for the item at `itemIndex` on the page.
         */
        fun toGaugeSettingPage(
            context: Context,
            pageIndex: Int,
            itemIndex: Int,
            launcher: ActivityResultLauncher<Intent>? = null
        ) {
            val intent = Intent(context, ClassicDashboardConfigActivity::class.java).apply {
                putExtra(EXTRA_MODE, MODE_EDIT_GAUGE)
                putExtra(EXTRA_PAGE_INDEX, pageIndex)
                putExtra(EXTRA_ITEM_INDEX, itemIndex)
            }
            launch(context, launcher, intent)
        }

        /**
         * Opens the style panel, preselecting the style of the page's first item.
         */
        fun toPageStylePage(
            context: Context,
            pageIndex: Int,
            launcher: ActivityResultLauncher<Intent>? = null
        ) {
            val intent = Intent(context, ClassicDashboardConfigActivity::class.java).apply {
                putExtra(EXTRA_MODE, MODE_PAGE_STYLE)
                putExtra(EXTRA_PAGE_INDEX, pageIndex)
            }
            launch(context, launcher, intent)
        }
    }
}
