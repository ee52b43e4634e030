/*
 * Runs the flow that opens a special vehicle's help, which is either an HTML help document or a
 * video. getVehicleHelpDocuments counts the available items: with none it shows a tip, with one it
 * opens that item directly, and with several it shows a selection dialog. The HTML path goes
 * through processHelpDocument, which tries a remote URL first and otherwise reuses or starts a
 * help-package download; download LiveData events reach updateDownloadProgress, which keeps only
 * events for targetDownloadUrl until a completed package yields a local HTML file for the web
 * view. The video path uses openVideo, which fetches a video address and launches VideoActivity.
 * Each step is mirrored into the view model's help session so that onCreate can replay it after
 * the activity is recreated, isProcessing blocks new requests, and closeAllDialogs resets the
 * state; lifecycleOwner is set only in onCreate, and until then every coroutine launch is skipped.
 */
package com.telmeno.telmeno.common.specialcar

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.telmeno.telmeno.R
import com.telmeno.telmeno.db.download.entity.DownloadInfo
import com.telmeno.telmeno.download.DownloadManager
import com.telmeno.telmeno.download.DownloadStatus
import com.telmeno.telmeno.model.SelectItemBean
import com.telmeno.telmeno.model.specialcar.SpecialCarCommonBean
import com.telmeno.telmeno.ui.dialog.ListSelectDialog
import com.telmeno.telmeno.ui.dialog.MessageDialog
import com.telmeno.telmeno.ui.download.viewmodel.DownloadViewModel
import com.telmeno.telmeno.ui.help.html.UserHelpUrlManager
import com.telmeno.telmeno.ui.specialcar.activity.VideoActivity
import com.telmeno.telmeno.ui.webview.CommonWebViewActivity
import com.telmeno.telmeno.utils.HtmlConversionUtil
import com.telmeno.baselibrary.base.dialog.BaseDialog
import com.telmeno.baselibrary.log.LogUtil
import com.telmeno.baselibrary.network.NetworkUtils
import com.telmeno.baselibrary.utils.LoadingUtils
import com.telmeno.baselibrary.utils.StringUtil
import com.telmeno.baselibrary.widget.toast.TipsToast
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.io.File
import java.lang.ref.WeakReference

/**
 * 特殊车型内置查询观察者
 */
