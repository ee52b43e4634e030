/*
 * Shows one page of a gauge dashboard as absolutely positioned gauge views inside a FrameLayout,
 * and lets the user move and pinch-resize one gauge while in edit mode. The page index comes from
 * the fragment arguments; the page's items come from an activity-scoped view model, and each
 * item's placement is stored as percentages that createLayoutParams turns into pixel margins and
 * sizes. A config change either rebuilds every gauge view or rebinds the existing views in place,
 * keeping gaugeViews and gaugeItemKeys index-aligned with the page's items. Live values, alarms
 * and disconnects reach the gauges through gaugeMap, which bindGauge and refreshGaugeInteractions
 * refill on every rebind. When a drag or pinch ends with a change, the new placement is converted
 * back to percentages, saved, and the gauge is moved to the end of both lists and of the child
 * order.
 */
package com.telmeno.telmeno.ui.dashboard.fragment

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.text.InputType
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.lifecycle.ViewModelProvider
import com.telmeno.telmeno.R
import com.telmeno.telmeno.databinding.FragmentClassicDashboardPageBinding
import com.telmeno.telmeno.ui.dashboard.activity.ClassicDashboardActivity
import com.telmeno.telmeno.ui.dashboard.model.ClassicDashboardDragTarget
import com.telmeno.telmeno.ui.dashboard.model.ClassicDashboardItem
import com.telmeno.telmeno.ui.dashboard.model.identityKey
import com.telmeno.telmeno.ui.dashboard.viewmodel.ClassicDashboardViewModel
import com.telmeno.telmeno.ui.dashboard.widget.ClassicDashboardGaugeView
import com.telmeno.baselibrary.base.fragment.BaseMvvmFragment
import com.telmeno.baselibrary.ext.dpToPx
import com.telmeno.baselibrary.ext.onClick
import com.telmeno.baselibrary.utils.InsetsHelper
import kotlin.math.abs
import kotlin.math.min

