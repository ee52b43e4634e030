/*
 * Shows a live chart of one PID value passed in by intent, and can optionally record that value to
 * the database. On resume it cancels pending sends and, after 500 ms, asks the device to read that
 * single PID. Replies arrive on the "data_flow_chart_single_bus" observer, which drops other PIDs,
 * updates the header value and chart, and buffers samples while recording. A main-thread handler
 * ticks once per second to drive the session and recording timers. Starting a recording inserts a
 * master row on IO; stopping awaits that insert, stamps the end time and batch-inserts the
 * buffered samples.
 */
package com.telmeno.telmeno.ui.realtimedata.activity

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.telmeno.telmeno.R
import com.telmeno.telmeno.telmeno.TelmenoSDK
import com.telmeno.telmeno.telmeno.globalCancelSending
import com.telmeno.telmeno.telmeno.sendObdReadMultiplePidValue
import com.telmeno.telmeno.base.activity.BaseDeviceMvvmActivity
import com.telmeno.telmeno.common.vehicle.VehicleManager
import com.telmeno.telmeno.databinding.ActivityRealTimeChartBinding
import com.telmeno.telmeno.db.database.DBFactory
import com.telmeno.telmeno.db.record.entity.DataStreamRecord
import com.telmeno.telmeno.db.record.entity.DataStreamRecordItem
import com.telmeno.telmeno.ext.LoadPageState
import com.telmeno.telmeno.ext.LoadSirDelegate
import com.telmeno.telmeno.ext.loadSirDelegate
import com.telmeno.telmeno.model.RealTimeChartBean
import com.telmeno.telmeno.model.RealTimeValueBean
import com.telmeno.telmeno.model.devices.DataStreamBean
import com.telmeno.telmeno.ui.conne.activity.ConnIntentExtras
import com.telmeno.telmeno.ui.realtimedata.RealTimeChartHelper
import com.telmeno.telmeno.ui.realtimedata.viewmodel.RealTimeChartViewModel
import com.telmeno.telmeno.ui.report.activity.ReportListActivity
import com.telmeno.telmeno.ui.report.model.ReportCategoryBean
import com.telmeno.baselibrary.ext.onClick
import com.telmeno.baselibrary.ext.string
import com.telmeno.baselibrary.log.LogUtil
import com.telmeno.baselibrary.widget.toast.TipsToast
import com.github.aachartmodel.aainfographics.aachartcreator.AAOptions
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 实时图表页面
 */
