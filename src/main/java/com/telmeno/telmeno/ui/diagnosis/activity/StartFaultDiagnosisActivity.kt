/*
 * Runs the fault-code diagnosis screen by asking the view model to start the animation and send
 * commands, then reacting to event-bus traffic. Items on "diagnosis_bus" are merged into the list,
 * and segments on "video_anim_bus" are handed to the player manager. The player's completion
 * status moves the view model's results forward. Once the starting-system segment plays, a
 * one-minute timer can switch to a timed walk through the remaining segments, or the switch
 * happens at once if playback already failed. A posted result opens the result screen and closes
 * this one, and exits go through the ECU cancel helper.
 */
package com.telmeno.telmeno.ui.diagnosis.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager

import com.telmeno.telmeno.R
import com.telmeno.telmeno.base.activity.BaseDeviceMvvmActivity
import com.telmeno.telmeno.common.ecu.CancelAndSwitchEcuHelper
import com.telmeno.telmeno.common.vehicle.VehicleManager
import com.telmeno.telmeno.common.video.OBDExoPlayerManager
import com.telmeno.telmeno.databinding.ActivityStartFaultDiagnosisBinding
import com.telmeno.telmeno.db.record.manager.RecordSaveTypeEnum
import com.telmeno.telmeno.ext.LoadSirDelegate
import com.telmeno.telmeno.ext.loadSirDelegate
import com.telmeno.telmeno.ext.showSaveReportTipDialog
import com.telmeno.telmeno.model.CommonItemBean
import com.telmeno.telmeno.model.diagnosis.FaultDiagnosisResultBean
import com.telmeno.telmeno.model.diagnosis.StartingSystem
import com.telmeno.telmeno.model.diagnosis.VideoSegment
import com.telmeno.telmeno.ui.diagnosis.adapter.FaultDiagnosisAdapter
import com.telmeno.telmeno.ui.diagnosis.viewmodel.StartFaultDiagnosisViewModel
import com.telmeno.telmeno.ui.dialog.MessageDialog
import com.telmeno.telmeno.ui.report.activity.ReportCategoryActivity
import com.telmeno.telmeno.ui.report.activity.ReportListActivity
import com.telmeno.baselibrary.base.dialog.BaseDialog
import com.telmeno.baselibrary.ext.divider
import com.telmeno.baselibrary.ext.dpToPx
import com.jeremyliao.liveeventbus.LiveEventBus

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * packageName: com.telmeno.telmeno.ui.diagnosis.activity
 * 开始故障码
 */
class StartFaultDiagnosisActivity : BaseDeviceMvvmActivity<ActivityStartFaultDiagnosisBinding, StartFaultDiagnosisViewModel>() {

    //时间最长跳过
    private var job: Job? = null

    private val loadPage: LoadSirDelegate by loadSirDelegate()
    private val mFaultDiagnosisAdapter: FaultDiagnosisAdapter by lazy { FaultDiagnosisAdapter(this) }
    private val mCancelAndSwitchEcuHelper: CancelAndSwitchEcuHelper by lazy { CancelAndSwitchEcuHelper(this) }
    /**
     * Built on first use and reads mBinding.playerView, so it must not be touched before the
     * binding exists.
     */
    private val animVideoPlayerManager: OBDExoPlayerManager by lazy { OBDExoPlayerManager(this, this, mBinding.playerView, true) }

    //播放异常
    private var isPlayerError = false

    override fun isShowDisConnectDialog(): Boolean {
        return true
    }

    /**
     * On device disconnect, the content area switches to the disconnect state and playback stops
     * before the base handling runs.
     */
    override fun disconnect() {
        loadPage.showDeviceDisconnect()
        animVideoPlayerManager.stopPlayer()
        super.disconnect()
    }

    override fun handleBackPressed() {
        exitActivity()
    }

    /**
     * Releases the command lock first. A completed diagnosis only needs a cancel before finishing.
     * Otherwise the helper's first callback marks the exit and shows a loading view, and the
     * second callback clears the loading view and finishes.
     */
    private fun exitActivity() {
        mViewModel.unCmdLock()
        //诊断结束
        if (mViewModel.isDiagnosisCompleted()) {
            mCancelAndSwitchEcuHelper.cancel { finish() }
            return
        }

        mCancelAndSwitchEcuHelper.start({
            // With isFinish set, videoAnimObserve ignores further segments, so no new animation
            // starts while exiting.
            mViewModel.isFinish = true
            showLoading(getString(R.string.exiting))
        }, {
            dismissLoading()
            finish()
        })
    }

