/*
 * Fetches the downloadable software list for one test vehicle target, turns it into download tasks
 * and folds their callbacks into a single LiveData UI state. startBatch does the request on the IO
 * dispatcher, builds task parameters with duplicate URLs removed, seeds the progress tracker with
 * every URL and only then queues each task with the one shared listener. That listener routes
 * progress, completion and failure back by download URL into the tracker, and the tracker's totals
 * decide the phase and message. Every state write goes through publishProgress, publishError or
 * updateMessage, so only they touch the LiveData.
 */
package com.telmeno.telmeno.ui.test

import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.telmeno.telmeno.telmeno.SdkInfoKtx
import com.telmeno.telmeno.common.CommonManager
import com.telmeno.telmeno.common.devices.manager.DevicesManager
import com.telmeno.telmeno.config.AppInfoManager
import com.telmeno.telmeno.db.download.entity.DownloadInfo
import com.telmeno.telmeno.download.DownloadException
import com.telmeno.telmeno.download.DownloadListener
import com.telmeno.telmeno.download.DownloadManager
import com.telmeno.telmeno.download.DownloadRepository
import com.telmeno.telmeno.download.DownloadRuntimeParam
import com.telmeno.baselibrary.helper.AppManager
import com.telmeno.baselibrary.helper.MyAppHelper
import com.telmeno.baselibrary.log.LogUtil
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 管理测试车型的批量下载状态。
 */
class BatchDownloadViewModel : ViewModel() {

    private companion object {
        const val TAG = "BatchDownloadViewModel"
    }

    private val repository = DownloadRepository()
    private val progressTracker = BatchDownloadProgressTracker()
    /**
     * One listener instance is shared by every queued task, and it holds this view model only
     * weakly, so callbacks that arrive after the view model is gone are dropped.
     */
    private val listener: DownloadListener = WeakBatchDownloadListener(this)

    private val _uiState = MutableLiveData(BatchDownloadUiState())
    val uiState: LiveData<BatchDownloadUiState> = _uiState

    private fun buildRequestParams(
        target: BatchDownloadTarget,
        deviceSn: String
    ): MutableMap<String, Any?> {
        val sourceVehicle = target.sourceVehicle

        return mutableMapOf<String, Any?>().apply {
            // Account and token are sent only for premium multi-vehicle projects; other projects
            // send just the data list.
            if (CommonManager.isPremiumMultiVehicleProject(target.deviceName)) {
                put("account", AppInfoManager.loginUserAccount)
                put("token", AppInfoManager.loginToken)
            }

            put(
                "data",
                mutableListOf(
                    mutableMapOf<String, Any?>(
                        "type" to sourceVehicle.softType,
                        "system" to sourceVehicle.system,
                        "language" to SdkInfoKtx.appHttpLanguage,
                        "appVersion" to AppManager.getAppVersionName(MyAppHelper.getApplication()),
                        "tag" to "Telmeno ",
                        "sn" to (CommonManager.getTestDownLoadSn(target.deviceName) ?: deviceSn)
                    )
                )
            )
        }
    }

