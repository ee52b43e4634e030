/*
 * Builds a full-screen dialog that shows one live data stream value as a header readout and a
 * chart, with an elapsed-time counter and optional recording to the database. The host sets the
 * value bean with setCurRealTimeValueBean before create(). create() wires the views, starts a
 * one-second timer and subscribes to a LiveEventBus key. Each incoming value whose pid matches the
 * bean updates the header and chart, and while a RecordingSession exists it is also appended to
 * that session. Starting a recording inserts the record row on the IO dispatcher and keeps the
 * pending id. Stopping awaits that id, then saves the end time and the collected items, while
 * layout changes resize the chart and reflow it through JavaScript.
 */
package com.telmeno.telmeno.ui.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow
import androidx.core.view.WindowCompat
import androidx.core.view.doOnNextLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.telmeno.telmeno.R
import com.telmeno.telmeno.common.vehicle.VehicleManager
import com.telmeno.telmeno.databinding.DialogDataStreamChartBinding
import com.telmeno.telmeno.db.database.DBFactory
import com.telmeno.telmeno.db.record.entity.DataStreamRecord
import com.telmeno.telmeno.db.record.entity.DataStreamRecordItem
import com.telmeno.telmeno.model.RealTimeChartBean
import com.telmeno.telmeno.model.RealTimeValueBean
import com.telmeno.telmeno.model.devices.DataStreamBean
import com.telmeno.telmeno.ui.popup.BubbleItemBean
import com.telmeno.telmeno.ui.realtimedata.RealTimeChartHelper
import com.telmeno.telmeno.ui.report.activity.ReportListActivity
import com.telmeno.telmeno.ui.report.model.ReportCategoryBean
import com.telmeno.baselibrary.R as BaseR
import com.telmeno.baselibrary.base.dialog.BaseDialog
import com.telmeno.baselibrary.ext.dp2px
import com.telmeno.baselibrary.ext.onClick
import com.telmeno.baselibrary.ext.string
import com.telmeno.baselibrary.log.LogUtil
import com.telmeno.baselibrary.utils.InsetsHelper
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.util.setOnDebouncedItemClick
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.github.aachartmodel.aainfographics.aachartcreator.AAOptions
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class DataStreamChartDialog {
    /**
     * Owns all dialog state; setCurRealTimeValueBean must run before create(), because create()
     * reads mRealTimeValueBean for the header and the chart, and without it chart setup is skipped
     * with only a log line.
     */
    class Builder(private val activity: FragmentActivity) : BaseDialog.Builder<Builder>(
        context = activity
    ) {
        /**
         * Shared chart model: initChartConfigure sets selectPidData once, and every matching value
         * replaces dataStreamSourceData before the chart update.
         */
        private val mRealTimeChartBean by lazy { RealTimeChartBean(mutableListOf(), mutableListOf()) }

        /**
         * Main-looper handler that drives timerRunnable; the dismiss listener removes every
         * callback and message posted to it.
         */
        private val handler = Handler(Looper.getMainLooper())
        /**
         * entrySeconds counts seconds since create(); recordSeconds counts seconds since the last
         * startRecord and only advances while recording.
         */
        private var entrySeconds = 0
        private var recordSeconds = 0
        /**
         * Non-null exactly while a recording is running; isRecording is derived from it.
         */
        private var recordingSession: RecordingSession? = null
        private var menuPopup: PopupWindow? = null

        private lateinit var mRealTimeChartHelper: RealTimeChartHelper
        private var mRealTimeValueBean: RealTimeValueBean? = null
        /**
         * Last chart size that was reflowed; -1 ensures the first real measurement never matches
         * and always triggers a reflow.
         */
        private var lastChartViewWidth = -1
        private var lastChartViewHeight = -1
        /**
         * Called by the exit entry of the top-right menu with the current dialog.
         */
        private var mOnExit: ((Dialog) -> Unit)? = null

        private lateinit var mAAOptions: AAOptions

        /**
         * Re-posts itself 1000 ms after each run, so the counters advance once per second until
         * dismiss clears the handler; after 75 ticks the time text reads 01:15.
         */
        private val timerRunnable = object : Runnable {
            override fun run() {
                entrySeconds++
                if (isRecording) {
                    recordSeconds++
                }
                updateTimerText()
                handler.postDelayed(this, 1000L)
            }
        }

        private val mBinding by lazy {
            DialogDataStreamChartBinding.inflate(LayoutInflater.from(activity))
        }

        /**
         * The binding root becomes the content view, sized to fill the window with no window
         * animation.
         */
        init {
            this.setContentView(mBinding.getRoot())
                .setWidth(WindowManager.LayoutParams.MATCH_PARENT)
                .setHeight(WindowManager.LayoutParams.MATCH_PARENT)
                .setAnimStyle(0)
                .setGravity(Gravity.CENTER)
        }

        /**
         * Order matters here: the chart helper must exist before initChartConfigure uses it, and
         * super.create() must run before the observer is registered, because the dialog is the
         * lifecycle owner.
         */
        override fun create(): BaseDialog {
            this.setCanceledOnTouchOutside(false)
                .setCancelable(true)
                .setBackgroundDimEnabled(false)

            mRealTimeValueBean?.let { bean ->
                string(activity, R.string.real_time_full_name)
                bean.fullName
                string(activity, R.string.real_time_short_name)
                bean.simpleName

                // Null bean fields become empty text rather than "null".
                mBinding.tvTopTitle.text = bean.fullName ?: ""
                mBinding.tvTopValue.text = bean.value ?: ""
                mBinding.tvTopUnit.text = bean.unit ?: ""
                mBinding.titleBar.setMiddleText(bean.fullName ?: "")
            }

            // Each colour array has one entry, matching the single series that this dialog charts.
            mRealTimeChartHelper = RealTimeChartHelper(
                arrayOf("#2056ED"),
                arrayOf("rgba(32, 86, 237, 0.3)"),
                arrayOf("rgba(32, 86, 237, 0)")
            )
            mRealTimeChartHelper.enableResponsiveLayout(mBinding.chartView)

            applyChartSpacing(activity.resources.configuration)

            // Runs on every layout of the scroll container; updateChartHeight only reassigns
            // params when the height changes, and reflowChartIfNeeded skips unchanged sizes, so
            // repeated layouts settle.
            mBinding.chartScroll.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
                onChartLayoutChanged()
            }
            // Back from the title bar dismisses the dialog, and the callback reports true.
            mBinding.titleBar.setMOnNoAllowReturnCallback {
                dismiss()
                true
            }
            // The same icon toggles the menu: it closes an open popup, otherwise it builds and
            // shows a new one.
            mBinding.titleBar.rightIvIconView.onClick { view ->
                if (menuPopup?.isShowing == true) {
                    menuPopup?.dismiss()
                } else {
                    showRightTopPopList(view)
                }
            }

            mBinding.btnStartRecord.onClick {
                toggleRecord()
            }

            // Counters restart on each create(), and the first tick lands one second later.
            entrySeconds = 0
            recordSeconds = 0
            updateTimerText()
            handler.postDelayed(timerRunnable, 1000L)


            mBinding.chartView.isEnabled = false
            initChartConfigure()

            val dialog = super.create()
            // Draws edge to edge behind transparent system bars; InsetsHelper then pads the root
            // so content clears the bars.
            dialog.window?.also { win ->
                WindowCompat.setDecorFitsSystemWindows(win, false)
                win.statusBarColor = Color.TRANSPARENT
                win.navigationBarColor = Color.TRANSPARENT
            }

            InsetsHelper.applySystemBarPadding(mBinding.root)

            // Values posted under this key from elsewhere reach singleDataObserve only while the
            // dialog's lifecycle is active.
            LiveEventBus.get<DataStreamBean.Value>("data_flow_chart_single_bus")
                .observe(dialog, singleDataObserve)

            // Cleanup: an active recording is stopped first so its collected items are saved, then
            // the popup is dropped, the timer is cancelled and the bean is cleared.
            dialog.addOnDismissListener(object : BaseDialog.OnDismissListener {
                override fun onDismiss(dialog: BaseDialog?) {
                    if (isRecording) {
                        stopRecord()
                    }
                    menuPopup?.dismiss()
                    menuPopup = null
                    handler.removeCallbacksAndMessages(null)
                    mRealTimeValueBean = null
                }
            })
            return dialog
        }

        /**
         * Landscape uses tighter spacing: content margins dp_8 instead of dp_16, button bottom
         * dp_8 instead of dp_30, and chart top dp_4 instead of dp_6. Reassigning each layoutParams
         * requests a new layout.
         */
        private fun applyChartSpacing(config: Configuration) {
            val isLandscape = config.orientation == Configuration.ORIENTATION_LANDSCAPE
            val res = activity.resources
            val spacing16 = res.getDimensionPixelSize(
                if (isLandscape) BaseR.dimen.dp_8 else BaseR.dimen.dp_16
            )
            (mBinding.chartContent.layoutParams as ViewGroup.MarginLayoutParams).apply {
                setMargins(spacing16, spacing16, spacing16, spacing16)
            }.also { mBinding.chartContent.layoutParams = it }

            (mBinding.btnStartRecord.layoutParams as ViewGroup.MarginLayoutParams).apply {
                bottomMargin = res.getDimensionPixelSize(
                    if (isLandscape) BaseR.dimen.dp_8 else BaseR.dimen.dp_30
                )
            }.also { mBinding.btnStartRecord.layoutParams = it }

            (mBinding.chartArea.layoutParams as ViewGroup.MarginLayoutParams).apply {
                topMargin = res.getDimensionPixelSize(
                    if (isLandscape) BaseR.dimen.dp_4 else BaseR.dimen.dp_6
                )
            }.also { mBinding.chartArea.layoutParams = it }
        }

        /**
         * Reads the live configuration so that height and reflow follow the current orientation.
         */
        private fun onChartLayoutChanged() {
            val config = activity.resources.configuration
            updateChartHeight(config)
            reflowChartIfNeeded()
        }

        @SuppressLint("ClickableViewAccessibility")
        private fun initChartConfigure() {
            mRealTimeValueBean?.let {
                mRealTimeChartBean.selectPidData = listOf(it)
                mAAOptions =
                    mRealTimeChartHelper.configureTripleYAxesColumnMixedSplineChart(mRealTimeChartBean)
                mBinding.chartView.aa_drawChartWithChartOptions(mAAOptions)
                mBinding.chartView.setOnTouchListener { view, event ->
                    onChartTouch(view, event)
                }
            } ?: LogUtil.d("mRealTimeValueBean不能为空")
        }

        /**
         * Stops the parent from intercepting the gesture from down through move, and releases it
         * on up or cancel; returning false leaves the event to the chart itself.
         */
        private fun onChartTouch(view: View, event: MotionEvent): Boolean {
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                    // 父容器不拦截这些触摸流
                    view.parent?.requestDisallowInterceptTouchEvent(true)
                }

                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    // 手指抬起后恢复父容器的拦截能力
                    view.parent?.requestDisallowInterceptTouchEvent(false)
                }
            }
            return false
        }

        /**
         * Skips the work until the scroll view has been measured. In landscape the chart fills
         * what is left after margins, header, time text and button, with a floor of dp_120; for
         * example 1000 − 32 − 100 − 4 − 160 − 8 = 696 px. Portrait uses a fixed dp_344.
         */
        private fun updateChartHeight(config: Configuration) {
            val scrollHeight = mBinding.chartScroll.height
            if (scrollHeight <= 0) {
                return
            }
            val chartLayoutParams = mBinding.chartArea.layoutParams as ViewGroup.MarginLayoutParams
            val desiredHeight = if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                val chartContentLayoutParams =
                    mBinding.chartContent.layoutParams as ViewGroup.MarginLayoutParams
                val buttonLayoutParams =
                    mBinding.btnStartRecord.layoutParams as ViewGroup.MarginLayoutParams
                val verticalSpacing =
                    chartContentLayoutParams.topMargin + chartContentLayoutParams.bottomMargin
                val headerHeight = mBinding.chartHeader.height
                val footerHeight = mBinding.tvDataTime.height + mBinding.btnStartRecord.height
                val available =
                    scrollHeight - verticalSpacing - headerHeight - chartLayoutParams.topMargin - footerHeight - buttonLayoutParams.bottomMargin
                available.coerceAtLeast(activity.resources.getDimensionPixelSize(BaseR.dimen.dp_120))
            } else {
                activity.resources.getDimensionPixelSize(BaseR.dimen.dp_344)
            }

            // Params are assigned only when the height differs, because each assignment causes
            // another layout pass and another call here.
            if (chartLayoutParams.height != desiredHeight) {
                chartLayoutParams.height = desiredHeight
                mBinding.chartArea.layoutParams = chartLayoutParams
            }
        }


        /**
         * Does nothing while the chart is unmeasured, and skips a size already handled unless
         * forceReflow is set.
         */
        private fun reflowChartIfNeeded(forceReflow: Boolean = false) {
            val chartWidth = mBinding.chartView.width
            val chartHeight = mBinding.chartView.height
            if (chartWidth <= 0 || chartHeight <= 0) {
                return
            }
            if (!forceReflow && chartWidth == lastChartViewWidth && chartHeight == lastChartViewHeight) {
                return
            }

            lastChartViewWidth = chartWidth
            lastChartViewHeight = chartHeight
            val layoutParams = mBinding.chartView.layoutParams
            // Forces the chart view to fill its area so the WebView viewport follows the resized
            // container.
            if (layoutParams.width != ViewGroup.LayoutParams.MATCH_PARENT || layoutParams.height != ViewGroup.LayoutParams.MATCH_PARENT) {
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                mBinding.chartView.layoutParams = layoutParams
            }

            // Posted so the script runs after the current layout pass has applied the new size.
            mBinding.chartView.post { reflowChartWithScript() }
        }

        /**
         * The script makes each Highcharts chart fill its container and reads the parent size,
         * falling back to body or window size. It applies that size without animation and clears
         * hasUserSize, so the library's later automatic reflows still apply, then reflows the
         * chart.
         */
        private fun reflowChartWithScript() {
            if (!mBinding.chartView.isAttachedToWindow) {
                return
            }
            val script = """
                (function () {
                    if (!window.Highcharts || !Highcharts.charts) return;
                    for (var i = 0; i < Highcharts.charts.length; i++) {
                        var chart = Highcharts.charts[i];
                        if (!chart || !chart.renderTo) continue;

                        // 让容器跟随 WebView viewport
                        chart.renderTo.style.width = '100%';
                        chart.renderTo.style.height = '100%';

                        var container = chart.renderTo.parentElement;
                        var width = container ? container.clientWidth : 0;
                        var height = container ? container.clientHeight : 0;

                        if (!width) width = document.body.clientWidth || window.innerWidth;
                        if (!height) height = document.body.clientHeight || window.innerHeight;

                        if (width > 0 && height > 0) {
                            // 显式设置新尺寸并清除 userSize 标记，确保后续自动 reflow 依然能生效。
                            chart.setSize(width, height, false);
                            chart.hasUserSize = null;
                        }
                        chart.reflow();
                    }
                })();
            """.trimIndent()
            // The script's result is not needed, so no callback is passed.
            mBinding.chartView.evaluateJavascript(script, null)
        }

        /**
         * Builds a two-item menu; one item opens the data stream record report list and the other
         * invokes mOnExit.
         */
        private fun showRightTopPopList(anchorView: View) {
            val items = mutableListOf(
                BubbleItemBean(
                    icon = R.drawable.ic_report_data_stream_record,
                    itemName = activity.getString(R.string.data_stream_record),
                    onItem = {
                        ReportListActivity.toReportListPage(
                            activity,
                            ReportCategoryBean.ReportCategory.DataStreamRecord
                        )
                    },
                    id = "report"
                ),
                BubbleItemBean(
                    icon = R.drawable.ic_special_exit,
                    itemName = activity.getString(R.string.exit_private_car_diagnosis),
                    onItem = { mOnExit?.invoke(getDialog()) },
                    id = "exit"
                )
            )

            val menuView = LayoutInflater.from(anchorView.context)
                .inflate(R.layout.dialog_drop_down_menu, null, false).also { root ->
                    root.findViewById<RecyclerView>(R.id.recyclerView).apply {
                        layoutManager = LinearLayoutManager(context)
                        val adapter = object : BaseQuickAdapter<BubbleItemBean, QuickViewHolder>() {
                            override fun onCreateViewHolder(
                                context: Context,
                                parent: ViewGroup,
                                viewType: Int
                            ): QuickViewHolder {
                                return QuickViewHolder(R.layout.item_drop_down_menu, parent)
                            }

                            override fun onBindViewHolder(
                                holder: QuickViewHolder,
                                position: Int,
                                item: BubbleItemBean?
                            ) {
                                item ?: return
                                holder.setImageResource(R.id.iv_icon, item.icon)
                                holder.setText(R.id.tv_text, item.itemName)
                            }
                        }
                        this.adapter = adapter
                        adapter.submitList(items)
                        adapter.setOnDebouncedItemClick { _, _, position ->
                            onPopItemClick(items, position)
                        }
                    }
                    // Measured with unspecified specs so measuredWidth is known before the popup
                    // is shown.
                    root.measure(
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                    )
                }

            // The popup is focusable, with a transparent background and outside touches enabled,
            // so a tap outside closes it. The dismiss listener clears menuPopup, so the next icon
            // tap opens a fresh menu.
            menuPopup = PopupWindow(
                menuView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                true
            ).apply {
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                isOutsideTouchable = true
                elevation = dp2px(6.0f)
                inputMethodMode = PopupWindow.INPUT_METHOD_NOT_NEEDED
                setOnDismissListener { menuPopup = null }
                // The x offset aligns the popup's right edge with the anchor's; for an anchor of
                // 48 px and a menu of 200 px the offset is −152.
                showAsDropDown(anchorView, anchorView.width - menuView.measuredWidth, 0)
            }
        }

        /**
         * Runs the item's action and then closes the menu; position indexes the same list that was
         * submitted to the adapter.
         */
        private fun onPopItemClick(items: List<BubbleItemBean>, position: Int) {
            val item = items[position]
            item.onItem.invoke(item)
            menuPopup?.dismiss()
        }

        private val isRecording: Boolean
            get() = recordingSession != null

        /**
         * Needs the value bean and returns silently without it. Vehicle id falls back to 0 when no
         * vehicle is current, and pid falls back to 0 when null.
         */
        private fun startRecord() {
            val valueBean = mRealTimeValueBean ?: return
            val currentVehicleId = VehicleManager.getCurrentVehicle()?.id ?: 0L
            val dataStreamRecord = DataStreamRecord(
                name = valueBean.fullName,
                vehicleId = currentVehicleId,
                unit = valueBean.unit,
                pid = valueBean.pid ?: 0,
                type = 1,
                startTime = System.currentTimeMillis(),
            )

            // The insert runs on IO in the activity's lifecycleScope, and the Deferred id is kept
            // so stopRecord can await it even if the insert is still pending.
            this.recordingSession = RecordingSession(
                recordId = activity.lifecycleScope.async(context = Dispatchers.IO) {
                    saveRecord(entity = dataStreamRecord)
                }
            )

            // The button icon becomes the stop icon here; the button text switches to mm:ss on the
            // next updateTimerText call.
            recordSeconds = 0
            updateTimerText()
            mBinding.btnStartRecord.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.ic_stop,
                0,
                0,
                0
            )
        }

        /**
         * The session is cleared first, so later values are no longer appended and the button text
         * stops tracking the recording timer.
         */
        private fun stopRecord() {
            val session = recordingSession ?: return
            recordingSession = null
            mBinding.btnStartRecord.text = activity.getString(R.string.start_record)
            mBinding.btnStartRecord.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.ic_start,
                0,
                0,
                0
            )

            val endTime = System.currentTimeMillis()
            // A copy of the items is handed to the background save, so the IO coroutine never
            // reads the list the main thread appends to.
            val snapshot = session.items.toList()
            activity.lifecycleScope.launch(context = Dispatchers.IO) {
                saveRecordItems(session, snapshot, endTime)
            }
        }

        private suspend fun saveRecord(entity: DataStreamRecord): Long =
            DBFactory.instance.dataStreamRecordDao.insert(entity)

        /**
         * Waits for the record id and sets endTime on the stored row when it exists. It then
         * rewrites each item's recordId to the real id, because items are collected with 0, and
         * skips the batch insert when nothing was collected.
         */
        private suspend fun saveRecordItems(session: RecordingSession, items: List<DataStreamRecordItem>, endTime: Long) {
            val recordId = session.recordId.await()
            val dao = DBFactory.instance.dataStreamRecordDao
            dao.getRecordById(recordId)?.let { it.endTime = endTime; dao.update(it) }
            if (items.isNotEmpty()) DBFactory.instance.dataStreamRecordItemDao.insertAll(items.map { it.copy(recordId = recordId) })
        }

        private fun toggleRecord() {
            if (isRecording) {
                stopRecord()
                return
            }
            startRecord()
        }

        /**
         * Null events are dropped before reaching onSingleDataChanged.
         */
        private val singleDataObserve = Observer<DataStreamBean.Value> {
            onSingleDataChanged(it ?: return@Observer)
        }

        /**
         * Only values whose pid equals the shown bean's pid are handled. Each one updates the
         * header, is appended to the session while recording, and replaces the chart's source data
         * with that single latest value.
         */
        private fun onSingleDataChanged(value: DataStreamBean.Value) {
            if (mRealTimeValueBean?.pid == value.pid) {
                mBinding.tvTopValue.text = value.value ?: ""
                dp2px(mBinding.tvTopValue.text.length.toFloat() * 1.2f + 6)
                    .also {
                        recordingSession?.items
                            ?.add(
                                DataStreamRecordItem(
                                    recordId = 0L,
                                    value = value.value,
                                    timestamp = System.currentTimeMillis()
                                )
                            )
                    }

                mRealTimeChartBean.dataStreamSourceData = listOf(value)
                mRealTimeChartHelper
                    .updateChartView(
                        mBinding.chartView,
                        mRealTimeChartBean,
                        mAAOptions
                    )
            }
        }

        /**
         * Minutes are not capped at 59: 125 seconds shows 02:05, and 6000 seconds shows 100:00.
         */
        private fun updateTimerText() {
            val minutes = entrySeconds / 60
            val seconds = entrySeconds % 60
            mBinding.tvDataTime.text =
                String.format("%s: %02d:%02d", activity.getString(R.string.time), minutes, seconds)

            // The record button shows the recording duration only while recording; stopRecord
            // restores its label.
            if (isRecording) {
                val recordMinutes = recordSeconds / 60
                val recordSecond = recordSeconds % 60
                mBinding.btnStartRecord.text =
                    String.format("%02d:%02d", recordMinutes, recordSecond)
            }
        }

        /**
         * Called by the host when the configuration changes. It refits the window, reapplies
         * spacing, and registers a one-shot layout listener.
         */
        fun onWindowSizeChanged(config: Configuration) {
            getDialog()?.window?.setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT
            )
            applyChartSpacing(config)
            mBinding.chartScroll.addOnLayoutChangeListener(
                object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        view: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int,
                    ) {
                        // Removes itself so the listener handles only the first layout after this
                        // change.
                        view.removeOnLayoutChangeListener(this)
                        updateChartHeight(config)

                        // 图表完成下一次布局后再 reflow
                        mBinding.chartView.doOnNextLayout {
                            // Forced, because a reflow is wanted after the change even when the
                            // chart's pixel size comes out the same.
                            reflowChartIfNeeded(true)
                        }
                    }
                }
            )
        }

        /**
         * Returns the builder so the calls can be chained before create().
         */
        fun setCurRealTimeValueBean(realTimeValueBean: RealTimeValueBean): Builder {
            mRealTimeValueBean = realTimeValueBean
            return this
        }

        /**
         * Stores the callback used by the exit menu item; it returns the builder for chaining.
         */
        fun setonExitListener(onExit: (Dialog) -> Unit): Builder {
            this.mOnExit = onExit
            return this
        }

        /**
         * Pairs the pending record id with the items collected on the main thread while this
         * recording runs.
         */
        class RecordingSession(
            val recordId: Deferred<Long>,
            val items: MutableList<DataStreamRecordItem> = mutableListOf()
        )
    }
}