    override fun initClick() {
        // Opens the fault-code report list for the current vehicle, passing -1 as the id when no
        // vehicle is selected.
        mBinding.titleBar.setRightIvIconClick {
            //解锁
            mViewModel.unCmdLock()
            val currentVehicle = VehicleManager.getCurrentVehicle()
            val vehicleId = currentVehicle?.id ?: -1L
            val intent = Intent(this, ReportListActivity::class.java).apply {
                putExtra(ReportCategoryActivity.extraCategory, "FaultCode")
                putExtra(ReportCategoryActivity.extraVehicleId, vehicleId)
            }
            startActivity(intent)
        }

        // The title bar's back action uses the same exit flow as the system back.
        mBinding.titleBar.setMOnNoAllowReturnCallback {
            exitActivity()
            return@setMOnNoAllowReturnCallback true
        }
    }

    /**
     * The adapter starts with an empty mutable list, which showItemData later adds to or updates
     * in place through getData().
     */
    override fun initData() {
        mFaultDiagnosisAdapter.setData(mutableListOf())
        mViewModel.startAnim()
        mViewModel.sentCommand()
    }

    override fun initObservers() {
        mViewModel.showSaveConfirmDialog.observe(this, Observer {
            // Saving with a file name calls faultDiagnosisResult(true, fileName), and declining
            // calls faultDiagnosisResult(false).
            showSaveReportTipDialog(RecordSaveTypeEnum.FaultCode, { fileName -> mViewModel.faultDiagnosisResult(true, fileName) }, { mViewModel.faultDiagnosisResult(false) })
        })
        // A null value posted here throws from the !! operator.
        mViewModel.faultDiagnosisLiveData.observe(this, Observer { startFaultDiagnosisResult(it!!) })

        // These bus observers are not tied to the lifecycle, so onDestroy removes them by hand.
        LiveEventBus.get<CommonItemBean>("diagnosis_bus").observeForever(diagnosisObserve)
        LiveEventBus.get<VideoSegment>("video_anim_bus").observeForever(videoAnimObserve)

        animVideoPlayerManager.getShowThumbLiveData().observe(this, Observer {
            if (it!!) {
                mBinding.thumbImage.visibility = View.VISIBLE
            } else {
                mBinding.thumbImage.visibility = View.GONE
            }
        })

        animVideoPlayerManager.getVideoAnimStatus().observeForever(videoStatusObserver)
        //播放失败
        animVideoPlayerManager.getPlayerErrorLiveData().observe(this, Observer {
            isPlayerError = it!!
        })
    }

    override fun initView(savedInstanceState: Bundle?) {
        with(mBinding.recyclerView) {
            layoutManager = LinearLayoutManager(context)
            adapter = this@StartFaultDiagnosisActivity.mFaultDiagnosisAdapter
            divider(getColor(R.color.transparent), this@StartFaultDiagnosisActivity.dpToPx(16), true)
        }
        animVideoPlayerManager.initializeExoPlayer()
        loadPage.registerAttachLayout(mBinding.contentLayout)
    }

    /**
     * Skips all segments once an exit has begun. Reaching StartingSystem arms the timeout that may
     * replace real playback with the timed fallback.
     */
    private val videoAnimObserve = Observer<VideoSegment> {
        //异常状态时不让继续往下播放动画
        if (mViewModel.isFinish) return@Observer
        animVideoPlayerManager.startPlayLogic(it)
        //发动车辆、延时处理
        if (it == StartingSystem) {
            timeoutExecution()
        }
    }
    /**
     * Any playback status cancels the pending timeout. Success moves to the next result and
     * requests the final result, and failure only moves on.
     */
    private val videoStatusObserver = Observer<Pair<VideoSegment, Boolean>> {
        val success = it.second
        job?.cancel()
        job = null
        if (success) {
            mViewModel.nextResult()
            mViewModel.faultDiagnosisResult()
        } else {
            mViewModel.nextResult()
        }
    }