class SpecialCarTestHelpDocObserver(
    activity: FragmentActivity,
    internal val downloadViewModel: DownloadViewModel
) : DefaultLifecycleObserver {

    /**
     * HELP_TYPE_HTML and HELP_TYPE_VIDEO are the ids given to the select-dialog items, and the
     * confirm listener branches on them.
     */
    companion object {
        const val HELP_TYPE_HTML = "html"
        const val HELP_TYPE_VIDEO = "video"

        // 延迟显示进度弹窗的阈值（毫秒）
        private const val PROGRESS_DIALOG_SHOW_DELAY_MS = 200L
    }

    /**
     * Tag passed to every LogUtil call in this class.
     */
    internal val TAG = "SpecialCarTestHelpDocObserver"
    /**
     * The activity is held weakly, so every use goes through get(). When it returns null, the code
     * falls back to an empty string, skips the UI step, or aborts through closeAllDialogs.
     */
    private val weakActivity = WeakReference(activity)

    /**
     * Assigned in onCreate and cleared in onDestroy. While it is null, the coroutine launches in
     * getVehicleHelpDocuments, showProgressDialog and openVideo do not happen, and
     * processHelpDocument registers no observers.
     */
    private var lifecycleOwner: LifecycleOwner? = null

    // 标记是否正在处理中，防止重复点击
    @Volatile
    private var isProcessing = false

    // 当前选中的帮助菜单名称
    private var currentHelpName: String? = null

    // 目标下载任务地址，用于识别是否是自身请求的
    // 用来判断是同一个车系，不做其余的下载任务的更新
    private var targetDownloadUrl: String? = null

    // 当前语言
    private var currentLanguage: String = "default"

    // 帮助选择弹窗
    private var helpSelectDialog: BaseDialog? = null

    // 进度弹窗
    private var progressDialog: MessageDialog.BuilderStyle? = null

    // 延迟显示进度弹窗的协程任务
    private var progressDialogShowJob: Job? = null

    // 挂起的进度信息（等待延迟后显示）
    private var pendingProgressTitle: String? = null
    /**
     * Paired with pendingProgressTitle. A null title means nothing is waiting for the delayed
     * progress dialog, whatever this value holds.
     */
    private var pendingProgressValue: Int = 0

    /**
     * Text of the loading indicator currently shown, or null when it is hidden.
     * refreshForUiModeChange reads it to show the same text again.
     */
    private var loadingMessage: String? = null

    // Loading工具
    private val loadingUtils: LoadingUtils? by lazy {
        // Evaluated once, on first access. If the activity is already gone at that moment, the
        // value stays null for the life of this object and all loading calls do nothing.
        weakActivity.get()?.let { LoadingUtils(it) }
    }

    /**
     * 关闭所有弹窗
     */
    internal fun closeAllDialogs(clearSession: Boolean = true) {
        // Closes the UI first, then clears the flags, then detaches the download observers.
        // Passing clearSession = false keeps the view model session. Only downloadSuccess and an
        // onDestroy that is not part of a configuration change pass true.
        closeProgressDialog()
        closeHelpSelectDialog()
        dismissLoading()

        // 重置状态
        isProcessing = false
        // Once this is null, updateDownloadProgress ignores download events carrying a URL, so
        // late progress callbacks cannot reopen dialogs.
        targetDownloadUrl = null

        // 移除所有观察者
        lifecycleOwner?.let { removeObservers(it) }

        if (clearSession) {
            // Clearing the session means a later onCreate finds nothing to replay.
            downloadViewModel.clearSpecialCarHelpSession()
        }
    }

    /**
     * 关闭帮助选择弹窗
     */
    private fun closeHelpSelectDialog() {
        // The reference is dropped after dismissing, so the isShowing check in
        // refreshForUiModeChange sees null and does not restore the dialog.
        helpSelectDialog?.dismiss()
        helpSelectDialog = null
    }

    /**
     * 关闭进度弹窗
     */
    private fun closeProgressDialog() {
        // The pending delayed show is cancelled first, so a dialog scheduled but not yet created
        // can never appear after this call.
        progressDialogShowJob?.cancel()
        progressDialogShowJob = null
        pendingProgressTitle = null
        // Resetting the current title and value makes refreshForUiModeChange treat the progress as
        // finished and not restore it.
        currentProgressTitle = null
        currentProgressValue = 0
        progressDialog?.dismiss()
        progressDialog = null
    }

    /**
     * Last progress title and value requested, recorded whether or not the dialog is on screen
     * yet. This is the snapshot used when the UI is rebuilt.
     */
    private var currentProgressTitle: String? = null
    private var currentProgressValue: Int = 0

    /**
     * 显示Loading
     */
    private fun showLoading(msg: String = weakActivity.get()?.getString(R.string.loading) ?: "") {
        // The message is recorded before showing, so it is kept even if loadingUtils is null.
        loadingMessage = msg
        loadingUtils?.showLoading(msg, false)
    }

    /**
     * 隐藏Loading
     */
    private fun dismissLoading() {
        loadingUtils?.dismissLoading()
        loadingMessage = null
    }

    /**
     * 显示进度弹窗，弹窗未显示时延迟后再创建
     */
    private fun showProgressDialog(title: String, progress: Int) {
        // If the dialog is visible, it is updated in place. Otherwise the values are parked as
        // pending, and one delayed job shows the latest ones. For example, calls at 0 ms with 10,
        // at 50 ms with 30 and at 150 ms with 60 start a single job, which creates the dialog at
        // 200 ms showing 60. If the download finishes before then, closeProgressDialog cancels the
        // job and no dialog appears.
        currentProgressTitle = title
        currentProgressValue = progress
        if (progressDialog?.isShowing == true) {
            progressDialog?.setTitle(title)?.setProgress(progress)
        } else {
            pendingProgressTitle = title
            pendingProgressValue = progress
            // A job already waiting will read the newest pending values when it wakes, so no
            // second job is started.
            if (progressDialogShowJob?.isActive == true) return
            lifecycleOwner?.let { owner ->
                progressDialogShowJob = owner.lifecycleScope.launch {
                    delay(PROGRESS_DIALOG_SHOW_DELAY_MS)
                    // A null title here means the pending state was consumed or cleared while the
                    // job waited.
                    val pendingTitle = pendingProgressTitle ?: return@launch
                    val pendingValue = pendingProgressValue
                    pendingProgressTitle = null
                    // When the activity is finishing or destroyed, no dialog is created; the
                    // pending title has already been cleared either way.
                    weakActivity.get()?.takeIf { !it.isFinishing && !it.isDestroyed }?.let { activity ->
                        progressDialog = MessageDialog.BuilderStyle(
                            activity,
                            MessageDialog.DialogType.LOAD_PROGRESS_TYPE
                        )
                            .setMaxProgressValue(100)
                            .setTitle(pendingTitle)
                            .setProgress(pendingValue)
                            .setonCancelListener {
                                // Cancelling from the dialog resets everything but keeps the view
                                // model session.
                                closeAllDialogs(false)
                            }
                            .also { style ->
                                style.show()
                                // The cancel button text is set 300 ms after show() through the
                                // decor view, not in the builder chain.
                                activity.window.decorView.postDelayed({ style.setCancel(activity.getString(R.string.cancel)) }, 300L)
                            }
                    }
                }
            }
        }
    }

    /**
     * 注册Observers
     */
    fun initObservers(owner: LifecycleOwner) {
        // 先移除所有旧的observer，避免重复注册导致重复回调
        removeObservers(owner)

        // 错误提示
        downloadViewModel.errorLiveData.observe(owner) { error ->
            error.first?.let { if (it != 0) TipsToast.showTips(error.second) }
            // Any error event closes all dialogs, whatever the code and whichever download caused
            // it. A toast of the message appears only when the code in first is non-null and
            // non-zero.
            closeAllDialogs(false)
        }

        // 监听下载进度和完成状态
        downloadViewModel.uninstallCompleteLiveData.observe(owner) { downloadInfo ->
            updateDownloadProgress(downloadInfo)
        }
        // Each of these download streams routes into the same handler, which filters by URL, so
        // duplicate events from several streams for one task are harmless apart from repeated UI
        // updates.
        downloadViewModel.reDownloadCompleteLiveData.observe(owner) { downloadInfo ->
            updateDownloadProgress(downloadInfo)
        }
        downloadViewModel.updateDownloadLiveData.observe(owner) { downloadInfo ->
            updateDownloadProgress(downloadInfo)
        }
        downloadViewModel.downloadStatusLiveData.observe(owner) { downloadInfo ->
            updateDownloadProgress(downloadInfo)
        }
        downloadViewModel.startDownloadLiveData.observe(owner) { downloadInfo ->
            updateDownloadProgress(downloadInfo)
        }
    }

    /**
     * 更新下载进度
     */
    private fun updateDownloadProgress(downloadInfo: DownloadInfo) {
        // Events for other downloads are ignored, so unrelated tasks running at the same time do
        // not drive this dialog.
        if (downloadInfo.downloadUrl == targetDownloadUrl) {
            when (downloadInfo.downloadStatus) {
                // Waiting and downloading both show the progress dialog, whose maximum is 100; the
                // progress is converted with toInt before display.
                DownloadStatus.DOWNLOADING, DownloadStatus.WAITING -> {
                    showProgressDialog(
                        weakActivity.get()?.getString(R.string.document_downloading) ?: "",
                        downloadInfo.progress.toInt()
                    )
                }

                DownloadStatus.DOWNLOAD_SUCCESS,
                DownloadStatus.UNCOMPRESS -> {
                    // Once the archive is downloaded, the determinate progress dialog is replaced
                    // by an indeterminate loading with the uncompressing text.
                    closeProgressDialog()
                    showLoading(getString(R.string.special_help_uncompressing))
                }

                // Either terminal success status opens the document through downloadSuccess.
                DownloadStatus.UNCOMPRESS_SUCCESS,
                DownloadStatus.COMPLETED -> downloadSuccess(downloadInfo)

                // Failure, pause and cancel are all handled the same way: a retry tip, then a
                // reset that keeps the session.
                DownloadStatus.DOWNLOAD_FAILED,
                DownloadStatus.UNCOMPRESS_FAILURE,
                DownloadStatus.DOWNLOAD_PAUSE,
                DownloadStatus.DOWNLOAD_CANCELED -> {
                    TipsToast.showTips(weakActivity.get()?.getString(R.string.bat_tip_check_fail_retry))
                    closeAllDialogs(false)
                }

                else -> {
                }
            }
        }
    }

    /**
     * 下载成功
     */
    @Volatile
    private var mIsOpen = false
    /**
     * The mIsOpen flag makes sure that only the first success report per processHelpDocument call
     * opens a page, because several streams and direct calls can all report completion.
     * closeAllDialogs() runs every time and clears the session, ending the flow.
     */
    private fun downloadSuccess(downloadInfo: DownloadInfo?) {
        // 已完成时直接加载对应 HTML
        if (!mIsOpen) {
            mIsOpen = true
            // A false result means no matching HTML file was opened, and the user sees the
            // no-related-document tip.
            val openedLocalHtml = loadLocalHtmlIfCompleted(downloadInfo, currentHelpName)
            if (!openedLocalHtml) {
                TipsToast.showTips(weakActivity.get()?.getString(R.string.no_related_document))
            }
        }
        closeAllDialogs()
    }

    /**
     * 加载本地HTML文件（针对已下载完成的任务）
     */
    private fun loadLocalHtmlIfCompleted(downloadInfo: DownloadInfo?, helpName: String?): Boolean {
        // Only COMPLETED or UNCOMPRESS_SUCCESS continue. A null downloadInfo also fails both
        // comparisons, so after this check downloadInfo is known to be non-null.
        if (downloadInfo?.downloadStatus != DownloadStatus.COMPLETED &&
            downloadInfo?.downloadStatus != DownloadStatus.UNCOMPRESS_SUCCESS
        ) {
            return false
        }
        try {
            // Root folder of the extracted package, searched by findMatchingHtmlFile.
            val rootPath = downloadInfo.uncompressPath

            // The raw serverLanguage is used here, not mapped, and currentLanguage is used only
            // when serverLanguage is null.
            val targetFile =
                findMatchingHtmlFile(rootPath, helpName, downloadInfo.serverLanguage ?: currentLanguage)
                    ?: return false
            // The application context, not the activity, is handed to the HTML conversion.
            val appContext = weakActivity.get()?.applicationContext ?: return false
            val html = HtmlConversionUtil.getSpecialHelpByFilePath(
                appContext,
                targetFile.absolutePath
            )
            weakActivity.get()?.let { activity ->
                if (!activity.isFinishing && !activity.isDestroyed) {
                    CommonWebViewActivity.toLocalCommonWebViewPage(
                        activity,
                        activity.getString(R.string.help),
                        html,
                        "file://${targetFile.parent}/"
                    )
                    // The busy flag is released only when a page is actually opened; every false
                    // return leaves the reset to the caller's closeAllDialogs.
                    isProcessing = false
                    return true
                }
            }
            return false
        } catch (e: Throwable) {
            // Any Throwable during lookup or conversion is logged and reported as not opened.
            LogUtil.e("Load HTML failed", e, TAG)
            return false
        }
    }

    /**
     * 根据 helpName 在指定目录中查找匹配的 HTML 文件。
     * 先按候选文件名匹配，未命中时回退匹配带两位数字后缀的文件名。
     */
    private fun findMatchingHtmlFile(
        directoryPath: String?,
        helpName: String?,
        selectedLanguage: String
    ): File? {
        // The search runs in three stages: a blank helpName takes the first HTML file, then the
        // candidate names are tried in order, then a name with a two-digit suffix is accepted.
        LogUtil.i(
            "findMatchingHtmlFile start: directoryPath=$directoryPath, prefix=$helpName, language=$selectedLanguage",
            null,
            TAG,
            true
        )
        // Blank and null paths are rejected before any file-system access.
        if (directoryPath.isNullOrBlank()) {
            LogUtil.w("findMatchingHtmlFile failed: directoryPath is empty", null, TAG, true)
            return null
        }

        val dir = File(directoryPath)
        // A missing path, or a path that is a plain file, ends the search with null.
        if (!dir.exists() || !dir.isDirectory) {
            LogUtil.w(
                "findMatchingHtmlFile failed: directory is invalid, exists=${dir.exists()}, isDirectory=${dir.isDirectory}",
                null,
                TAG,
                true
            )
            return null
        }

        // Only the top level is scanned, not subfolders, and the extension check ignores case. A
        // null from listFiles becomes an empty list.
        val htmlFiles = dir.listFiles()
            ?.filter { it.isFile && it.extension.equals("html", ignoreCase = true) }
            .orEmpty()
        LogUtil.i(
            "findMatchingHtmlFile scanned HTML files: ${htmlFiles.joinToString { it.name }}",
            null,
            TAG,
            true
        )

        // With no helpName, the first HTML file in listFiles order is returned, or null when there
        // are none.
        if (helpName.isNullOrBlank()) {
            val fallback = htmlFiles.firstOrNull()
            LogUtil.i(
                "findMatchingHtmlFile prefix is empty, selected=${fallback?.name}",
                null,
                TAG,
                true
            )
            return fallback
        }

        // Only a lowercase ".html" suffix is removed, because removeSuffix is case-sensitive.
        val baseName = helpName.removeSuffix(".html")
        // The candidates are tried in the order returned, and the first one with a file whose name
        // without extension matches it, ignoring case, wins.
        val candidateNames = UserHelpUrlManager.buildSpecialCarLocalHelpFileNameCandidates(
            baseName,
            selectedLanguage
        )
        LogUtil.i(
            "findMatchingHtmlFile candidates: helpName=$baseName, candidates=${candidateNames.joinToString()}",
            null,
            TAG,
            true
        )

        candidateNames.forEach { candidate ->
            val matchedFile = htmlFiles.firstOrNull { file ->
                file.nameWithoutExtension.equals(candidate, ignoreCase = true)
            }
            if (matchedFile != null) {
                LogUtil.i(
                    "findMatchingHtmlFile matched candidate: candidate=$candidate, file=${matchedFile.name}",
                    null,
                    TAG,
                    true
                )
                return matchedFile
            }
        }

        // The base is escaped so its regex metacharacters match literally. The pattern accepts the
        // base, an optional underscore and exactly two digits: for "Brake" it matches
        // Brake_01.html and brake07.HTML but not Brake_1 or Brake_001.
        val escapedBase = Regex.escape(baseName)
        val regexWithOptionalDigits = Regex("^${escapedBase}_?\\d{2}$", RegexOption.IGNORE_CASE)
        val fallbackFile = htmlFiles.firstOrNull { file ->
            regexWithOptionalDigits.matches(file.nameWithoutExtension)
        }
        LogUtil.i(
            "findMatchingHtmlFile fallback result: helpName=$baseName, file=${fallbackFile?.name}",
            null,
            TAG,
            true
        )
        return fallbackFile
    }

    /**
     * 检查远端车型特定的 URL（如有则直接加载并结束）
     */
    private suspend fun processRemoteHelpDocumentIfNeeded(
        downloadInfo: DownloadInfo,
        helpName: String?
    ): Boolean {
        // A true result tells the caller to stop, and it is returned whenever a remote URL exists,
        // even when offline or when the activity is gone. A false result sends the caller down the
        // local download path.
        val remoteUrl = UserHelpUrlManager.getSpecialCarRemoteHelpUrl(
            downloadInfo.deviceName,
            helpName,
            downloadInfo.serverLanguage ?: currentLanguage
        )
        if (!remoteUrl.isNullOrBlank()) {
            // With a remote URL but no network, only a tip is shown; the local package is not
            // tried.
            if (!NetworkUtils.hasNetworkConnection()) {
                TipsToast.showTips(getString(R.string.special_help_network_not_connected))
                closeAllDialogs(false)
                return true
            }
            weakActivity.get()?.let { activity ->
                if (!activity.isFinishing && !activity.isDestroyed) {
                    CommonWebViewActivity.toStyledRemoteWebViewPage(
                        activity,
                        activity.getString(R.string.help),
                        remoteUrl
                    )
                }
            }
            // Dialogs are closed after the page is requested, and the session is kept.
            closeAllDialogs(false)
            return true
        }
        return false
    }

    /**
     * 获取车型的帮助文档和视频：无内容时提示，只有一项时直接打开，多项时弹窗选择
     */
    fun getVehicleHelpDocuments(
        vehicleDownloadInfo: DownloadInfo?,
        helpMenuName: String?,
        videoList: List<SpecialCarCommonBean.DataBean.VideoListBean>?,
        lifecycle: Lifecycle? = null
    ) {
        // A request made while another one is still being handled is dropped, not queued.
        if (isProcessing) {
            LogUtil.d("Process is already running, skip this request.")
            return
        }
        // Any select dialog left from an earlier request is closed before the new state is set.
        closeHelpSelectDialog()
        currentHelpName = helpMenuName
        // A "cn" language in any case maps to "zh", other values pass through unchanged, and null
        // becomes "default". For example, "CN" gives "zh" and "en" gives "en".
        currentLanguage = if (vehicleDownloadInfo?.serverLanguage?.lowercase() == "cn") {
            "zh"
        } else {
            vehicleDownloadInfo?.serverLanguage ?: "default"
        }

        val hasHelpName = !helpMenuName.isNullOrBlank()
        // One count covers both kinds of help. Two videos plus a help name give 3, which opens the
        // selector; a help name alone gives 1 and opens the HTML; a single video without a name
        // gives 1 and opens the video.
        val helpCount = (videoList?.size ?: 0) + if (hasHelpName) 1 else 0
        when (helpCount) {
            0 -> {
                // With nothing to show, the session is cleared and isProcessing is left unchanged.
                downloadViewModel.clearSpecialCarHelpSession()
                TipsToast.showTips(weakActivity.get()?.getString(R.string.no_related_document))
            }

            1 -> {
                if (hasHelpName) {
                    isProcessing = true
                    // The session is stored before the work starts, so a recreated observer can
                    // rerun the HTML step from onCreate.
                    downloadViewModel.updateSpecialCarHelpSession(
                        DownloadViewModel.SpecialCarHelpSession(
                            vehicleDownloadInfo = vehicleDownloadInfo,
                            helpMenuName = helpMenuName,
                            videoList = videoList,
                            action = DownloadViewModel.SpecialCarHelpAction.HTML
                        )
                    )
                    // Cancellation is rethrown so that scope cancellation still propagates; any
                    // other exception is logged and the UI is reset.
                    lifecycleOwner?.lifecycleScope?.launch {
                        try {
                            processHelpDocument(vehicleDownloadInfo, helpMenuName, lifecycle)
                        } catch (e: Exception) {
                            if (e is CancellationException) throw e
                            LogUtil.e("processHelpDocument failed", e, TAG)
                            closeAllDialogs(false)
                        }
                    }
                } else {
                    // Reaching this branch means the count of 1 came from the list, so it holds
                    // exactly one video.
                    val video = videoList!!.first()
                    // Display name derived from the raw video name, as in getVideoDisplayName.
                    val videoName = getVideoDisplayName(video.videoName)
                    downloadViewModel.updateSpecialCarHelpSession(
                        DownloadViewModel.SpecialCarHelpSession(
                            vehicleDownloadInfo = vehicleDownloadInfo,
                            helpMenuName = videoName,
                            videoList = videoList,
                            action = DownloadViewModel.SpecialCarHelpAction.VIDEO,
                            videoModelId = video.href ?: ""
                        )
                    )
                    // The href serves as the model id; a blank one is handled inside openVideo.
                    openVideo(video.href ?: "", videoName)
                }
            }

            else -> {
                // Two or more items: the busy flag stays set until the dialog is confirmed,
                // cancelled or closed.
                isProcessing = true
                downloadViewModel.updateSpecialCarHelpSession(
                    DownloadViewModel.SpecialCarHelpSession(
                        vehicleDownloadInfo = vehicleDownloadInfo,
                        helpMenuName = helpMenuName,
                        videoList = videoList,
                        action = DownloadViewModel.SpecialCarHelpAction.SELECT
                    )
                )
                showHelpSelectDialog(hasHelpName, helpMenuName, videoList, vehicleDownloadInfo, lifecycle)
            }
        }
    }

    /**
     * 获取API接口的帮助文档
     */
    suspend fun processHelpDocument(
        vehicleDownLoadInfo: DownloadInfo?,
        menuHelpName: String?,
        lifecycle: Lifecycle? = null
    ) {
        // The open guard is reset so that exactly one completion report from this request can open
        // a page.
        mIsOpen = false
        currentHelpName = menuHelpName
        if (vehicleDownLoadInfo == null) {
            closeAllDialogs(false)
            return
        }

        // REMOTE 车系：直接加载远端文档页并结束流程
        if (processRemoteHelpDocumentIfNeeded(vehicleDownLoadInfo, menuHelpName)) return

        // Observers are attached before any download is started or resumed, so its first events
        // are caught; initObservers removes old registrations first.
        lifecycleOwner?.let { initObservers(it) }

        // "cn" maps to "zh", any other value passes through unchanged, and null stays null. Unlike
        // currentLanguage, there is no "default" fallback here.
        val selectedLanguage = vehicleDownLoadInfo.serverLanguage?.lowercase()?.let { if (it == "cn") "zh" else vehicleDownLoadInfo.serverLanguage } ?: vehicleDownLoadInfo.serverLanguage
        // Locally known help package for this device, model and language, if any; only the first
        // match is used.
        val updateDownloadInfo =
            downloadViewModel.getHelpDownloadInfo(
                vehicleDownLoadInfo.deviceName,
                vehicleDownLoadInfo.vehicleModel,
                selectedLanguage
            ).firstOrNull()
        // The target is pointed at the existing package first, so its events are accepted even if
        // the request below fails.
        targetDownloadUrl = updateDownloadInfo?.downloadUrl

        // Offline, a fully extracted local package is still opened; anything else ends with a
        // no-network tip.
        if (!NetworkUtils.hasNetworkConnection()) {
            if (updateDownloadInfo?.downloadStatus == DownloadStatus.COMPLETED ||
                updateDownloadInfo?.downloadStatus == DownloadStatus.UNCOMPRESS_SUCCESS
            ) {
                downloadSuccess(updateDownloadInfo)
            } else {
                TipsToast.showTips(getString(R.string.special_help_network_not_connected))
                closeAllDialogs(false)
            }
            return
        }

        // If the activity is gone, the network request is not made.
        if (weakActivity.get()?.applicationContext == null) {
            closeAllDialogs(false)
            return
        }

        showLoading()
        try {
            // The result is nullable, and the three chained branches below handle success,
            // failure, and a null result.
            val result = downloadViewModel.awaitSpecialCarHelp(
                vehicleDownLoadInfo.deviceName,
                vehicleDownLoadInfo.vehicleModel,
                vehicleDownLoadInfo.version,
                vehicleDownLoadInfo.deviceSn
            )
            result?.onSuccess { downloadHelpData ->
                dismissLoading()
                // Builds the download record described by the server response; it can be null.
                val newDownloadInfo = downloadViewModel.newHelpDownloadInfo(
                    downloadHelpData,
                    vehicleDownLoadInfo.deviceName,
                    vehicleDownLoadInfo.deviceSn,
                    vehicleDownLoadInfo.vehicleModel
                )
                // Download events are now matched against the server-provided package URL.
                newDownloadInfo?.let { targetDownloadUrl = it.downloadUrl }

                // When a task already exists for the new package: a finished one opens, a paused
                // or failed one restarts, and any other status goes through updateDownloadProgress
                // to show its current state.
                newDownloadInfo?.let { downloadViewModel.getCurrentDownloadTask(it) }?.let {
                    targetDownloadUrl = it.downloadUrl
                    if (it.downloadStatus == DownloadStatus.COMPLETED
                        || it.downloadStatus == DownloadStatus.UNCOMPRESS_SUCCESS
                    ) {
                        downloadSuccess(it)
                    } else if (it.downloadStatus == DownloadStatus.DOWNLOAD_PAUSE
                        || it.downloadStatus == DownloadStatus.DOWNLOAD_FAILED
                    ) {
                        downloadViewModel.startDownload(it, null, lifecycle)
                    } else {
                        updateDownloadProgress(it)
                    }
                } ?: run {
                    // With no running task, the new package is downloaded when there is no local
                    // record or the version check reports an upgrade. An old record is uninstalled
                    // first, and the new download starts in that callback.
                    if (newDownloadInfo != null && (updateDownloadInfo == null ||
                            StringUtil.isSpecialVehicleLibNeedUpgrade(newDownloadInfo.version, updateDownloadInfo.version))
                    ) {
                        if (null != updateDownloadInfo) {
                            DownloadManager.uninstallDownloads(updateDownloadInfo) {
                                downloadViewModel.startDownload(newDownloadInfo,
                                    null,
                                    lifecycle
                                )
                            }
                        } else {
                            downloadViewModel.startDownload(newDownloadInfo,
                                null,
                                lifecycle
                            )
                        }
                    } else {
                        // Otherwise the local record is reused: the live task for its URL is
                        // preferred over the stored record, a completed one opens, an unfinished
                        // one is started, and when there is neither the flow ends.
                        var downloadInfo = downloadViewModel.getCurrentDownloadTask(updateDownloadInfo?.downloadUrl ?: "") ?: updateDownloadInfo
                        if (downloadInfo?.downloadStatus == DownloadStatus.COMPLETED ||
                            downloadInfo?.downloadStatus == DownloadStatus.UNCOMPRESS_SUCCESS
                        ) {
                            downloadSuccess(downloadInfo)
                        } else {
                            if (downloadInfo != null) {
                                downloadViewModel.startDownload(downloadInfo)
                            } else {
                                closeAllDialogs(false)
                            }
                        }
                    }
                }
            }?.onFailure { throwable ->
                dismissLoading()
                // On failure, an already extracted local package is opened silently; the error
                // message is shown only if that fails too.
                if (!loadLocalHtmlIfCompleted(updateDownloadInfo, menuHelpName)) {
                    TipsToast.showTips(throwable.message ?: "")
                }
                closeAllDialogs(false)
            } ?: run {
                // With no result at all, the local package is tried without any tip, and the flow
                // closes either way.
                dismissLoading()
                loadLocalHtmlIfCompleted(updateDownloadInfo, menuHelpName)
                closeAllDialogs(false)
            }
        } catch (e: Exception) {
            // Cancellation is rethrown so that the coroutine stops normally; any other error
            // resets the UI.
            if (e is CancellationException) throw e
            LogUtil.e("processHelpDocument error", e, TAG)
            closeAllDialogs(false)
        }
    }

    /**
     * 显示帮助选择弹窗
     */
    private fun showHelpSelectDialog(
        hasHelpName: Boolean,
        helpName: String?,
        videoList: List<SpecialCarCommonBean.DataBean.VideoListBean>?,
        vehicleDownLoadInfo: DownloadInfo?,
        lifecycle: Lifecycle?
    ) {
        // Without an activity no dialog can be built, so the busy flag is released here.
        val activity = weakActivity.get() ?: run {
            isProcessing = false
            return
        }

        val items = ArrayList<SelectItemBean<Any>>()

        // 添加帮助文档
        if (hasHelpName) {
            // The help item carries helpName as its data, while video items carry their href; the
            // type constant in id tells the two apart on confirm.
            items.add(
                SelectItemBean(
                    activity.getString(R.string.help_document),
                    HELP_TYPE_HTML,
                    false,
                    R.drawable.ic_help_document,
                    helpName
                )
            )
        }

        // 添加视频
        videoList?.forEach { video ->
            items.add(
                SelectItemBean(
                    getVideoDisplayName(video.videoName),
                    HELP_TYPE_VIDEO,
                    false,
                    R.drawable.ic_help_video,
                    video.href ?: ""
                )
            )
        }

        // 默认选中第一项
        items.firstOrNull()?.isSelect = true

        // Auto-dismiss is off, so the confirm handler dismisses the dialog itself; cancelling
        // resets everything and keeps the session.
        helpSelectDialog = ListSelectDialog.Builder(activity)
            .setTitle(activity.getString(R.string.select_help_type))
            .setAutoDismiss(false)
            .setData(items)
            .setOnCancelListener {
                closeAllDialogs(false)
            }
            .setonConfirmListener { selectItem0, _ -> val selectItem = selectItem0!!
                // 先关闭选择弹窗
                helpSelectDialog?.dismiss()
                helpSelectDialog = null

                // The session is rewritten with the chosen action, so a recreation replays the
                // chosen item instead of reopening the selector.
                when (selectItem.id) {
                    HELP_TYPE_HTML -> {
                        // 显示帮助文档
                        val selectedHelpName = selectItem.data as? String
                        downloadViewModel.updateSpecialCarHelpSession(
                            DownloadViewModel.SpecialCarHelpSession(
                                vehicleDownloadInfo = vehicleDownLoadInfo,
                                helpMenuName = selectedHelpName,
                                videoList = videoList,
                                action = DownloadViewModel.SpecialCarHelpAction.HTML
                            )
                        )
                        // The chosen document is loaded in the owner's scope; nothing is launched
                        // when no owner is attached.
                        lifecycleOwner?.lifecycleScope?.launch {
                            processHelpDocument(
                                vehicleDownLoadInfo,
                                selectItem.data as? String,
                                lifecycle
                            )
                        }
                    }

                    HELP_TYPE_VIDEO -> {
                        // 播放视频 - 需要先调用API获取视频地址
                        val videoId = selectItem.data as? String ?: ""
                        // Content is the display name built earlier by getVideoDisplayName.
                        val videoName = selectItem.content
                        downloadViewModel.updateSpecialCarHelpSession(
                            DownloadViewModel.SpecialCarHelpSession(
                                vehicleDownloadInfo = vehicleDownLoadInfo,
                                helpMenuName = videoName,
                                videoList = videoList,
                                action = DownloadViewModel.SpecialCarHelpAction.VIDEO,
                                videoModelId = videoId
                            )
                        )
                        // The item's href is passed as the model id for the detail request.
                        openVideo(videoId, videoName)
                    }
                }
            }
            .show()
    }

    /**
     * 播放视频（使用 modelId 调用接口获取视频详情）
     */
    private fun openVideo(modelId: String, videoName: String = "") {
        // The flag is set even for direct calls; every exit below clears it, and the coroutine
        // path clears it in finally.
        isProcessing = true

        // Without a model id there is nothing to request, so the session is dropped at once.
        if (modelId.isBlank()) {
            TipsToast.showTips(getString(R.string.special_help_video_info_missing))
            downloadViewModel.clearSpecialCarHelpSession()
            isProcessing = false
            return
        }

        // Without an owner no coroutine can be launched, so the request is abandoned and the
        // session cleared.
        val lifecycleOwner = lifecycleOwner ?: run {
            downloadViewModel.clearSpecialCarHelpSession()
            isProcessing = false
            return
        }
        lifecycleOwner.lifecycleScope.launch {
            showLoading()
            try {
                // The detail is requested in currentLanguage, which was set by
                // getVehicleHelpDocuments or onCreate.
                val result = downloadViewModel.awaitSuiCheBaoVideoDetail(
                    modelId = modelId,
                    language = currentLanguage
                )
                // Success with an address opens the player only while the activity is alive; every
                // outcome then clears the session.
                result?.onSuccess { videoDetail ->
                    val videoUrl = videoDetail.address
                    if (!videoUrl.isNullOrBlank()) {
                        // 成功获取视频URL，也重置状态（已经完成了API调用）
                        downloadViewModel.clearSpecialCarHelpSession()
                        weakActivity.get()?.takeIf { !it.isFinishing && !it.isDestroyed }?.let {
                            VideoActivity.toVideoActivity(it, videoUrl, videoName)
                        }
                    } else {
                        TipsToast.showTips(getString(R.string.special_help_video_url_missing))
                        downloadViewModel.clearSpecialCarHelpSession()
                    }
                }?.onFailure { error ->
                    TipsToast.showTips(getString(R.string.special_help_video_detail_failed_with_message,error.message ?: ""))
                    downloadViewModel.clearSpecialCarHelpSession()
                } ?: run {
                    TipsToast.showTips(getString(R.string.special_help_video_detail_failed))
                    downloadViewModel.clearSpecialCarHelpSession()
                }
            } catch (e: Exception) {
                // Cancellation is rethrown; any other exception shows the network-error tip.
                if (e is CancellationException) throw e
                LogUtil.e("openVideo error", e, TAG)
                TipsToast.showTips(getString(R.string.special_help_video_network_error))
                downloadViewModel.clearSpecialCarHelpSession()
            } finally {
                // Runs on every exit, cancellation included, so loading and the busy flag are
                // always reset.
                dismissLoading()
                isProcessing = false
            }
        }
    }

    /**
     * Returns "" when the activity is gone; format arguments are spread only when present.
     */
    private fun getString(resId: Int, vararg formatArgs: Any): String {
        val context = weakActivity.get() ?: return ""
        return if (formatArgs.isEmpty()) {
            context.getString(resId)
        } else {
            context.getString(resId, *formatArgs)
        }
    }

    /**
     * 获取视频显示名称
     */
    private fun getVideoDisplayName(videoName: String?): String {
        // Takes the text after the first colon, trimmed; without a colon the whole name is kept.
        // For example, "Intro: Brake check" gives "Brake check", while "Intro:" or null give the
        // default help-video string.
        return videoName?.substringAfter(":")?.trim().let {
            if (it.isNullOrBlank()) getString(R.string.help_video) else it
        }
    }

    /**
     * 移除Observers
     */
    fun removeObservers(owner: LifecycleOwner) {
        // Removes every observer this owner has on these six streams, not only the ones added by
        // initObservers.
        downloadViewModel.errorLiveData.removeObservers(owner)
        downloadViewModel.uninstallCompleteLiveData.removeObservers(owner)
        downloadViewModel.reDownloadCompleteLiveData.removeObservers(owner)
        downloadViewModel.updateDownloadLiveData.removeObservers(owner)
        downloadViewModel.downloadStatusLiveData.removeObservers(owner)
        downloadViewModel.startDownloadLiveData.removeObservers(owner)
    }

    /**
     * The owner is stored before replay because every launch below depends on it.
     */
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        lifecycleOwner = owner

        val pendingSession = downloadViewModel.specialCarHelpSession.value
        pendingSession?.let { session ->
            currentHelpName = session.helpMenuName
            // Same "cn" to "zh" mapping as getVehicleHelpDocuments, with "default" for a null
            // language.
            currentLanguage = session.vehicleDownloadInfo?.serverLanguage?.lowercase()
                ?.let { if (it == "cn") "zh" else session.vehicleDownloadInfo?.serverLanguage }
                ?: "default"
            isProcessing = true

            when (session.action) {
                // The selector is rebuilt from the stored session; lifecycle is null in every
                // replay.
                DownloadViewModel.SpecialCarHelpAction.SELECT -> {
                    val videoList = session.videoList
                    val hasHelpName = !session.helpMenuName.isNullOrBlank()
                    showHelpSelectDialog(
                        hasHelpName,
                        session.helpMenuName,
                        videoList,
                        session.vehicleDownloadInfo,
                        null
                    )
                }

                DownloadViewModel.SpecialCarHelpAction.HTML -> {
                    // The HTML step reruns from the start, including the remote check and a fresh
                    // server request.
                    owner.lifecycleScope.launch {
                        try {
                            processHelpDocument(
                                session.vehicleDownloadInfo,
                                session.helpMenuName,
                                null
                            )
                        } catch (e: Exception) {
                            if (e is CancellationException) throw e
                            LogUtil.e("restore help document failed", e, TAG)
                            closeAllDialogs(false)
                        }
                    }
                }

                DownloadViewModel.SpecialCarHelpAction.VIDEO -> {
                    // Null fields become empty strings; an empty id makes openVideo clear the
                    // session.
                    val modelId = session.videoModelId.orEmpty()
                    val videoName = session.helpMenuName.orEmpty()
                    openVideo(modelId, videoName)
                }

                else -> Unit
            }
        }
    }

    /**
     * UI 模式切换后根据会话状态重建弹窗和Loading
     */
    fun refreshForUiModeChange() {
        // State is captured before anything is closed, because the close calls reset these fields.
        // Only one UI is rebuilt, in priority order: selector, then progress, then loading.
        val session = downloadViewModel.specialCarHelpSession.value ?: return
        val needRestoreSelection = session.action == DownloadViewModel.SpecialCarHelpAction.SELECT &&
            helpSelectDialog?.isShowing == true
        // A dialog whose delayed show is still pending counts as visible, so its progress is
        // restored too.
        val needRestoreProgress =
            (progressDialogShowJob?.isActive == true) || progressDialog?.isShowing == true
        val progressTitle = if (needRestoreProgress) currentProgressTitle else null
        val progressValue = if (needRestoreProgress) currentProgressValue else 0
        // Loading text is captured now, because dismissLoading clears it.
        val loadingTextSnapshot = loadingMessage

        // 先清掉现有 UI，再根据 VM 会话状态重建
        closeProgressDialog()
        closeHelpSelectDialog()
        dismissLoading()

        if (needRestoreSelection) {
            showHelpSelectDialog(
                hasHelpName = !session.helpMenuName.isNullOrBlank(),
                helpName = session.helpMenuName,
                videoList = session.videoList,
                vehicleDownLoadInfo = session.vehicleDownloadInfo,
                lifecycle = null
            )
            return
        }

        // Going back through showProgressDialog restarts the delay, so the restored dialog appears
        // after 200 ms.
        if (progressTitle != null) {
            showProgressDialog(progressTitle, progressValue)
            return
        }

        if (loadingTextSnapshot != null) {
            showLoading(loadingTextSnapshot)
        }
    }

    /**
     * During a configuration change the session is kept so that the next instance's onCreate can
     * replay it; otherwise it is cleared.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        val isWindowRecreate = weakActivity.get()?.isChangingConfigurations == true
        closeAllDialogs(!isWindowRecreate)
        // Dropping the owner stops later launches from using a destroyed scope.
        lifecycleOwner = null
        currentHelpName = null
    }
}