    fun startBatch(target: BatchDownloadTarget) {
        // A second call is ignored while the current state reports a running batch.
        if (_uiState.value?.isRunning == true) return

        // This assigns the value directly, so startBatch must be called on the main thread.
        _uiState.value = BatchDownloadUiState(
            target = target,
            phase = BatchDownloadPhase.PREPARING,
            message = "正在获取 ${target.displayName} 车型列表…"
        )

        viewModelScope.launch(Dispatchers.IO) {
            try {
                val deviceSn = resolveDeviceSn(target)
                val requestParams = buildRequestParams(target, deviceSn)
                @Suppress("UNCHECKED_CAST")
                val versionModel = repository.requestVehicleVersion(requestParams as Map<String, Any>)

                // Only software entries that are non-null and have a non-blank tag become
                // candidates.
                val validTags = versionModel?.softwares
                    .orEmpty()
                    .filterNotNull()
                    .filter { !it.tag.isNullOrBlank() }

                // Each tag is mapped together with the full software list; null results and blank
                // URLs are dropped, and distinctBy keeps the first task per URL. For example,
                // three tags where two resolve to the same URL give two tasks.
                val runtimeParams = validTags.mapNotNull { software ->
                    DownloadRuntimeParam.createCarModelDownload(
                        software.tag.orEmpty(),
                        target.deviceName,
                        versionModel?.softwares ?: emptyList(),
                        target.sourceVehicle,
                        deviceSn
                    )
                }.filter { it.url.isNotBlank() }
                    .distinctBy { it.url }

                // publishError switches to the main dispatcher, and return@launch then ends the
                // coroutine without queuing anything.
                if (runtimeParams.isEmpty()) {
                    publishError(
                        target = target,
                        message = "${target.displayName} 未找到可下载车型"
                    )
                    return@launch
                }

                // The tracker is started before any task is queued, because every later callback
                // looks up its item by download URL.
                val progress = progressTracker.start(
                    runtimeParams.map { param ->
                        BatchDownloadItem(param.url, param.fileSize)
                    }
                )
                publishProgress(
                    target = target,
                    progress = progress,
                    phase = BatchDownloadPhase.RUNNING,
                    message = "${target.displayName} 已加入 ${progress.totalCount} 个下载任务"
                )
                runtimeParams.forEach { param ->
                    DownloadManager.addDownloadTask(param, listener)
                }
            } catch (e: Exception) {
                // Any exception from the request, the mapping or the queuing lands here. If it
                // comes after RUNNING was published, the ERROR state replaces the running state.
                LogUtil.e(
                    "startBatch#${target.displayName} 批量下载准备失败",
                    e,
                    TAG,
                    true
                )
                publishError(
                    target = target,
                    message = e.message
                        ?: "请求失败，请检查网络、账号或设备 SN"
                )
            }
        }
    }

    private fun resolveDeviceSn(target: BatchDownloadTarget): String {
        // The live Bluetooth SN is used only when the connected device's name equals the target's
        // name; otherwise the test SN is used, or an empty string when there is none.
        return if (DevicesManager.bluetoothDevices?.devicesName.equals(target.deviceName)) {
            DevicesManager.sn
        } else {
            CommonManager.getTestDownLoadSn(target.deviceName).orEmpty()
        }
    }

    private fun onProgress(downloadInfo: DownloadInfo, progress: Float) {
        // Callbacks are ignored while the state carries no target.
        val currentTarget = _uiState.value?.target ?: return
        publishProgress(
            target = currentTarget,
            progress = progressTracker.update(downloadInfo.downloadUrl, progress),
            phase = BatchDownloadPhase.RUNNING,
            message = "正在下载 ${downloadInfo.vehicleModel}"
        )
    }

    private fun onComplete(downloadInfo: DownloadInfo) {
        val progress = progressTracker.complete(downloadInfo.downloadUrl)
        publishTerminal(
            downloadInfo = downloadInfo,
            progress = progress
        )
    }

    private fun onFailure(downloadInfo: DownloadInfo, message: String?) {
        val progress = progressTracker.fail(downloadInfo.downloadUrl)
        publishTerminal(
            downloadInfo = downloadInfo,
            progress = progress,
            failureMessage = message.orEmpty()
        )
    }

    private fun publishTerminal(
        downloadInfo: DownloadInfo,
        progress: BatchDownloadProgress,
        failureMessage: String? = null
    ) {
        val currentTarget = _uiState.value?.target ?: return
        // With 3 tasks, 2 completed and 1 failed, once the tracker reports finished the phase is
        // PARTIAL_FAILURE and the message reads "<name> 完成，1 项失败". Before that point the phase
        // stays RUNNING.
        val phase = when {
            !progress.isFinished -> BatchDownloadPhase.RUNNING
            progress.failedCount == 0 -> BatchDownloadPhase.COMPLETED
            else -> BatchDownloadPhase.PARTIAL_FAILURE
        }
        val message = when (phase) {
            BatchDownloadPhase.COMPLETED -> "${currentTarget.displayName} 全部下载完成"
            BatchDownloadPhase.PARTIAL_FAILURE -> "${currentTarget.displayName} 完成，${progress.failedCount} 项失败"
            else -> failureMessage?.let {
                if (it.isEmpty()) "${downloadInfo.vehicleModel} 失败" else "${downloadInfo.vehicleModel} 失败：$it"
            }
                ?: "${downloadInfo.vehicleModel} 已安装"
        }
        publishProgress(currentTarget, progress, phase, message)
    }