    /**
     * Holds the timed fallback loop so that its final step can cancel it.
     */
    var mJob: Job? = null
    /**
     * Cancels the timeout and detaches the status observer, so real playback completions can no
     * longer request a result. It then walks a copy of the segments without the first one. This
     * needs at least one segment, because removeAt(0) throws on an empty list. Example: with
     * segments A, B and C, it advances, waits for B, advances, waits for C, then advances again
     * and requests the result, for three advances in total.
     */
    fun faultTolerantExecution() {
        job?.cancel()
        job = null
        //移除掉监听，防止弹出结果弹窗
        animVideoPlayerManager.getVideoAnimStatus().removeObserver(videoStatusObserver)
        val removeList = mutableListOf<VideoSegment>().apply {
            addAll(animVideoPlayerManager.getVideoSegments())
            removeAt(0)
        }

        //按各段视频时长依次推进结果，全部走完后输出诊断结果
        mJob = lifecycleScope.launch(Dispatchers.IO) {
            // The empty-list branch cancels mJob, which makes isActive false and ends the loop.
            while (isActive) {
                if (removeList.isEmpty()) {
                    withContext(Dispatchers.Main) {
                        mViewModel.nextResult()
                        mViewModel.faultDiagnosisResult()
                        mJob?.cancel()
                        mJob = null
                    }
                } else {
                    val videoSegment = removeList.first()
                    // The wait is measured in milliseconds. For example, startTime 2000 and
                    // endTime 5000 give a 3000 ms wait before the next step.
                    val duration = videoSegment.endTime - videoSegment.startTime
                    removeList.removeAt(0)
                    withContext(Dispatchers.Main) {
                        mViewModel.nextResult()
                    }
                    delay(duration)
                }
            }
        }
    }

    //超时后走容错流程
    private fun timeoutExecution() {
        // When playback has already failed, the fallback starts at once instead of after the wait.
        if (isPlayerError) {
            faultTolerantExecution()
            return
        }
        job = lifecycleScope.launch(Dispatchers.IO) {
            if (!isActive) return@launch
            // 1 * 60 * 1000 = 60000 ms, so the fallback begins one minute after StartingSystem
            // unless a playback status cancels it first.
            delay(1 * 60 * 1000)
            withContext(Dispatchers.Main) {
                faultTolerantExecution()
            }
        }
    }

    private val diagnosisObserve = Observer<CommonItemBean> {
        showItemData(it)
    }

    /**
     * An item equal to one already listed replaces the entry at item.position, which must be a
     * valid index in the adapter list. Any other item is appended. After the full refresh, the
     * last row is scrolled to the top, and an empty list uses position 0.
     */
    private fun showItemData(item: CommonItemBean) {
        if (this@StartFaultDiagnosisActivity.mFaultDiagnosisAdapter.getData().contains(item)) {
            this@StartFaultDiagnosisActivity.mFaultDiagnosisAdapter.getData()[item.position] = item
        } else {
            this@StartFaultDiagnosisActivity.mFaultDiagnosisAdapter.getData().add(item)
        }
        this@StartFaultDiagnosisActivity.mFaultDiagnosisAdapter.notifyDataSetChanged()
        val lastPosition = if (this@StartFaultDiagnosisActivity.mFaultDiagnosisAdapter.itemCount == 0) 0 else this@StartFaultDiagnosisActivity.mFaultDiagnosisAdapter.itemCount - 1
        mBinding.recyclerView.layoutManager.run {
            (this as LinearLayoutManager).scrollToPositionWithOffset(lastPosition, 0)
        }
    }

    /**
     * The result travels under "diagnosis_result_key", and finish() keeps back navigation from
     * returning to this screen.
     */
    private fun startFaultDiagnosisResult(faultDiagnosisResultBean: FaultDiagnosisResultBean) {
        //解锁
        mViewModel.unCmdLock()
        val intent = Intent(this, FaultDiagnosisResultActivity::class.java).apply {
            putExtra("diagnosis_result_key", faultDiagnosisResultBean)
        }
        startActivity(intent)
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        LiveEventBus.get<CommonItemBean>("diagnosis_bus").removeObserver(diagnosisObserve)
        LiveEventBus.get<VideoSegment>("video_anim_bus").removeObserver(videoAnimObserve)
    }

    private var mExitDialog: BaseDialog? = null

    /**
     * Dismisses any earlier exit dialog before building a new one, so only one is shown.
     * Confirming runs the normal exit flow.
     */
    private fun showExitDialog() {
        mExitDialog?.dismiss()
        mExitDialog = null
        mExitDialog = MessageDialog.Builder(this)
                .setMessage(R.string.scan_exit)
                .setCancel(R.string.cancel)
                .setonCancelListener { dialog ->
                    dialog?.dismiss()
                }
                .setonConfirmListener { dialog ->
                    exitActivity()
                    dialog?.dismiss()
                }.show()
    }

    companion object {
        /**
         * Starts the screen from any Context, with no extras.
         */
        fun toStartFaultDiagnosisPage(context: Context) {
            context.startActivity(Intent(context, StartFaultDiagnosisActivity::class.java))
        }
    }
}