class ClassicDashboardPageFragment :
    BaseMvvmFragment<FragmentClassicDashboardPageBinding, ClassicDashboardViewModel>() {

    companion object {
        /**
         * Argument key for the page index; the two percentages below bound the gauge size during a
         * pinch, as a share of the container's shorter side.
         */
        private const val KEY_POSITION = "KEY_POSITION"
        private const val MIN_GAUGE_SIZE_PERCENT = 16f
        private const val MAX_GAUGE_SIZE_PERCENT = 90f

        /**
         * Stores the page index in the fragment arguments, which the framework restores when it
         * recreates the fragment, instead of passing it through a constructor.
         */
        fun newInstance(position: Int): ClassicDashboardPageFragment {
            return ClassicDashboardPageFragment().apply {
                arguments = Bundle().apply {
                    putInt(KEY_POSITION, position)
                }
            }
        }
    }

    /**
     * Index of this page inside the view model's config pages; every view model update below is
     * addressed by this value plus the item index.
     */
    private var position = 0
    private var editMode = false
    private var dragTarget: ClassicDashboardDragTarget? = null
    /**
     * Maps a pid to every gauge showing it, since several gauges may display the same pid;
     * refilled from scratch on each rebind.
     */
    private val gaugeMap = mutableMapOf<Int, MutableList<ClassicDashboardGaugeView>>()
    /**
     * gaugeViews and gaugeItemKeys are kept parallel: entry i is the view and identity key of page
     * item i.
     */
    private val gaugeViews = mutableListOf<ClassicDashboardGaugeView>()
    private val gaugeItemKeys = mutableListOf<String>()

    override fun initView(view: View, savedInstanceState: Bundle?) {
        InsetsHelper.applySystemBarPadding(
            mBinding.root,
            applyTop = false,
            applyBottom = false
        )
        position = arguments?.getInt(KEY_POSITION) ?: 0
        // Placement is stored as percentages of the container size, so the page is re-rendered
        // only when the container gets a non-zero size that differs from the previous one, not on
        // every layout pass.
        mBinding.rootFrame.addOnLayoutChangeListener { _, l, t, r, b, oldL, oldT, oldR, oldB ->
            val width = r - l
            val height = b - t
            if (width > 0 && height > 0 &&
                (width != oldR - oldL || height != oldB - oldT)
            ) {
                renderPage()
            }
        }
    }

    override fun initClick() {
        // A tap on empty page space toggles the activity's title bar, the same as a tap on a gauge
        // outside edit mode.
        mBinding.root.onClick { (activity as? ClassicDashboardActivity)?.toggleTitleBarByClick() }
    }

    override fun initViewModel() {
        // Scoped to the activity, so every page fragment and the activity share one config, edit
        // mode and drag target.
        mViewModel = ViewModelProvider(requireActivity())[ClassicDashboardViewModel::class.java]
    }

    override fun initObservers() {
        mViewModel.configLiveData.observe(viewLifecycleOwner) {
            renderPage()
        }
        mViewModel.editModeLiveData.observe(viewLifecycleOwner) {
            editMode = it
            // Leaving edit mode drops the local drag target so no gauge stays in drag-move mode,
            // even before the view model posts a new target.
            if (!it) dragTarget = null
            refreshGaugeEditStates()
        }
        mViewModel.dragTargetLiveData.observe(viewLifecycleOwner) { target ->
            dragTarget = target
            refreshGaugeEditStates()
        }
        mViewModel.pidValueLiveData.observe(viewLifecycleOwner) { value ->
            gaugeMap[value.pid]?.forEach {
                it.updateValue(value.value, value.valueType)
            }
        }
        mViewModel.alarmLiveData.observe(viewLifecycleOwner) { (pid, active) ->
            gaugeMap[pid]?.forEach {
                it.setAlarm(active)
            }
        }
        mViewModel.disconnectStateLiveData.observe(viewLifecycleOwner) { disconnected ->
            if (disconnected) {
                gaugeMap.values.flatten().forEach { it.setDisconnected() }
            }
        }
    }

    private fun renderPage() {
        val container = mBinding.rootFrame
        // Posting defers the render until after the current layout pass, so the container has its
        // measured width and height.
        container.post { renderPageOnLayout(container) }
    }

    private fun renderPageOnLayout(container: FrameLayout) {
        val context = context
        // The fragment may have been detached or its view destroyed between post and run, so every
        // lifecycle precondition is checked again here.
        if (context == null || !isAdded || view == null || container.parent == null) return
        val page = mViewModel.configLiveData.value?.pages?.getOrNull(position) ?: return
        if (container.width <= 0 || container.height <= 0) return

        // A full rebuild is needed only when the number of items no longer matches the number of
        // gauge views or children; otherwise the existing views are reused and rebound.
        val firstBuild = gaugeViews.size != page.items.size ||
            container.childCount != page.items.size
        if (firstBuild) {
            rebuildPage(context, container, page.items)
        } else {
            updatePageInPlace(context, container, page.items)
        }
    }

    private fun rebuildPage(
        context: Context,
        container: FrameLayout,
        items: List<ClassicDashboardItem>
    ) {
        // All three collections and the children are cleared together so their indexes start
        // aligned with the new item list.
        gaugeMap.clear()
        gaugeViews.clear()
        gaugeItemKeys.clear()
        container.removeAllViews()
        items.forEachIndexed { index, item ->
            val gauge = ClassicDashboardGaugeView(context)
            bindGauge(context, container, gauge, index, item)
            gaugeViews.add(gauge)
            gaugeItemKeys.add(item.identityKey())
            container.addView(gauge, createLayoutParams(container, item))
        }
    }

    private fun updatePageInPlace(
        context: Context,
        container: FrameLayout,
        items: List<ClassicDashboardItem>
    ) {
        // Emptied because bindGauge adds each gauge back under its possibly changed pid.
        gaugeMap.clear()
        // Must run before the loop so gaugeViews[index] is the view that belonged to the same item
        // before the change, when the items were only reordered.
        alignGaugeOrderIfNeeded(items)
        var raised = false
        items.forEachIndexed { index, item ->
            val gauge = gaugeViews[index]
            bindGauge(context, container, gauge, index, item)
            val params = createLayoutParams(container, item)
            val current = gauge.layoutParams as? FrameLayout.LayoutParams
            // Layout params are replaced only when size or margins differ, avoiding a layout
            // request for every unchanged gauge.
            if (!current.sameLayoutParams(params)) {
                gauge.layoutParams = params
            }
            if (raised || container.indexOfChild(gauge) != index) {
                // bringToFront moves the gauge to the end of the child list, which FrameLayout
                // draws last. Once one gauge is raised, every later gauge is raised too.
                raised = true
                gauge.bringToFront()
            }
        }
        gaugeItemKeys.clear()
        // Replaced after the loop so the next alignment compares against the order just applied.
        gaugeItemKeys.addAll(items.map { it.identityKey() })
    }

    /**
     * Reorders gaugeViews so each view follows its item when the page holds the same keys in a new
     * order, for example old keys [A, B, C] and new keys [B, C, A] give views [vB, vC, vA].
     */
    private fun alignGaugeOrderIfNeeded(items: List<ClassicDashboardItem>) {
        val desiredKeys = items.map { it.identityKey() }
        // Nothing to do when the lengths differ or the order already matches.
        if (gaugeItemKeys.size != desiredKeys.size || gaugeItemKeys == desiredKeys) return
        // Key counts must match exactly; if any key was added, removed or duplicated differently,
        // the current view order is left as it is.
        if (gaugeItemKeys.groupingBy { it }.eachCount() !=
            desiredKeys.groupingBy { it }.eachCount()
        ) {
            return
        }
        val remaining = gaugeViews.mapIndexed { index, view -> gaugeItemKeys[index] to view }
            .toMutableList()
        val alignedViews = mutableListOf<ClassicDashboardGaugeView>()
        desiredKeys.forEach { key ->
            val matchIndex = remaining.indexOfFirst { it.first == key }
            if (matchIndex < 0) return
            alignedViews.add(remaining.removeAt(matchIndex).second)
        }
        gaugeViews.clear()
        gaugeViews.addAll(alignedViews)
    }

    private fun createLayoutParams(
        container: FrameLayout,
        item: ClassicDashboardItem
    ): FrameLayout.LayoutParams {
        // The gauge is square and sized from the shorter side; for a 1000x500 container with
        // sizePercent 30 the size is 500 * 30 / 100 = 150 px, and never below 80 px.
        val shortEdge = min(container.width, container.height).coerceAtLeast(1)
        val size = (shortEdge * item.sizePercent / 100f).toInt().coerceAtLeast(80)
        // In landscape the stored percentages swap axes: topPercent drives the horizontal position
        // and leftPercent the vertical one.
        val horizontalLocation = if (container.width > container.height) {
            item.topPercent
        } else {
            item.leftPercent
        }
        val verticalLocation = if (container.width > container.height) {
            item.leftPercent
        } else {
            item.topPercent
        }
        // Worked example in landscape 1000x500 with topPercent 10 and leftPercent 20: left = 1000
        // * 10 / 100 = 100, top = 500 * 20 / 100 = 100.
        val left = (container.width * horizontalLocation / 100f).toInt()
        val top = (container.height * verticalLocation / 100f).toInt()
        return FrameLayout.LayoutParams(size, size).apply {
            leftMargin = left
            topMargin = top
        }
    }

    private fun FrameLayout.LayoutParams?.sameLayoutParams(
        other: FrameLayout.LayoutParams
    ): Boolean {
        // A missing or non-FrameLayout params object never matches, which forces the new params to
        // be assigned.
        val current = this ?: return false
        return current.width == other.width &&
            current.height == other.height &&
            current.leftMargin == other.leftMargin &&
            current.topMargin == other.topMargin
    }

    private fun bindGauge(
        context: Context,
        container: FrameLayout,
        gauge: ClassicDashboardGaugeView,
        index: Int,
        item: ClassicDashboardItem
    ) {
        // Order matters: the view is bound to the item first, then gets its edit flags and
        // listeners, and finally is registered in gaugeMap for live updates.
        gauge.bind(item)
        applyGaugeEditState(gauge, item)
        bindGaugeInteraction(context, container, gauge, index, item)
        gaugeMap.getOrPut(item.pid) { mutableListOf() }.add(gauge)
    }

    /**
     * Installs the click, long-click and touch listeners; each listener captures index and item,
     * so after items move the gauge must be bound again to address the right item.
     */
    private fun bindGaugeInteraction(
        context: Context,
        container: FrameLayout,
        gauge: ClassicDashboardGaugeView,
        index: Int,
        item: ClassicDashboardItem
    ) {
        gauge.setOnLongClickListener {
            // A long click opens the gauge settings even outside edit mode.
            showGaugeSettingDialog(index, item)
            true
        }
        gauge.setOnClickListener {
            if (editMode) {
                showGaugeSettingDialog(index, item)
            } else {
                (activity as? ClassicDashboardActivity)?.toggleTitleBarByClick()
            }
        }

        // Per-binding gesture state shared by the scale listener and the touch listener below;
        // rebinding creates a fresh set.
        var downRawX = 0f
        var downRawY = 0f
        var startLeft = 0
        var startTop = 0
        var gestureChanged = false
        var dragStarted = false
        var resetDragBaselineOnNextMove = false
        // Movement smaller than this distance does not start a drag, so a tap does not nudge the
        // gauge.
        val touchSlop = context.dpToPx(6)
        val scaleDetector = ScaleGestureDetector(
            context,
            object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
                override fun onScale(detector: ScaleGestureDetector): Boolean {
                    val params = gauge.layoutParams as? FrameLayout.LayoutParams ?: return false
                    val factor = detector.scaleFactor
                    // A non-finite or non-positive factor is ignored so it cannot produce a broken
                    // size.
                    if (factor.isInfinite() || factor.isNaN() || factor <= 0f) return false

                    // Bounds are 16 % and 90 % of the shorter container side; for a 500 px short
                    // side that is 80 px to 450 px.
                    val minSize = (min(container.width, container.height).coerceAtLeast(1) *
                        MIN_GAUGE_SIZE_PERCENT / 100f).toInt().coerceAtLeast(1)
                    val maxSize = (min(container.width, container.height).coerceAtLeast(1) *
                        MAX_GAUGE_SIZE_PERCENT / 100f).toInt().coerceAtLeast(1)
                    val scaledBounds = resizeGaugeBounds(
                        left = params.leftMargin,
                        top = params.topMargin,
                        size = params.width,
                        scaleFactor = factor,
                        containerWidth = container.width,
                        containerHeight = container.height,
                        minSize = minSize,
                        maxSize = maxSize
                    )

                    // Params are written back only on a real change, and gestureChanged makes the
                    // release persist the new placement.
                    if (params.width != scaledBounds.size ||
                        params.leftMargin != scaledBounds.left ||
                        params.topMargin != scaledBounds.top
                    ) {
                        params.width = scaledBounds.size
                        params.height = scaledBounds.size
                        params.leftMargin = scaledBounds.left
                        params.topMargin = scaledBounds.top
                        gauge.layoutParams = params
                        gestureChanged = true
                    }
                    return true
                }

                override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
                    // A pinch is accepted only in edit mode, only on the gauge that is the current
                    // drag target, and only once the container has been measured.
                    return editMode &&
                        isDragTarget(item) &&
                        container.width > 0 &&
                        container.height > 0
                }
            }
        )
        gauge.setOnTouchListener { view, event ->
            if (!editMode || !isDragTarget(item)) {
                return@setOnTouchListener false
            }
            // Every event goes to the scale detector first so it can track all pointers, including
            // those the drag logic ignores.
            scaleDetector.onTouchEvent(event)
            val params = view.layoutParams as FrameLayout.LayoutParams

            when (event.actionMasked) {
                // Records the drag baseline in screen coordinates and resets the gesture flags;
                // bringToFront draws the gauge above the others while it is moved.
                MotionEvent.ACTION_DOWN -> {
                    downRawX = event.rawX
                    downRawY = event.rawY
                    startLeft = params.leftMargin
                    startTop = params.topMargin
                    gestureChanged = false
                    dragStarted = false
                    resetDragBaselineOnNextMove = false
                    view.bringToFront()
                    true
                }

                MotionEvent.ACTION_MOVE -> {
                    // With two or more fingers the gesture is a pinch, so no drag step is taken.
                    if (event.pointerCount > 1) return@setOnTouchListener true
                    if (scaleDetector.isInProgress) return@setOnTouchListener true
                    // Set when the second finger lifted: the remaining finger becomes the new
                    // baseline instead of jumping the gauge by its offset from the first down
                    // point.
                    if (resetDragBaselineOnNextMove) {
                        downRawX = event.rawX
                        downRawY = event.rawY
                        startLeft = params.leftMargin
                        startTop = params.topMargin
                        dragStarted = false
                        resetDragBaselineOnNextMove = false
                        return@setOnTouchListener true
                    }
                    val deltaX = event.rawX - downRawX
                    val deltaY = event.rawY - downRawY
                    if (!dragStarted &&
                        (abs(deltaX) > touchSlop || abs(deltaY) > touchSlop)
                    ) {
                        dragStarted = true
                    }
                    if (!dragStarted) return@setOnTouchListener true
                    // Clamps the gauge inside the container; with width 1000 and gauge width 150,
                    // maxLeft is 850, so a start of 800 plus a delta of 100 ends at 850.
                    val maxLeft = (container.width - params.width).coerceAtLeast(0)
                    val maxTop = (container.height - params.height).coerceAtLeast(0)
                    val nextLeft = (startLeft + deltaX.toInt()).coerceIn(0, maxLeft)
                    val nextTop = (startTop + deltaY.toInt()).coerceIn(0, maxTop)
                    if (params.leftMargin != nextLeft || params.topMargin != nextTop) {
                        gestureChanged = true
                    }
                    params.leftMargin = nextLeft
                    params.topMargin = nextTop
                    view.layoutParams = params
                    true
                }

                MotionEvent.ACTION_POINTER_UP -> {
                    // Back to a single finger: restart the drag from the current position
                    if (event.pointerCount - 1 == 1) {
                        resetDragBaselineOnNextMove = true
                    }
                    true
                }

                MotionEvent.ACTION_UP,
                MotionEvent.ACTION_CANCEL -> {
                    // A changed placement is saved; a touch that moved nothing releases the drag
                    // target, so tapping the selected gauge deselects it.
                    if (gestureChanged) {
                        saveGaugePlacementAndMoveToTop(container, gauge, index)
                    } else {
                        mViewModel.clearDragTarget()
                    }
                    true
                }

                else -> true
            }
        }
    }

    private fun isDragTarget(item: ClassicDashboardItem): Boolean {
        val target = dragTarget ?: return false
        // A target matches only on this page and only for the item with the same identity key.
        return target.pageIndex == position && target.itemKey == item.identityKey()
    }

    private fun refreshGaugeEditStates() {
        val page = mViewModel.configLiveData.value?.pages?.getOrNull(position) ?: return
        // Edit flags are refreshed by index without rebinding listeners; items with no view yet
        // are skipped.
        page.items.forEachIndexed { index, item ->
            gaugeViews.getOrNull(index)?.let { applyGaugeEditState(it, item) }
        }
    }

    private fun applyGaugeEditState(
        gauge: ClassicDashboardGaugeView,
        item: ClassicDashboardItem
    ) {
        gauge.editMode = editMode
        gauge.dragMoveMode = isDragTarget(item)
    }

    /**
     * Rebinds listeners and refills gaugeMap after gaugeViews was reordered, so each gauge's
     * captured index and item match its new position.
     */
    private fun refreshGaugeInteractions(container: FrameLayout) {
        val context = context ?: return
        val page = mViewModel.configLiveData.value?.pages?.getOrNull(position) ?: return
        gaugeMap.clear()
        page.items.forEachIndexed { index, item ->
            val gauge = gaugeViews.getOrNull(index) ?: return@forEachIndexed
            applyGaugeEditState(gauge, item)
            bindGaugeInteraction(context, container, gauge, index, item)
            gaugeMap.getOrPut(item.pid) { mutableListOf() }.add(gauge)
        }
    }

    private fun saveGaugePlacementAndMoveToTop(
        container: FrameLayout,
        gauge: ClassicDashboardGaugeView,
        index: Int
    ) {
        val params = gauge.layoutParams as? FrameLayout.LayoutParams ?: return
        // Inverse of createLayoutParams, including the landscape axis swap; in landscape 1000x500
        // with margins left 100, top 100 and width 150 it gives leftPercent 20, topPercent 10 and
        // sizePercent 30.
        val leftPercent = if (container.width > container.height) {
            params.topMargin * 100f / container.height.coerceAtLeast(1)
        } else {
            params.leftMargin * 100f / container.width.coerceAtLeast(1)
        }
        val topPercent = if (container.width > container.height) {
            params.leftMargin * 100f / container.width.coerceAtLeast(1)
        } else {
            params.topMargin * 100f / container.height.coerceAtLeast(1)
        }
        val shortEdge = min(container.width, container.height).coerceAtLeast(1)
        val sizePercent = params.width * 100f / shortEdge
        var movedKey: String? = null
        if (mViewModel.updateItemPlacementAndMoveToTopSilently(
                position,
                index,
                leftPercent,
                topPercent,
                sizePercent
            )
        ) {
            // On success the moved item is read back as the page's last item, and its key may
            // differ from the key it had before.
            movedKey = mViewModel.configLiveData.value
                ?.pages
                ?.getOrNull(position)
                ?.items
                ?.lastOrNull()
                ?.identityKey()
            // Mirrors the move locally: the gauge goes to the end of both parallel lists and of
            // the child order, keeping all three aligned with the items without a full rebuild.
            val currentIndex = gaugeViews.indexOf(gauge)
            if (currentIndex >= 0) {
                gaugeViews.removeAt(currentIndex)
                gaugeViews.add(gauge)
                val movedGaugeKey = gaugeItemKeys.removeAt(currentIndex)
                gaugeItemKeys.add(movedKey ?: movedGaugeKey)
            }
            gauge.bringToFront()
            // Keeps the same gauge selected under its new key so editing can continue.
            movedKey?.let { mViewModel.setDragTarget(position, it) }
            // Indexes of later items shifted down by one, so every gauge's listeners are bound
            // again.
            refreshGaugeInteractions(container)
        }
    }

    private fun showGaugeSettingDialog(index: Int, item: ClassicDashboardItem) {
        (activity as? ClassicDashboardActivity)?.openGaugeSettings(position, index)
    }

    private fun showSizeLocationDialog(index: Int, item: ClassicDashboardItem) {
        // In landscape the first field labelled left shows topPercent and the second shows
        // leftPercent, matching the axes the gauge uses on screen.
        val landscape = mBinding.rootFrame.width > mBinding.rootFrame.height
        val sizeInput = createNumberInput(
            getString(R.string.classic_dashboard_gauge_size),
            item.sizePercent.toInt()
        )
        val firstLocation = if (landscape) item.topPercent else item.leftPercent
        val secondLocation = if (landscape) item.leftPercent else item.topPercent
        val firstInput = createNumberInput(
            getString(R.string.classic_dashboard_left_percent),
            firstLocation.toInt()
        )
        val secondInput = createNumberInput(
            getString(R.string.classic_dashboard_top_percent),
            secondLocation.toInt()
        )
        val padding = requireContext().dpToPx(20)
        val content = LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding / 2, padding, 0)
            addView(sizeInput)
            addView(firstInput)
            addView(secondInput)
        }
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.classic_dashboard_size_location)
            .setView(content)
            .setNegativeButton(android.R.string.cancel, null)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                val sizeValue = sizeInput.text.toString().toFloatOrNull()
                val firstValue = firstInput.text.toString().toFloatOrNull()
                val secondValue = secondInput.text.toString().toFloatOrNull()
                // Size must lie in 10 to 100 and both positions in 0 to 100, inclusive; empty or
                // non-numeric text fails parsing and shows the invalid-input message.
                if (sizeValue != null && firstValue != null && secondValue != null &&
                    sizeValue in 10f..100f &&
                    firstValue in 0f..100f &&
                    secondValue in 0f..100f
                ) {
                    // The landscape swap is undone before saving, so the stored fields keep their
                    // portrait meaning.
                    if (landscape) {
                        mViewModel.updateItemPlacement(
                            position,
                            index,
                            leftPercent = secondValue,
                            topPercent = firstValue,
                            sizePercent = sizeValue
                        )
                    } else {
                        mViewModel.updateItemPlacement(
                            position,
                            index,
                            leftPercent = firstValue,
                            topPercent = secondValue,
                            sizePercent = sizeValue
                        )
                    }
                } else {
                    showToast(R.string.classic_dashboard_invalid_input)
                }
            }
            .show()
    }

    private fun showGaugeStyleDialog(index: Int, item: ClassicDashboardItem) {
        val styles = arrayOf("Style 1", "Style 2", "Style 3", "Style 4", "Style 5")
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.classic_dashboard_gauge_style)
            .setSingleChoiceItems(
                styles,
                item.style.coerceIn(0, styles.lastIndex)
            ) { dialog, which ->
                dialog.dismiss()
                mViewModel.updateItemStyle(position, index, which)
            }
            .show()
    }

    private fun showDisplayConfigDialog(index: Int, item: ClassicDashboardItem) {
        val names = arrayOf(
            getString(R.string.classic_dashboard_replace_pid),
            getString(R.string.classic_dashboard_gauge_range),
            getString(R.string.classic_dashboard_decimal_digits),
            getString(R.string.classic_dashboard_tick_multiplier)
        )
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.classic_dashboard_display_config)
            .setItems(names) { dialog, which ->
                dialog.dismiss()
                // The which value follows the order of the names array above.
                when (which) {
                    0 -> (activity as? ClassicDashboardActivity)?.openPidSelectForClassicGauge(
                        position,
                        index
                    )
                    1 -> showRangeDialog(index, item)
                    2 -> showIntegerInputDialog(
                        title = getString(R.string.classic_dashboard_decimal_digits),
                        value = item.decimals,
                        min = 0,
                        max = 3
                    ) { mViewModel.updateItemDecimals(position, index, it) }
                    3 -> showMultiplierDialog(index, item)
                }
            }
            .show()
    }

    private fun showRangeDialog(index: Int, item: ClassicDashboardItem) {
        val minInput = createNumberInput(getString(R.string.classic_dashboard_min_value), item.min)
        val maxInput = createNumberInput(getString(R.string.classic_dashboard_max_value), item.max)
        val padding = requireContext().dpToPx(20)
        val content = LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding / 2, padding, 0)
            addView(minInput)
            addView(maxInput)
        }
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.classic_dashboard_gauge_range)
            .setView(content)
            .setNegativeButton(android.R.string.cancel, null)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                val minValue = minInput.text.toString().toIntOrNull()
                val maxValue = maxInput.text.toString().toIntOrNull()
                if (minValue != null && maxValue != null) {
                    // The view model returns false when it rejects the pair, and that case gets a
                    // separate range message.
                    if (!mViewModel.updateItemRange(position, index, minValue, maxValue)) {
                        showToast(getString(R.string.classic_dashboard_invalid_range))
                    }
                } else {
                    showToast(getString(R.string.classic_dashboard_invalid_input))
                }
            }
            .show()
    }

    private fun showMultiplierDialog(index: Int, item: ClassicDashboardItem) {
        val values = intArrayOf(1, 10, 100, 1000)
        // A multiplier not in the list gives indexOf of -1, which is shown as the first choice,
        // X1.
        val selectedIndex = values.indexOf(item.minMultiple).coerceAtLeast(0)
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.classic_dashboard_tick_multiplier)
            .setSingleChoiceItems(values.map { "X$it" }.toTypedArray(), selectedIndex) { dialog, which ->
                dialog.dismiss()
                mViewModel.updateItemMultiplier(position, index, values[which])
            }
            .show()
    }

    private fun showIntegerInputDialog(
        title: String,
        value: Int,
        min: Int,
        max: Int,
        onConfirm: (Int) -> Unit
    ) {
        val input = createNumberInput(title, value)
        AlertDialog.Builder(requireContext())
            .setTitle(title)
            .setView(input)
            .setNegativeButton(android.R.string.cancel, null)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                val inputValue = input.text.toString().toIntOrNull()
                // Both bounds are inclusive, so decimal digits accept 0 through 3.
                if (inputValue != null && inputValue in min..max) {
                    onConfirm(inputValue)
                } else {
                    showToast(getString(R.string.classic_dashboard_invalid_input))
                }
            }
            .show()
    }

    private fun confirmDeleteGauge(index: Int) {
        AlertDialog.Builder(requireContext())
            .setMessage(R.string.classic_dashboard_delete_gauge_confirm)
            .setNegativeButton(android.R.string.cancel, null)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                mViewModel.deleteItem(position, index)
            }
            .show()
    }

    /**
     * Builds a signed integer field prefilled with the current value; select-all on focus lets
     * typing replace the old number.
     */
    private fun createNumberInput(hint: String, value: Int): EditText {
        return EditText(requireContext()).apply {
            val horizontalPadding = requireContext().dpToPx(16)
            val verticalPadding = requireContext().dpToPx(10)
            setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
            minHeight = requireContext().dpToPx(46)
            setText(value.toString())
            setSelectAllOnFocus(true)
            this.hint = hint
            inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_SIGNED
        }
    }

}