class RealTimeChartActivity :
    BaseDeviceMvvmActivity<ActivityRealTimeChartBinding, RealTimeChartViewModel>() {

    /**
     * Switches the content scroll view registered in initView between loading, success and
     * disconnected states.
     */
    private val loadPage: LoadSirDelegate by loadSirDelegate()

    private lateinit var mAAOptions: AAOptions

    private lateinit var mRealTimeChartHelper: RealTimeChartHelper

    /**
     * One holder reused for every update: selectPidData is set once in initChartConfigure, and
     * dataStreamSourceData is replaced on each incoming value.
     */
    private val mRealTimeChartBean by lazy {
        RealTimeChartBean(listOf(), listOf(), null)
    }

    private var mRealTimeValueBean: RealTimeValueBean? = null

    /**
     * entrySeconds counts from page open; recordSeconds restarts at each startRecord and only
     * advances while recording. timerRunnable ticks both.
     */
    private var entrySeconds = 0 // 秒
    private var recordSeconds = 0 // 秒

    private var isRecording = false
    @Volatile
    private var recordId: Long = -1L
    /**
     * Kept so stopRecord can await the real row id even when stop is tapped before the insert has
     * finished.
     */
    private var recordInsert: Deferred<Long>? = null
    private var startTime: Long = 0L

    private val handler = Handler(Looper.getMainLooper())
    /**
     * Samples collected on the main thread while recording; they are written in one batch when
     * recording stops.
     */
    private val recordItems = arrayListOf<DataStreamRecordItem>()

    override fun initClick() {
        // Back navigation waits until the view model reports that sending is cancelled; the
        // loading dialog covers the wait, and finish runs only in that completion callback.
        mBinding.titleBar.mOnNoAllowReturnCallback = {
            showLoading(R.string.exiting_please_wait)
            mViewModel.cancelSendingAndWait {
                dismissLoading()
                finish()
            }
            true
        }

        mBinding.startRecordButton.onClick {
            toggleRecord()
        }

        mBinding.titleBar.setRightIvIconClick {
            onRightIconClick(it)
        }
    }

    /**
     * 点击右边记录按钮
     */
    private fun onRightIconClick(view: View) {
        ReportListActivity.toReportListPage(
            this,
            ReportCategoryBean.ReportCategory.DataStreamRecord,
        )
    }

    override fun initData() {
        intent?.let {
            // On Android 13 and later the bean is read through ConnIntentExtras; older versions
            // read the parcelable stored under VALUE_INTENT by toRealTimeChartActivity.
            mRealTimeValueBean = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                ConnIntentExtras.getRealTimeValue(it) as RealTimeValueBean?
            } else {
                it.getParcelableExtra(VALUE_INTENT)
            }
            mRealTimeValueBean?.let { item ->
                val fullNameStr = string(R.string.real_time_full_name) + " :${item.fullName ?: ""}"
                val simpleNameStr =
                    string(R.string.real_time_short_name) + " :${item.simpleName ?: ""}"
                mBinding.topTitleText.text = item.fullName ?: ""
                mBinding.topValueText.text = item.value ?: ""
                mBinding.topUnitText.text = item.unit ?: ""
            }
        }
        // Each array has a single entry, so there is one series colour; its area fill fades from
        // 0.3 to 0 opacity of the same blue.
        val yAxisColors = arrayOf<Any>("#2056ED")
        val gradientFrom = arrayOf<Any>("rgba(32, 86, 237, 0.3)")
        val gradientTo = arrayOf<Any>("rgba(32, 86, 237, 0)")
        mRealTimeChartHelper = RealTimeChartHelper(yAxisColors, gradientFrom, gradientTo)
        mRealTimeChartHelper.enableResponsiveLayout(mBinding.chartView)
        initChartConfigure()
        // The page stays in Loading until the first matching value arrives and onSingleDataChanged
        // sets Success.
        loadPage.setState(LoadPageState.Loading)
    }

    /**
     * 初始化图表配置
     */
    private fun initChartConfigure() {
        val mRealTimeValueBean = mRealTimeValueBean
        if (mRealTimeValueBean == null) {
            LogUtil.d("mRealTimeValueBean不能为空")
            return
        }
        // The chart is built around this single selected value, and mAAOptions is only assigned
        // when the bean exists.
        mRealTimeChartBean.selectPidData = listOf(mRealTimeValueBean)
        mAAOptions = mRealTimeChartHelper.configureTripleYAxesColumnMixedSplineChart(
            mRealTimeChartBean
        )
        mBinding.chartView.aa_drawChartWithChartOptions(mAAOptions)
    }

    override fun initObservers() {
        mViewModel.isConnectLiveData.observe(this) {
            if (!it) {
                loadPage.showDeviceDisconnect()
            }
        }
        // observeForever is not tied to the lifecycle, so values keep arriving while the page is
        // paused; onDestroy removes the observer.
        LiveEventBus
            .get<DataStreamBean.Value>("data_flow_chart_single_bus")
            .observeForever(singleDataObserve)
    }

    private val singleDataObserve = Observer<DataStreamBean.Value> {
        onSingleDataChanged(it)
    }

    /**
     * 监听数据返回
     */
    private fun onSingleDataChanged(it: DataStreamBean.Value?) {
        // 只处理当前页面对应PID的数据
        val value = it ?: return
        // Because mAAOptions is only built when the bean is present, this check also keeps
        // updateChartView from reaching it uninitialised.
        if (mRealTimeValueBean == null) {
            return
        }
        val pid = mRealTimeValueBean?.pid
        // The bus may carry other PIDs: with the page opened for PID 12, a value for PID 13 is
        // dropped here.
        if (pid == null || pid != value.pid) {
            return
        }
        loadPage.setState(LoadPageState.Success)
        // 更新顶部数值显示
        mBinding.topValueText.text = value.value ?: ""
        // 记录中间数值域也追加数据
        if (isRecording && recordId != -1L) {
            // A sample is kept only while recording and after the master insert has set recordId.
            // Values received between startRecord and that moment are skipped.
            recordItems.add(
                DataStreamRecordItem(
                    recordId = recordId,
                    value = value.value,
                    timestamp = System.currentTimeMillis(),
                )
            )
        }
        // Each update hands the helper only the newest sample, together with the options built in
        // initChartConfigure.
        mRealTimeChartBean.dataStreamSourceData = listOf(value) // 数据只要当前新来的一条
        mRealTimeChartHelper.updateChartView(mBinding.chartView, mRealTimeChartBean, mAAOptions)
    }

    override fun initView(savedInstanceState: Bundle?) {
        loadPage.registerAttachLayout(mBinding.contentScrollView)
        entrySeconds = 0
        recordSeconds = 0
        updateTimerText()
        // The first tick comes one second after the view is set up. The runnable then reschedules
        // itself until onDestroy clears the handler.
        handler.postDelayed(timerRunnable, 1000L)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Saving on destroy keeps buffered samples. The save runs in its own CoroutineScope rather
        // than lifecycleScope, so it continues after the activity is gone.
        if (isRecording) {
            stopRecord()
        }
        handler.removeCallbacksAndMessages(null)
        LiveEventBus
            .get<DataStreamBean.Value>("data_flow_chart_single_bus")
            .removeObserver(singleDataObserve)
    }

    /****
     * 当界面回到前台时：执行函数加载多个PID并阅读
     */
    override fun onResume() {
        super.onResume()
        resetPidAndSend()
    }

    /**
     * 重置PID并发送
     */
    private fun resetPidAndSend() {
        // Outstanding requests are cancelled before the 500 ms pause and resend. Because this runs
        // in lifecycleScope, the resend is dropped if the activity is destroyed during the pause.
        globalCancelSending(TelmenoSDK.getTelmenoSdk(this))
        lifecycleScope.launch {
            // 延时500毫秒
            delay(500)
            LogUtil.d("执行了resetPidAndSend", tag = TAG)
            val mRealTimeValueBean = mRealTimeValueBean!!
            // A missing pid falls back to 0 for the read request.
            val pid = mRealTimeValueBean.pid ?: 0
            sendObdReadMultiplePidValue(
                TelmenoSDK.getTelmenoSdk(this@RealTimeChartActivity),
                1,
                listOf(pid)
            )
        }

    }

    private val timerRunnable = object : Runnable {
        override fun run() {
            // For example, after 75 ticks entrySeconds is 75, and updateTimerText shows 01:15.
            entrySeconds += 1
            if (isRecording) {
                recordSeconds += 1
            }
            updateTimerText()
            handler.postDelayed(this, 1000L)
        }
    }

    private fun toggleRecord() {
        if (isRecording) {
            stopRecord()
        } else {
            startRecord()
        }
    }

    private fun startRecord() {
        isRecording = true
        // Resetting to -1 stops new samples from being tagged with the previous recording's id
        // until this insert returns.
        recordId = -1L
        startTime = System.currentTimeMillis()
        recordSeconds = 0
        recordItems.clear()
        updateTimerText()
        mBinding.startRecordButton.setCompoundDrawablesWithIntrinsicBounds(
            R.drawable.ic_stop,
            0,
            0,
            0
        )

        // Insert the master record asynchronously
        recordInsert = CoroutineScope(Dispatchers.IO).async {
            val record = DataStreamRecord(
                pid = mRealTimeValueBean?.pid ?: 0,
                type = 0,
                name = mRealTimeValueBean?.fullName,
                startTime = startTime,
                unit = mRealTimeValueBean?.unit,
                vehicleId = VehicleManager.currentVehicle?.id ?: 0L,
            )
            val dataStreamRecordDao = DBFactory.instance.dataStreamRecordDao
            // The returned row id is also published to recordId, which lets onSingleDataChanged
            // start buffering.
            dataStreamRecordDao.insert(record).also { recordId = it }
        }
    }

    private fun stopRecord() {
        // Guards against a second stop, for example a button tap followed by onDestroy.
        if (!isRecording) return
        isRecording = false
        mBinding.startRecordButton.text = getString(R.string.start_record)
        mBinding.startRecordButton.setCompoundDrawablesWithIntrinsicBounds(
            R.drawable.ic_start,
            0,
            0,
            0
        )

        val finishTime = System.currentTimeMillis()
        // The buffer is copied and cleared so the IO coroutine owns its own list, and a new
        // recording can start at once.
        val itemsToSave = arrayListOf<DataStreamRecordItem>()
        itemsToSave.addAll(recordItems)
        recordItems.clear()

        val pendingInsert = recordInsert
        CoroutineScope(Dispatchers.IO).launch {
            val dataStreamRecordDao = DBFactory.instance.dataStreamRecordDao
            // await yields the newly inserted id. With no pending insert, the current recordId is
            // used, and the end time is written only if that row exists.
            val existing = dataStreamRecordDao.getRecordById(pendingInsert?.await() ?: recordId)
            if (existing != null) {
                existing.endTime = finishTime
                dataStreamRecordDao.update(existing)
            }
            if (itemsToSave.isNotEmpty()) {
                val dataStreamRecordItemDao = DBFactory.instance.dataStreamRecordItemDao
                dataStreamRecordItemDao.insertAll(itemsToSave)
            }
            // The toast has to be shown from the main thread, so the coroutine switches back to
            // Main.
            withContext(Dispatchers.Main) {
                TipsToast.showTips(R.string.save_success)
            }
        }
    }

    private fun updateTimerText() {
        // For example, 125 seconds gives mins 2 and secs 5, shown as "<time label>: 02:05".
        // Minutes are not capped, so 6000 seconds shows 100:00.
        val mins = entrySeconds / 60
        val secs = entrySeconds % 60
        //这里格式是 时间: 00:00
        mBinding.dataTimeText.text =
            "%s: %02d:%02d".format(getString(R.string.time), mins, secs)
        // While recording, the record button's label becomes the recording timer. stopRecord
        // restores the start text.
        if (isRecording) {
            val rMins = recordSeconds / 60
            val rSecs = recordSeconds % 60
            //这里格式是 00:00
            mBinding.startRecordButton.text =
                "%02d:%02d".format(rMins, rSecs)
        }
    }

    companion object {
        const val VALUE_INTENT = "VALUE_INTENT"
        /**
         * Entry point for this page: the bean is stored under VALUE_INTENT, which initData reads
         * back.
         */
        fun toRealTimeChartActivity(context: Context, realTimeValueBean: RealTimeValueBean) {
            val intent = Intent(context, RealTimeChartActivity::class.java)
            intent.putExtra(VALUE_INTENT, realTimeValueBean)
            context.startActivity(intent)
        }
    }
}