    private fun publishProgress(
        target: BatchDownloadTarget,
        progress: BatchDownloadProgress,
        phase: BatchDownloadPhase,
        message: String
    ) {
        val state = BatchDownloadUiState(
            target,
            phase,
            progress.percent,
            progress.totalCount,
            progress.completedCount,
            progress.failedCount,
            message
        )
        // setValue is used on the main thread and postValue elsewhere. Posted values can be
        // coalesced by LiveData, so rapid progress updates may show only the latest.
        if (Thread.currentThread() == Looper.getMainLooper().thread) {
            _uiState.value = state
        } else {
            _uiState.postValue(state)
        }
    }

    /**
     * The error state is built from the state type's defaults, so progress and counters are reset
     * along with the phase.
     */
    private suspend fun publishError(target: BatchDownloadTarget, message: String) {
        withContext(Dispatchers.Main) {
            _uiState.value = BatchDownloadUiState(
                target = target,
                phase = BatchDownloadPhase.ERROR,
                message = message
            )
        }
    }

    /**
     * The message is replaced only while the batch is running; once finished or failed, network
     * notices are dropped.
     */
    private fun updateMessage(message: String) {
        viewModelScope.launch(Dispatchers.Main) {
            _uiState.value
                ?.takeIf { it.isRunning }
                ?.copy(message = message)
                ?.let { _uiState.value = it }
        }
    }

    /**
     * Adapts download manager callbacks to the view model's private handlers, without holding it
     * strongly.
     */
    class WeakBatchDownloadListener(
        viewModel: BatchDownloadViewModel
    ) : DownloadListener {
        private val owner = WeakReference(viewModel)

        override fun onDownloadProgress(downloadInfo: DownloadInfo, progress: Float) {
            owner.get()?.onProgress(downloadInfo, progress)
        }

        override fun onComplete(downloadInfo: DownloadInfo) {
            owner.get()?.onComplete(downloadInfo)
        }

        /**
         * Nothing is counted here; a task counts as finished only through onComplete.
         */
        override fun onDownloadComplete(downloadInfo: DownloadInfo) = Unit

        override fun onDownloadFailure(downloadInfo: DownloadInfo, error: DownloadException) {
            owner.get()?.onFailure(
                downloadInfo,
                error.message.takeUnless { error.isTechnicalError() }
            )
        }

        override fun onDownloadNetwork(downloadInfo: DownloadInfo) {
            owner.get()?.updateMessage("网络中断，任务等待恢复")
        }

        override fun onDownloadNetworkAvailable(downloadInfo: DownloadInfo) {
            owner.get()?.updateMessage("网络已恢复，继续下载")
        }

        override fun onDownloadPause(downloadInfo: DownloadInfo) {
            // A pause republishes the task's stored progress, so the aggregate percent stays in
            // step with the paused task.
            owner.get()?.onProgress(downloadInfo, downloadInfo.progress)
        }

        override fun onInvalidDownloadFile(
            downloadInfo: DownloadInfo,
            error: DownloadException
        ) {
            owner.get()?.onFailure(
                downloadInfo,
                error.message.takeUnless { error.isTechnicalError() }
            )
        }

        /**
         * Decompression failures count as task failures, just like download and invalid-file
         * errors.
         */
        override fun onUncompressFailure(
            downloadInfo: DownloadInfo,
            error: DownloadException
        ) {
            owner.get()?.onFailure(
                downloadInfo,
                error.message.takeUnless { error.isTechnicalError() }
            )
        }

        /**
         * A successful decompression adds nothing; completion is still reported only through
         * onComplete.
         */
        override fun onUncompressSuccess(downloadInfo: DownloadInfo) = Unit
    }
}
