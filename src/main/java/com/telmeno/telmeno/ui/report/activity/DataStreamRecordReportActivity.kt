/*
 * Replays a stored data stream record against real time, showing the current value, elapsed time
 * and a chart of recent values. The view model delivers the record header, which configures the
 * chart, and then its items, which set the seek bar range and start playback. A runnable posted on
 * the main-looper handler moves currentProgress forward to the last item whose timestamp offset
 * has been reached and refreshes the labels, chart and seek bar. Dragging the seek bar cancels the
 * pending tick, and releasing it re-anchors the playback clock at the chosen item before resuming.
 */
package com.telmeno.telmeno.ui.report.activity

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.widget.SeekBar
import com.telmeno.telmeno.R
import com.telmeno.telmeno.databinding.ActivityDataStreamRecordReportBinding
import com.telmeno.telmeno.db.record.entity.DataStreamRecord
import com.telmeno.telmeno.db.record.entity.DataStreamRecordItem
import com.telmeno.telmeno.model.RealTimeChartBean
import com.telmeno.telmeno.model.RealTimeValueBean
import com.telmeno.telmeno.model.devices.DataStreamBean
import com.telmeno.telmeno.ui.realtimedata.RealTimeChartHelper
import com.telmeno.telmeno.ui.report.viewmodel.DataStreamRecordReportViewModel
import com.telmeno.telmeno.ui.report.viewmodel.ReportListViewModel
import com.telmeno.baselibrary.base.activity.BaseMvvmActivity
import com.telmeno.baselibrary.ext.onClick
import com.github.aachartmodel.aainfographics.aachartcreator.AAOptions
import java.util.Locale

/**
 * 数据流记录报告
 */
class DataStreamRecordReportActivity :
    BaseMvvmActivity<ActivityDataStreamRecordReportBinding, DataStreamRecordReportViewModel>() {

    /**
     * Record id as a string from the launching intent; data is loaded only if it parses as a Long.
     */
    private var extraId: String? = null
    private var extraPosition: Int? = null

    private var mDataStreamRecord: DataStreamRecord? = null
    /**
     * Item 0's timestamp is treated as time zero, and playback only walks forward through the
     * list, so it relies on ascending timestamps.
     */
    private var mItems: List<DataStreamRecordItem> = emptyList()

    /**
     * Index-aligned with mItems; updateUIWithIndex does nothing while the two sizes differ.
     */
    private var mValueItems: List<DataStreamBean.Value> = emptyList()
    /**
     * Shared chart bean: selectPidData is set once when the record arrives, while result and
     * dataStreamSourceData are replaced on each chart refresh.
     */
    private val mRealTimeChartBean by lazy {
        RealTimeChartBean(
            emptyList(), emptyList(), null
        )
    }
    /**
     * Created in initView, before any observer data can use it.
     */
    private lateinit var mRealTimeChartHelper: RealTimeChartHelper

    // 图表配置缓存
    private lateinit var mAAOptions: AAOptions

    // 播放控制变量
    private var isPlaying = false
    /**
     * While false, dragging updates only the text and the chart is redrawn once on release.
     */
    private var isUpdateChartWhileSeeking = false

    private var currentProgress = 0
    private val handler = Handler(Looper.getMainLooper())

    // 播放起点的系统时间，以及该时刻对应的数据相对时间偏移(毫秒)
    private var playbackStartTime: Long = 0
    /**
     * Example: resuming at an item 3,500 ms after the first gives an offset of 3500, and elapsed
     * time is added to it from playbackStartTime.
     */
    private var playbackStartOffset: Long = 0

    // 记录当前秒数，如果没有变化就不更新 UI
    private var mLastSecond: Long = -1
    /**
     * Set once the items arrive; shown after the current time on the play button.
     */
    private var mTotalTimeStr: String = "00:00"


    // 核心播放循环：按真实经过的时间推进到对应时间戳的数据
    private val playRunnable = object : Runnable {
        override fun run() {
            if (!isPlaying || mItems.isEmpty()) return

            // Example: items at 0, 500 and 1200 ms, resumed at index 0 with offset 0, and 600 ms
            // elapsed: targetOffset is 600, so the scan stops at index 1 because 1200 > 600.
            val elapsed = SystemClock.elapsedRealtime() - playbackStartTime
            val targetOffset = playbackStartOffset + elapsed
            val startTimestamp = mItems[0].timestamp

            // The scan starts from the current index, so a tick never moves playback backwards.
            var index = currentProgress
            while (index + 1 < mItems.size && mItems[index + 1].timestamp - startTimestamp <= targetOffset) {
                index++
            }

            if (index != currentProgress) {
                currentProgress = index
                updateUIWithIndex(currentProgress, true)

                // A programmatic progress change reaches onProgressChanged with fromUser false,
                // which the listener ignores.
                mBinding.customSeekBar.progress = currentProgress
            }

            // Reaching the last item stops the loop; the next start rewinds to the beginning.
            if (currentProgress >= mItems.size - 1) {
                pausePlay()
                return
            }
            // The index comes from measured elapsed time, so late ticks do not accumulate drift;
            // they only advance further at once.
            handler.postDelayed(this, 30)
        }
    }

    // 暂停播放
    private fun pausePlay() {
        isPlaying = false
        mBinding.startRecordButton.setCompoundDrawablesWithIntrinsicBounds(
            R.drawable.ic_start, 0, 0, 0
        )
        // Cancels a queued tick; the runnable's own isPlaying check covers one that is already
        // running.
        handler.removeCallbacks(playRunnable)
    }

    // 开始播放
    private fun startPlay() {
        if (mItems.isEmpty()) return
        isPlaying = true
        mBinding.startRecordButton.setCompoundDrawablesWithIntrinsicBounds(
            R.drawable.ic_pause, 0, 0, 0
        )

        // Starting from the last item rewinds; resetting mLastSecond makes the next update rewrite
        // the time text.
        if (currentProgress >= mItems.size - 1) {
            currentProgress = 0
            mLastSecond = -1
        }

        // The clock must be anchored before the first tick, or elapsed time would be measured from
        // an old start.
        syncPlaybackTime()
        handler.post(playRunnable)
    }

    // 以当前进度为起点重新对齐播放时间
    private fun syncPlaybackTime() {
        if (mItems.isNotEmpty() && currentProgress < mItems.size) {
            playbackStartTime = SystemClock.elapsedRealtime()
            playbackStartOffset = mItems[currentProgress].timestamp - mItems[0].timestamp
        }
    }

    /**
     * 刷新 UI 和 图表
     * @param index 目标数据索引
     * @param refreshChart 是否刷新图表 (拖动时可以设为false以提高性能,由onStopTracking最后统一刷新)
     */
    private fun updateUIWithIndex(index: Int, refreshChart: Boolean = true) {
        if (index < 0 || index >= mItems.size) return
        // The two lists differ while mValueItems is rebuilt, so no update is attempted then.
        if (mValueItems.size != mItems.size) return

        val record = mItems[index]

        // 1. 更新顶部数值 (轻量级操作，每次都做)
        mBinding.topValueText.text = record.value ?: ""

        // 计算当前相对时间
        val currentSeconds = (record.timestamp - mItems[0].timestamp) / 1000

        // 2. 更新时间文本 (只有秒数变化时才更新文本，避免字符串操作)
        if (currentSeconds != mLastSecond) {
            mLastSecond = currentSeconds

            // Seconds come from integer division, so 2,999 ms shows as 00:02.
            val currentTimeStr = formatTime(currentSeconds)
            mBinding.dataTimeText.text = String.format(
                Locale.getDefault(), "%s: %s", getString(R.string.time), currentTimeStr
            )
            mBinding.startRecordButton.text = String.format(
                Locale.getDefault(), "%s / %s", currentTimeStr, mTotalTimeStr
            )
        }

        // 3. 更新图表 (重量级操作，根据参数决定是否执行)
        if (refreshChart && ::mAAOptions.isInitialized) {
            // Falls back to 0 when the record header has not arrived.
            val pid = mDataStreamRecord?.pid ?: 0

            val dataSize = 90
            // Up to 90 values: at index 100, startIndex is 11 and the slice holds indices 11 to
            // 99; at index 5 it holds 0 to 4; at index 0 it is empty.
            val startIndex = (index - dataSize + 1).coerceAtLeast(0)
            // 截取当前索引之前的数据转化为 Value 列表
            val slicedList = mValueItems.subList(startIndex, index)

            val slicedMap = linkedMapOf(pid to slicedList.toMutableList())
            mRealTimeChartBean.result = slicedMap
            // The value at index itself is passed separately as the source data.
            mRealTimeChartBean.dataStreamSourceData = listOf(mValueItems[index])

            mRealTimeChartHelper.updateChartView(
                mBinding.chartView, mRealTimeChartBean, mAAOptions
            )
        }
    }

    // 时间格式化工具
    private fun formatTime(seconds: Long): String {
        // Example: 125 seconds gives 02:05; minutes are not capped, so 3,700 seconds gives 61:40.
        val minutes = seconds / 60
        val secs = seconds % 60
        return String.format(Locale.getDefault(), "%02d:%02d", minutes, secs)
    }

    override fun initClick() {
        mBinding.startRecordButton.onClick {
            if (isPlaying) pausePlay() else startPlay()
        }
    }

    override fun initData() {
        intent?.let {
            // Missing position defaults to -1.
            extraId = it.getStringExtra(ReportListViewModel.extraID)
            extraPosition = it.getIntExtra(ReportListViewModel.extraPosition, -1)
        }

        // A missing or non-numeric id loads nothing, leaving the screen empty.
        extraId?.toLongOrNull()?.let {
            mViewModel.loadData(it)
        }
    }

    override fun initObservers() {
        mViewModel.recordLiveData.observe(this) {
            it?.let { recordData ->
                mDataStreamRecord = recordData
                mBinding.topTitleText.text = recordData.name ?: ""
                mBinding.topUnitText.text = recordData.unit ?: ""

                val realTimeValueBean = RealTimeValueBean(
                    pid = recordData.pid,
                    fullName = recordData.name,
                    unit = recordData.unit
                )
                mRealTimeChartBean.selectPidData = listOf(realTimeValueBean)
                // Until this assignment, the isInitialized check in updateUIWithIndex skips chart
                // refreshes.
                mAAOptions =
                    mRealTimeChartHelper.configureTripleYAxesColumnMixedSplineChart(mRealTimeChartBean)
                mBinding.chartView.aa_drawChartWithChartOptions(mAAOptions)
            }
        }

        mViewModel.itemsLiveData.observe(this) { items ->
            if (items!!.isEmpty()) {
                // An empty list keeps the previous state and does not start playback.
                return@observe
            } else {
                mItems = items
                // Values take the record's pid if it has already arrived, otherwise 0.
                val pid = mDataStreamRecord?.pid ?: 0
                val map = items.map {
                    DataStreamBean.Value(value = it.value, pid = pid)
                }
                mValueItems = map

                // 计算总时长
                val totalSeconds = (items.last().timestamp - items.first().timestamp) / 1000
                mTotalTimeStr = formatTime(totalSeconds)

                // 设置进度条最大值
                mBinding.customSeekBar.max = items.size - 1

                // Playback starts automatically from currentProgress once items are in place.
                startPlay()
            }

        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        mBinding.titleBar.setMiddleText(getString(R.string.data_flow))
        // One-element color arrays: one line color and a fill gradient that fades to transparency.
        mRealTimeChartHelper = RealTimeChartHelper(
            arrayOf("#2056ED"),
            arrayOf("rgba(32, 86, 237, 0.3)"),
            arrayOf("rgba(32, 86, 237, 0)")
        )

        // 进度条监听
        mBinding.customSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // The size check guards against indexes beyond a list shorter than the seek bar
                // range.
                if (fromUser && progress < mItems.size) {
                    currentProgress = progress

                    updateUIWithIndex(currentProgress, isUpdateChartWhileSeeking)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                // isPlaying stays true, so releasing the bar resumes playback.
                if (isPlaying) handler.removeCallbacks(playRunnable)
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                // 如果拖动时没刷新图表，这里补刷一次
                if (!isUpdateChartWhileSeeking) {
                    updateUIWithIndex(currentProgress, true)
                }

                if (isPlaying) {
                    // Re-anchoring makes elapsed time count from the chosen item instead of the
                    // position before the drag.
                    syncPlaybackTime()
                    handler.post(playRunnable)
                }
            }
        })
    }

    override fun onDestroy() {
        // Drops every queued tick so the runnable cannot touch the binding after destruction.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
}
