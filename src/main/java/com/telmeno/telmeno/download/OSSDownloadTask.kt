/*
 * Downloads one object from an OSS bucket into a local file, resuming from the saved byte count,
 * then verifies it and either unzips it or installs it as an OTG package. startDownload creates a
 * ranged request whose OSS callbacks land in onSuccess and onFailure, and onSuccess streams the
 * body into the file. verifyFileValidity and the unpack steps then hand off to completion actions.
 * Each state change goes through setDownloadStatus, which writes downloadInfo, saves it on an IO
 * coroutine and then runs its action. The flags isCancelDownload and isPauseRequested,
 * activeRequest and startingTransfer stop stale callbacks and duplicate starts.
 */
package com.telmeno.telmeno.download

import android.text.TextUtils
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask
import com.alibaba.sdk.android.oss.model.GetObjectRequest
import com.alibaba.sdk.android.oss.model.GetObjectResult
import com.alibaba.sdk.android.oss.model.Range
import com.telmeno.telmeno.common.otg.OtgFileRepository
import com.telmeno.telmeno.db.download.entity.DownloadInfo
import com.telmeno.telmeno.db.download.manager.DownloadInfoDBM
import com.telmeno.baselibrary.helper.MyAppHelper
import com.telmeno.baselibrary.log.LogUtil
import com.telmeno.baselibrary.network.NetworkFailure
import com.telmeno.baselibrary.network.NetworkRecoveryGate
import com.telmeno.baselibrary.network.NetworkSnapshot
import com.telmeno.baselibrary.network.NetworkUtils
import com.telmeno.baselibrary.network.classifyNetworkFailure
import com.telmeno.baselibrary.utils.FileUtils
import com.telmeno.baselibrary.utils.ZipFileUtils
import com.telmeno.util.FileUtil
import kotlinx.coroutines.*
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.RandomAccessFile
import java.util.Base64
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.CoroutineContext

/**
 * The constructor flags choose the checks. isCheckoutMD5 turns on the MD5 comparison when zipMd5
 * is non-empty, and isCheckoutFileSize rejects a verified archive no larger than minFileSize.
 * isWriteIniVersion and isWriteLicense add files after a plain unzip, and retryMaxCount bounds
 * isRetry. The listener is volatile so that a swap is seen by callbacks running on OSS threads and
 * coroutines.
 */
class OSSDownloadTask(
    private val ossClient: OSSClient,
    override val coroutineScope: CoroutineScope,
    override val downloadInfo: DownloadInfo,
    private val downloadEvent: Channel<DownloadTask>,
    @Volatile
    internal var listener: DownloadListener? = null,
    private val retryMaxCount: Int,
    private val delayMillis: Long,
    private val isCheckoutMD5: Boolean,
    private val isCheckoutFileSize: Boolean,
    private val isWriteIniVersion: Boolean,
    override val isWriteLicense: Boolean
) : DownloadTask, OSSProgressCallback<GetObjectRequest>,
    OSSCompletedCallback<GetObjectRequest, GetObjectResult>, DefaultLifecycleObserver {

    /**
     * 服务器文件下载ID
     */
    override val taskId = downloadInfo.id

    /**
     * 服务器文件下载URL
     */
    override val downloadUrl: String = downloadInfo.downloadUrl

    /**
     * 文件总大小
     */
    override val totalSize: Long = downloadInfo.fileSize

    /**
     * 文件下载路径
     */
    override val downloadFilePath: String = downloadInfo.downloadFilePath

    /**
     * 文件解压路径
     */
    override val uncompressPath: String = downloadInfo.uncompressPath

    /**
     * 压缩包MD5
     */
    override val zipMd5: String = downloadInfo.md5

    /**
     * 下载优先级
     */
    override val priority: Int = downloadInfo.priority

    /**
     * 最小文件大小
     */
    private val minFileSize: Long = 1048576

    /**
     * Buffer size in bytes for copying the response stream into the file; each full read leads to
     * one progress and database update.
     */
    private val byteSize = 4096
    /**
     * Open only while handleDownloadSuccess runs; releaseResources syncs downloadedSize from its
     * file pointer and then closes it.
     */
    private var randomAccessFile: RandomAccessFile? = null
    /**
     * Response body stream, kept here so releaseResources can close it even if the copy loop
     * throws.
     */
    private var inputStream: InputStream? = null
    /**
     * Handle of the in-flight OSS request. When it is null, cancelled or completed,
     * isCancelOSSAsyncTask is true and startDownload may create a new one.
     */
    private var mOSSAsyncTask: OSSAsyncTask<GetObjectResult>? = null
    /**
     * Lifecycle currently observed; it is read and written only inside launchMain blocks.
     */
    private var mLifecycle: Lifecycle? = null

    init {
        LogUtil.d("下载任务：$downloadInfo", tag = TAG, isCheckLog = false)
    }

    companion object {
        private val TAG: String = OSSDownloadTask::class.java.simpleName
    }

    /**
     * 获取下载状态
     * @return DownloadStatus 下载状态
     */
    override var downloadStatus: DownloadStatus
        get() = downloadInfo.downloadStatus
        set(value) {
            // Status lives in downloadInfo, so updateDbCache saves whatever these properties last
            // set.
            downloadInfo.downloadStatus = value
        }

    /**
     * 获取下载的文件大小
     * @return Long 下载文件大小
     */
    override var downloadedSize: Long
        get() = downloadInfo.currentFileSize
        set(value) {
            // The stored size is kept as given, so a count beyond totalSize stays visible.
            downloadInfo.currentFileSize = value
        }

    /**
     * 获取错误消息
     * @return String?  错误消息
     */
    override var errorMessage: String?
        get() = downloadInfo.errorMessage
        set(value) {
            downloadInfo.errorMessage = value
        }

    /**
     * 重试次数
     */
    override var retryCount: Int
        get() = downloadInfo.retryCount
        set(value) {
            // isRetry compares this with retryMaxCount; resumeDownload increments it, while
            // restartDownload and uninstallDownloadFile reset it to 0.
            downloadInfo.retryCount = value
        }

    /**
     * 是否取消下载
     */
    override var isCancelDownload = false

    /**
     * Set by pauseDownload, cancelDownload and uninstallDownloadFile, and cleared by
     * startDownload, downloadFailure, downloadNoNetwork and downloadNetworkAvailable. Callbacks
     * and setDownloadStatus read it so they can drop work after a pause even before the new status
     * has been written on the IO coroutine.
     */
    @Volatile
    private var isPauseRequested = false

    /**
     * OSS异步任务是否取消
     * @return Boolean 是否取消
     */
    override val isCancelOSSAsyncTask: Boolean
        get() {
            // The field is read once into a local so that a concurrent cancelOSSAsyncTask setting
            // it to null cannot change it between the null check and the state checks.
            val task = mOSSAsyncTask
            return task == null || task.isCanceled || task.isCompleted
        }

    /**
     * 是否可以重试
     */
    override val isRetry: Boolean
        get() = retryCount <= retryMaxCount

    /**
     * Serialises restartDownload's file deletion and resumeDownload's retry, so the two cannot
     * interleave.
     */
    private val mutex: Mutex by lazy { Mutex() }
    /**
     * Lets taskComplete run only once per download; restartDownload resets it.
     */
    private val completionDispatched = AtomicBoolean(false)
    /**
     * Cleared on start, pause, cancel and failure. downloadNoNetwork waits on it, and
     * resumeAfterNetworkChange restarts only when takeRecovery returns true.
     */
    private val networkRecovery = NetworkRecoveryGate()
    /**
     * True from startDownload's compare-and-set until the DOWNLOADING action finishes, so two
     * early starts cannot both create a request. It is also reset when setDownloadStatus drops
     * that DOWNLOADING change.
     */
    private val startingTransfer = AtomicBoolean(false)

    /**
     * Network snapshot taken when the current request was created; downloadNoNetwork compares the
     * current snapshot with it to decide whether to resume.
     */
    private var requestNetwork = NetworkSnapshot()

    /**
     * The only request whose callbacks are accepted. onSuccess and onFailure ignore any other
     * request object, and cancelOSSAsyncTask sets this to null.
     */
    @Volatile
    private var activeRequest: GetObjectRequest? = null

    /**
     * 下载失败回调
     */
    override fun onFailure(
        request: GetObjectRequest?,
        clientException: ClientException?,
        serviceException: ServiceException?
    ) {
        // Drops callbacks from a request that was cancelled or replaced by a newer
        // createGetObjectRequest.
        if (request !== activeRequest) return
        // A failure after a pause or cancel is just the end of the stopped transfer, so it is not
        // reported.
        if (isPauseRequested ||
            downloadStatus == DownloadStatus.DOWNLOAD_PAUSE ||
            downloadStatus == DownloadStatus.DOWNLOAD_CANCELED ||
            isCancelDownload
        ) return
        // Generic entry logged first; the branches below then report the detailed error.
        downloadError("#onFailure#下载异常回调!")
        when {
            // Client errors use code 300. downloadError turns them into the no-network path when
            // classifyNetworkFailure reports DNS, CONNECT or TIMEOUT, and into a plain failure
            // otherwise.
            clientException != null -> {
                // 这是一个客户端错误，例如网络问题或任何因抛出异常而无法完成的错误。
                downloadError("onFailure#" + clientException.message, 300, clientException)
            }

            serviceException != null -> {
                // 这是一个服务端错误，表明请求已达到OSS，但 OSS 拒绝或无法处理请求。
                val errorCode = serviceException.errorCode
                val requestId = serviceException.requestId
                val hostId = serviceException.hostId
                val rawMessage = serviceException.rawMessage
                // 日志打印
                downloadError("#onFailure#ErrorCode=$errorCode#RequestId=$requestId#HostId=$hostId#RawMessage=$rawMessage")
                // oss文件不存在
                if (errorCode == "NoSuchKey") {
                    // A missing key removes the task through uninstallDownloadFile instead of
                    // marking it failed, so it is not retried.
                    invalidDownloadFile("判断到OSS上面的文件没有,删除数据库", serviceException)
                    return
                }
                // Any other service error is reported with code 500 and ends in downloadFailure.
                downloadError(serviceException.message ?: "服务端出现错误", 500, serviceException)
            }

            else -> {
                downloadError("#onFailure#serviceException 数据为空")
            }
        }
    }

    /**
     * 下载进度
     */
    override fun onProgress(request: GetObjectRequest?, currentSize: Long, totalSize: Long) {
        // Progress is computed from downloadedSize rather than the SDK's currentSize and
        // totalSize, so it only moves as handleDownloadSuccess writes bytes.
        if (isCancelDownload) return
        if (isCancelOSSAsyncTask) return
        this.updateProgress()
    }

    /**
     * 下载成功
     */
    override fun onSuccess(request: GetObjectRequest?, result: GetObjectResult?) {
        if (request !== activeRequest) return
        if (isCancelDownload) return
        if (isCancelOSSAsyncTask) return
        // A null result is reported with code 400; see downloadError for how codes are routed.
        if (result == null) return downloadError("onSuccess#result为null", 400)
        try {
            handleDownloadSuccess(result)
        } catch (e: Exception) {
            // After an exception the byte count decides the outcome. A full count still goes to
            // verification, for example totalSize 5000 with downloadedSize 5000 after the last
            // write, while a larger count fails with -1.
            if (downloadedSize == totalSize) {
                verifyFileValidity()
            } else if (downloadedSize > totalSize) {
                downloadError("文件大小超出总文件大小，未知异常,下载失败", -1)
            } else if (isCancelDownload || downloadStatus == DownloadStatus.DOWNLOAD_PAUSE || downloadStatus == DownloadStatus.DOWNLOAD_CANCELED) {
                // ignore !
            } else {
                // Network-type read errors get 300, so downloadError routes them to
                // downloadNoNetwork and the transfer can later resume from downloadedSize. Other
                // errors get -1 and end in DOWNLOAD_FAILED.
                val errorCode = if (classifyNetworkFailure(e) in setOf(NetworkFailure.DNS, NetworkFailure.CONNECT, NetworkFailure.TIMEOUT)) {
                    300
                } else -1
                downloadError("#handleDownloadSuccess#出现异常:" + e.message, errorCode, e)
            }
        } finally {
            // Runs on every path after the try, so downloadedSize is synced to the file pointer
            // and both handles are closed before any later request.
            releaseResources()
        }
    }

    /**
     * 设置下载状态
     */
    override fun setDownloadStatus(
        mDownloadStatus: DownloadStatus,
        context: CoroutineContext,
        action: (suspend () -> Unit)?
    ) =
        launchIO {
            // After a pause or cancel request, a late DOWNLOADING or DOWNLOAD_FAILED change is
            // dropped so it cannot overwrite the stopped state. PAUSE, CANCELED, WAITING and the
            // unpack states still pass.
            if (isPauseRequested || isCancelDownload) {
                if (mDownloadStatus in setOf(DownloadStatus.DOWNLOADING, DownloadStatus.DOWNLOAD_FAILED)) {
                    if (mDownloadStatus == DownloadStatus.DOWNLOADING) {
                        // A dropped DOWNLOADING change never reaches the finally block in
                        // startDownload's action, so the start guard is released here instead.
                        startingTransfer.set(false)
                    }
                    return@launchIO
                }
            }
            // The status is written and passed to updateDbCache before the action runs, so the
            // action already sees the new state.
            downloadStatus = mDownloadStatus
            updateDbCache()
            // The action runs in the given context after the status write; with a null action only
            // the status changes.
            if (action != null) withContext(context) { action() }
        }

    /**
     * 创建url请求
     */
    private fun createGetObjectRequest(): OSSAsyncTask<GetObjectResult> {
        // The bucket name is fixed and the object key is downloadUrl.
        val get = GetObjectRequest("telmeno", downloadUrl)
        // 进度非0
        if (downloadedSize != 0L) {
            LogUtil.d("进度非0 ,选择下载区间：$downloadedSize", tag = TAG)
            // Resumes from the saved byte count with an open-ended range; for example, 3000 of
            // 10000 bytes saved requests bytes 3000 to the end.
            get.range = Range(downloadedSize, -1)
        }
        // 设置请求的进度回调
        get.setProgressListener(this)
        // Marked active before the async call, so callbacks for this request pass the identity
        // checks in onSuccess and onFailure.
        activeRequest = get
        requestNetwork = NetworkUtils.networkSnapshot
        // 异步下载
        return ossClient.asyncGetObject(get, this)
    }

    /**
     * 进入下载回调成功流程
     */
    private fun handleDownloadSuccess(result: GetObjectResult) {
        // Opened in rw mode, so an existing partial file is reused and its earlier bytes are kept.
        val file = RandomAccessFile(downloadFilePath, "rw")
        randomAccessFile = file
        // 获取文件大小
        val contentLength: Long = result.contentLength
        LogUtil.d("onSuccess#下载回调length: $contentLength", tag = TAG, isCheckLog = true)
        //如果是首次下载，设置RandomAccessFile的大小
        if (downloadedSize == 0L) {
            //设置RandomAccessFile的大小
            randomAccessFile?.setLength(contentLength)
        } else { //如果是暂停后重新下载，移动指针至暂停位置
            LogUtil.d("onSuccess#进度非0,移动位置：$downloadedSize", tag = TAG, isCheckLog = true)
            // Writing continues at the resume offset, which matches the Range start used in
            // createGetObjectRequest.
            file.seek(downloadedSize)
        }
        // 下载流
        val objectContent = result.objectContent
        // Stored before reading so releaseResources closes the stream even if the copy throws.
        inputStream = objectContent
        //如果下载流不为空
        if (objectContent != null) {
            // 未下载完成时才继续读取
            if (downloadedSize < totalSize) {
                //每次读取的byte大小
                var length = 0
                //读取缓冲区
                var buffer = ByteArray(byteSize)
                // 循环写入
                while (-1 != objectContent.read(buffer).also { length = it }) {
                    //写入文件
                    file.write(buffer, 0, length)
                    //更新已下载大小
                    downloadedSize += length.toLong()
                    //更新进度
                    updateDownloadedSize()
                    //如果下载被取消或者已暂停，直接退出
                    if (!coroutineScope.isActive || isCancelDownload || isCancelOSSAsyncTask) break
                }
                // The loop above ends at end of stream, or right after a write once the scope is
                // inactive, the task is cancelled or the OSS task is cancelled or completed. Each
                // write adds to downloadedSize and launches an update, and this call saves the
                // final count after any exit.
                updateDownloadedSize()
            }
            LogUtil.d("onSuccess#downloadedSize=$downloadedSize，totalSize=$totalSize", tag = TAG, isCheckLog = true)
            // Completion is compared against downloadInfo.fileSize, not contentLength. For
            // example, resuming at 3000 of 10000 and reading 7000 bytes gives an exact match.
            if (downloadedSize == totalSize) { // 下载完成
                updateProgress(isFinish = true)
                verifyFileValidity()
            } else if (!isCancelDownload && !isPauseRequested &&
                downloadStatus != DownloadStatus.DOWNLOAD_PAUSE &&
                downloadStatus != DownloadStatus.DOWNLOAD_CANCELED
            ) {
                // Unless paused or cancelled, any count other than totalSize after the loop is
                // reported with -1, including a stream that ended early.
                downloadError("文件大小超出总文件大小，未知异常,下载失败", -1)
            }
        } else {
            // An empty body stream is reported with code 400 and nothing is written.
            downloadError("onSuccess#inputStream为null", 400)
        }
    }

    /**
     * Returns success without any request when isWriteLicense is false; otherwise the result of
     * DownloadManager.requestAndCacheLicense decides whether unpacking continues.
     */
    private suspend fun prepareLicenseIfNeeded(): Result<Unit> =
        if (isWriteLicense) {
            DownloadManager.requestAndCacheLicense(downloadInfo)
        } else Result.success(Unit)

    /**
     * 释放不用资源
     */
    private fun releaseResources() {
        //关闭RandomAccessFile
        try {
            // Runs only while a file is open. For example, a count of 4096 with the pointer at
            // 5000 after an interrupted write sets downloadedSize to 5000 and saves it.
            randomAccessFile?.let {
                // The file pointer is the count of bytes actually written, and it wins over
                // downloadedSize.
                val currentPointer = it.filePointer // 获取当前指针位置
                if (downloadedSize != currentPointer) {
                    downloadedSize = currentPointer
                    updateDownloadedSize()
                }
                it.close()
            }
            // Cleared so a later releaseResources call does nothing for this file.
            randomAccessFile = null
        } catch (e: Exception) { //RandomAccessFile关闭异常
            downloadError("#onSuccess#finally#randomAccessFile出现异常:${e.message}")
        }
        //关闭OSSObjectInput
        try {
            // Stream close errors are reported separately, so a failure closing the file does not
            // skip this step.
            inputStream?.close()
            inputStream = null
        } catch (e: Exception) { //OSSObjectInput关闭异常
            downloadError("#onSuccess#finally#inputStream出现异常:${e.message}")
        }
    }

    /**
     * OTG and OTG_SYS archives are not unzipped here. They go to OtgFileRepository after the same
     * UNCOMPRESS status and license step as uncompressZip.
     */
    private fun uncompressOtgZip() {
        setDownloadStatus(mDownloadStatus = DownloadStatus.UNCOMPRESS, context = Dispatchers.IO) {
            val updateFile = File(downloadFilePath)
            // A missing archive fails with code 301 before any license request.
            if (!updateFile.exists()) {
                uncompressZipFailure(301, "uncompressOtgZip#解压缩文件不存在:$downloadFilePath")
                return@setDownloadStatus
            }

            // A license failure stops before installing and is reported with code 303.
            val licenseResult = prepareLicenseIfNeeded()
            if (licenseResult.isFailure) {
                uncompressZipFailure(
                    303,
                    licenseResult.exceptionOrNull()?.message ?: "request license failed",
                    licenseResult.exceptionOrNull() as? Exception,
                )
                return@setDownloadStatus
            }

            // OTG_SYS uses installSystemPackage; the other source routed here, OTG, uses
            // installVehiclePackage.
            val otgResult = if (downloadInfo.sourceVehicle == SourceVehicleEnum.OTG_SYS) {
                OtgFileRepository().installSystemPackage(
                    MyAppHelper.application, updateFile, downloadInfo
                )
            } else {
                OtgFileRepository().installVehiclePackage(
                    MyAppHelper.application, updateFile, downloadInfo
                )
            }
            // Success stores UNCOMPRESS_SUCCESS and runs the OTG completion action.
            otgResult.onSuccess {
                setDownloadStatus(DownloadStatus.UNCOMPRESS_SUCCESS, action = uncompressOtgSuccessAction())
            }
            // A failed install is reported with code 700; a Throwable that is not an Exception is
            // passed with no cause.
            otgResult.exceptionOrNull()?.let { failure ->
                uncompressZipFailure(700, "uncompressOtgZip#写入OTG失败: ${failure.message}", failure as? Exception)
            }
        }
    }

    /**
     * 取消下载
     */
    override fun cancelDownload() {
        // Both flags are set before the status change, so callbacks and setDownloadStatus already
        // treat the task as stopped. The OSS request is cancelled inside the action, after
        // DOWNLOAD_CANCELED has been saved.
        isCancelDownload = true
        isPauseRequested = true
        networkRecovery.clear()
        setDownloadStatus(DownloadStatus.DOWNLOAD_CANCELED) {
            cancelOSSAsyncTask()
        }
    }

    /**
     * 取消OSS异步任务
     */
    override fun cancelOSSAsyncTask() {
        // Cleared first so any callback arriving during or after the cancel fails the identity
        // check.
        activeRequest = null
        mOSSAsyncTask?.run {
            try {
                // Exceptions from cancel are only logged, and the handle is dropped anyway.
                cancel()
            } catch (e: Exception) {
                LogUtil.e(e, tag = TAG)
            }
            mOSSAsyncTask = null
        }
    }

    /**
     * 检查文件MD5
     * @param path 文件路径
     * @param md5 服务端返回的MD5
     * @return Boolean true表示MD5一致，false表示MD5不一致
     */
    override fun checkFileMd5(path: String, md5: String): Boolean {
        // Returns false for an empty path or md5, a missing file, or a file whose MD5 cannot be
        // computed. Both values are upper-cased, so "ab12" matches "AB12".
        LogUtil.d("#checkFileMd5#服务端的MD5:$md5", tag = TAG)
        //如果文件路径或MD5为空，直接返回
        if (TextUtils.isEmpty(path) || TextUtils.isEmpty(md5)) return false
        //获取文件对象
        val pkgFile = File(path)
        //如果文件不存在，直接返回
        if (!pkgFile.exists()) return false
        //获取文件的MD5
        val fileMD5 = FileUtils.getFileMD5(pkgFile)
        //如果文件的MD5为空，直接返回
        if (fileMD5 == null || TextUtils.isEmpty(fileMD5)) {
            LogUtil.d("#checkFileMd5#本地文件的MD5为null", tag = TAG)
            return false
        }
        //打印MD5
        LogUtil.d("#checkFileMd5#本地文件的MD5:$fileMD5", tag = TAG)
        //比较MD5
        val serverMD5 = md5.uppercase(Locale.getDefault())
        val fileMD5UpperCase = fileMD5.uppercase(Locale.getDefault())
        return TextUtils.equals(serverMD5, fileMD5UpperCase)
    }

    /**
     * 计算下载任务的进度百分比
     *
     * @param isFinish 是否已完成下载
     * @return Double 下载进度百分比
     */
    override fun countProgressValue(isFinish: Boolean): Double =
        (if (isFinish) {
            // isFinish forces 100. Otherwise 2500 of 10000 bytes gives 25.0, the value is clamped
            // to 0..100 so an overshoot shows 100, and the result is also stored in
            // downloadInfo.progress.
            100.0
        } else downloadedSize.toDouble()
            .div(totalSize)
            .times(100)
            .coerceIn(0.0, 100.0))
            .also { downloadInfo.progress = it.toFloat() }

    /**
     * 写入磁盘时发生错误
     */
    override suspend fun dbError(errorMessage: String) {
        // Stores the message in downloadInfo and saves it.
        this.errorMessage = errorMessage
        updateDbCache()
    }

    /**
     * 下载错误
     */
    override fun downloadError(errorMessage: String, code: Int, cause: Exception?) {
        // Code 0 means nothing is logged, stored or reported.
        if (code == 0) return
        LogUtil.d(errorMessage, cause, TAG, true)
        // The message is saved on an IO coroutine while the routing below continues on the calling
        // thread.
        launchIO { dbError(errorMessage) }
        // 网络异常时按无网络处理
        if (code == 300 && cause != null && classifyNetworkFailure(cause) in setOf(NetworkFailure.DNS, NetworkFailure.CONNECT, NetworkFailure.TIMEOUT)) {
            downloadNoNetwork()
        } else {
            downloadFailure(DownloadException(code, errorMessage, cause))
        }
    }

    /**
     * 下载失败
     */
    override fun downloadFailure(downloadException: DownloadException) {
        // Ignored once cancelled. It clears the pause flag and any pending network recovery, so
        // nothing resumes until startDownload or resumeDownload is called.
        if (isCancelDownload) return
        isPauseRequested = false
        networkRecovery.clear()
        cancelOSSAsyncTask()
        setDownloadStatus(DownloadStatus.DOWNLOAD_FAILED) {
            // The foreground service is stopped only when DownloadManager.hasDownloadingTask()
            // returns false.
            if (!DownloadManager.hasDownloadingTask()) DownloadManager.stopForegroundService()
            listener?.onDownloadFailure(downloadInfo, downloadException)
        }
    }

    /**
     * 下载网络可用
     */
    override fun downloadNetworkAvailable() {
        if (isCancelDownload) return
        // Clears the pause flag so the startDownload that follows in resumeAfterNetworkChange is
        // not blocked.
        isPauseRequested = false
        launchMain {
            listener?.onDownloadNetworkAvailable(downloadInfo)
        }
    }

    /**
     * 下载无网络
     */
    override fun downloadNoNetwork() {
        // The status becomes DOWNLOAD_FAILED as with any failure, but the action then waits on the
        // recovery gate and may resume without a user action.
        if (isCancelDownload) return
        isPauseRequested = false
        cancelOSSAsyncTask()
        setDownloadStatus(DownloadStatus.DOWNLOAD_FAILED) {
            // Checked again inside the action because a pause or cancel may arrive between the
            // call and this coroutine.
            if (!isCancelDownload && !isPauseRequested &&
                downloadStatus != DownloadStatus.DOWNLOAD_PAUSE &&
                downloadStatus != DownloadStatus.DOWNLOAD_CANCELED
            ) {
                // Runs on the status coroutine; the listener hears about the network only after
                // awaitRecovery returns.
                networkRecovery.awaitRecovery()
                listener?.onDownloadNetwork(downloadInfo)
                // Resumes only when the current network snapshot offers recovery compared with the
                // one taken when the request was created; otherwise the task stays
                // DOWNLOAD_FAILED.
                if (NetworkUtils.networkSnapshot.offersRecoverySince(requestNetwork)) {
                    resumeAfterNetworkChange()
                }
            }
        }
    }

    /**
     * 非压缩文件被删除异常反馈
     * @param errorMessage String
     * @param serviceException ServiceException
     */
    override fun invalidDownloadFile(errorMessage: String, serviceException: ServiceException?) {
        // The request is cancelled before removal. The listener is passed to the action here
        // because uninstallDownloadFile sets the field to null.
        cancelOSSAsyncTask()
        LogUtil.d(errorMessage, serviceException, TAG, true)
        uninstallDownloadFile(invalidDownloadFileAction(listener, errorMessage, serviceException))
    }

    /**
     * 重新连线自动触发下载
     */
    override fun resumeAfterNetworkChange() {
        // takeRecovery is evaluated last, so a recovery is only taken when the task is still
        // DOWNLOAD_FAILED and neither paused nor cancelled.
        if (!isCancelDownload && !isPauseRequested &&
            downloadStatus == DownloadStatus.DOWNLOAD_FAILED && networkRecovery.takeRecovery()
        ) {
            downloadNetworkAvailable()
            startDownload()
        }
    }

    /**
     * 重启下载
     *
     * @param action 操作委托
     */
    override fun restartDownload(action: (suspend (DownloadInfo) -> Unit)?) = synchronized(this) {
        // Synchronized on this together with resumeDownload. It resets size, retry count, message,
        // status and the completion flag in memory at once, then deletes the files under the mutex
        // on IO before running the restart action on Main.
        if (isCancelDownload) return@synchronized
        cancelOSSAsyncTask()
        releaseResources()
        downloadedSize = 0
        completionDispatched.set(false)
        downloadStatus = DownloadStatus.WAITING
        retryCount = 0
        errorMessage = ""
        launchIO {
            mutex.withLock {
                // Both the archive and the unpacked folder go, so the next transfer starts from
                // byte 0 with a fresh unzip.
                DownloadTask.deleteDownloadFile(downloadFilePath)
                DownloadTask.deleteUncompressFile(uncompressPath)
                withContext(Dispatchers.Main) { restartDownloadAction(action) }
            }
        }
    }

    /**
     * 下载大小更新后异步更新进度和数据库
     *
     */
    override fun updateDownloadedSize() =
        launchIO {
            // Called for every buffer written, so each write launches its own IO coroutine with a
            // progress computation and a database write.
            countProgressValue()
            updateDbCache()
        }

    /**
     * 更新进度回调
     */
    override fun updateProgress(isFinish: Boolean) {
        // The value is computed on the calling thread and delivered to the listener on Main.
        val progress = countProgressValue(isFinish)
        launchMain { listener?.onDownloadProgress(downloadInfo, progress.toFloat()) }
    }

    /**
     * 最终验证文件
     */
    override fun verifyFileValidity() {
        // MD5 is checked only when zipMd5 is non-empty and isCheckoutMD5 is set; otherwise the
        // file goes straight to DOWNLOAD_SUCCESS and unpacking.
        if (!TextUtils.isEmpty(zipMd5) && isCheckoutMD5) {
            // 检查下载文件MD5
            val is_ok = checkFileMd5(downloadFilePath, zipMd5)
            LogUtil.i(
                "#onSuccess#文件保存地址：$downloadFilePath ,校验文件MD5结果：$is_ok",
                tag = TAG
            )
            if (is_ok) {
                val fileSize = FileUtils.getCompressedFileSize(downloadFilePath)
                // The size check applies only after the MD5 passes. Because the test is <=, an
                // archive of exactly 1048576 bytes is rejected with code 301.
                if (isCheckoutFileSize && fileSize <= minFileSize) {
                    LogUtil.i("文件过小，压缩文件有问题", tag = TAG)
                    downloadError("文件过小，压缩文件有问题", 301)
                    cancelOSSAsyncTask()
                    return
                }
                LogUtil.i("#verifyFileValidity#文件下载成功：$downloadUrl", tag = TAG, isCheckLog = true)
                // Both success branches report completion to the listener and then start unpacking
                // from the same status action.
                setDownloadStatus(DownloadStatus.DOWNLOAD_SUCCESS) {
                    if (!DownloadManager.hasDownloadingTask()) DownloadManager.stopForegroundService()
                    listener?.onDownloadComplete(downloadInfo)
                    uncompressZip()
                }
            } else {
                LogUtil.i("verifyFileValidity#文件下载失败", tag = TAG)
                // On a mismatch the file is closed and deleted and the count is reset to 0, so
                // progress drops to 0 and the next start requests the object from its first byte.
                // Code 302 then goes to downloadFailure.
                releaseResources()
                FileUtils.deleteFile(downloadFilePath)
                downloadedSize = 0
                countProgressValue()
                downloadError("文件MD5校验失败，请重新下载", 302)
            }
        } else {
            LogUtil.i("#verifyFileValidity#文件下载成功：$downloadUrl", tag = TAG, isCheckLog = true)
            setDownloadStatus(DownloadStatus.DOWNLOAD_SUCCESS) {
                if (!DownloadManager.hasDownloadingTask()) DownloadManager.stopForegroundService()
                listener?.onDownloadComplete(downloadInfo)
                uncompressZip()
            }
        }
    }

    /**
     * 写入ini版本号
     */
    override fun writeIniVersion() {
        try {
            // The ini name comes from serverLanguage, or from language when that is null or empty.
            // Any value containing "zh" maps to "cn", so "zh_TW" gives cn.ini and "EN" gives
            // en.ini.
            val iniFileName = run {
                val language = downloadInfo.serverLanguage?.takeIf { it.isNotEmpty() } ?: downloadInfo.language
                (if (language.contains("zh")) "cn" else language).lowercase()
            }
            val iniFullFilePath = run {
                // The target folder is the first subfolder of uncompressPath, or the upper-cased
                // vehicleModel when none is found.
                var firstSubDirName = ZipFileUtils.getFirstSubDirName(downloadInfo.uncompressPath)
                if (firstSubDirName == null) firstSubDirName = downloadInfo.vehicleModel.uppercase(Locale.ROOT)
                "${downloadInfo.uncompressPath}${File.separator}${firstSubDirName}${File.separator}"
            }
            // The old ini is always deleted first, so an empty version leaves no ini file at all.
            FileUtils.deleteFile("$iniFullFilePath$iniFileName.ini")
            if (downloadInfo.version.isNotEmpty()) {
                FileUtils.writeBytesToFile(
                    byteContent = downloadInfo.version.toByteArray(),
                    filePath = iniFullFilePath,
                    fileName = "$iniFileName.ini"
                )
            }
        } catch (e: Exception) {
            // Errors are only logged and do not change the unpack result.
            LogUtil.e(e, tag = TAG)
        }
    }

    /**
     * 写入许可证
     * @param registerCodeBase64 String?
     */
    override fun writeLicense(registerCodeBase64: String?) {
        try {
            val licenceFullFilePath = run {
                var firstSubDirName = ZipFileUtils.getFirstSubDirName(downloadInfo.uncompressPath)
                if (firstSubDirName == null) firstSubDirName = downloadInfo.vehicleModel.uppercase(Locale.ROOT)
                "${downloadInfo.uncompressPath}${File.separator}${firstSubDirName}${File.separator}"
            }
            // The Base64 registration code is decoded and then prefixed with its length by
            // FileUtils.addLengthPrefix. A null or malformed value throws here and is only logged.
            val registerCode: ByteArray = Base64.getDecoder().decode(registerCodeBase64)
            val licenceFileData = FileUtils.addLengthPrefix(registerCode)
            FileUtils.deleteFile("${licenceFullFilePath}licence.dat")
            // The licence file is written only when version is non-empty, the same condition as
            // the ini file.
            if (downloadInfo.version.isNotEmpty()) {
                FileUtils.writeBytesToFile(
                    byteContent = licenceFileData,
                    filePath = licenceFullFilePath,
                    fileName = "licence.dat"
                )
            }
        } catch (e: Exception) {
            LogUtil.e(e, tag = TAG)
        }
    }

    /**
     * 设置下载监听
     */
    override fun setDownloadListener(listener: DownloadListener?): DownloadTask {
        this.listener = listener
        return this
    }

    /**
     * 绑定生命周期，如果传入的是null，表示解绑生命周期，解绑之后的回调将丢失回调
     */
    override fun setLifecycle(mLifecycle: Lifecycle?): DownloadTask {
        // Runs on Main because androidx Lifecycle observers are added and removed on the main
        // thread.
        launchMain {
            removeLifecycle()
            mLifecycle?.addObserver(this@OSSDownloadTask)
            this@OSSDownloadTask.mLifecycle = mLifecycle
        }
        return this
    }

    /**
     * 移除绑定的生命周期，移除之后的回调将丢失回调
     */
    override fun removeLifecycle(): DownloadTask {
        launchMain {
            mLifecycle?.let {
                it.removeObserver(this@OSSDownloadTask)
                mLifecycle = null
            }
        }
        return this
    }

    /**
     * 监听生命周期销毁方法，如果有绑定生命周期，则进行暂停下载操作
     */
    override fun onDestroy(owner: LifecycleOwner) =
        super.onDestroy(owner).run {
            // Called by the bound lifecycle; the observer is detached and a pause may follow.
            removeLifecycle()
            if (mLifecycle != null) pauseDownload()
        }

    /**
     * 启动下载任务
     */
    override fun startDownload() {
        // States past the transfer skip the network. UNCOMPRESS and UNCOMPRESS_FAILURE retry
        // unpacking, UNCOMPRESS_SUCCESS finishes, DOWNLOAD_SUCCESS re-verifies the file, and
        // COMPLETED finishes unless an OTG package file is missing.
        if (isCancelDownload) return
        isPauseRequested = false
        networkRecovery.clear()
        when (downloadStatus) {
            DownloadStatus.UNCOMPRESS_FAILURE,
            DownloadStatus.UNCOMPRESS -> {
                uncompressZip()
                return
            }

            DownloadStatus.UNCOMPRESS_SUCCESS -> {
                launchMain {
                    listener?.onUncompressSuccess(downloadInfo)
                    taskComplete()
                }
                return
            }

            DownloadStatus.DOWNLOAD_SUCCESS -> {
                launchIO { verifyFileValidity() }
                return
            }

            DownloadStatus.COMPLETED -> {
                // For OTG tasks, a COMPLETED record without its package file is restarted from
                // byte 0.
                if ((downloadInfo.sourceVehicle == SourceVehicleEnum.OTG || downloadInfo.sourceVehicle == SourceVehicleEnum.OTG_SYS) &&
                    !File(downloadFilePath).isFile
                ) {
                    LogUtil.w(
                        "startDownload#OTG任务状态为已完成但安装包不存在，自动重新下载：$downloadFilePath",
                        tag = TAG,
                    )
                    restartDownload()
                    return
                }
                taskComplete()
                return
            }

            // Transfer states fall through to start or resume a request.
            DownloadStatus.WAITING,
            DownloadStatus.DOWNLOADING,
            DownloadStatus.DOWNLOAD_PAUSE,
            DownloadStatus.DOWNLOAD_CANCELED,
            DownloadStatus.DOWNLOAD_FAILED -> Unit
        }
        // With no usable network, the task takes the wait-for-recovery path instead of sending a
        // request.
        if (!NetworkUtils.networkSnapshot.canAttemptRequest) {
            downloadNoNetwork()
            return
        }
        // Returns early while a request is still live or another start is already in progress.
        if (!isCancelOSSAsyncTask || startingTransfer.get()) return
        //如果文件路径创建失败，报告下载错误
        if (FileUtils.makeFilePath(downloadFilePath) == null) {
            downloadError("startDownload#创建文件失败", 400)
            return
        }
        //非OTG任务需要创建解压文件夹，创建失败则报告下载错误
        if (downloadInfo.sourceVehicle != SourceVehicleEnum.OTG &&
            !FileUtils.makeRootDirectory(uncompressPath)) {
            // Only non-OTG tasks need the unpack folder; OTG packages are installed from the
            // archive file.
            downloadError("startDownload#创建文件夹失败", 400)
            return
        }
        //清空之前的错误消息
        errorMessage = ""
        //设置下载状态为下载中，保存到数据库，通知开始下载并创建OSS请求
        if (!isCancelOSSAsyncTask || !startingTransfer.compareAndSet(false, true)) return
        // The compare-and-set just above lets only one caller reach this status change.
        // startingTransfer stays true until the finally below runs, or until setDownloadStatus
        // drops the change.
        setDownloadStatus(DownloadStatus.DOWNLOADING) {
            try {
                // A pause or cancel between the call and this coroutine means no request is made.
                if (isCancelDownload || isPauseRequested ||
                    downloadStatus == DownloadStatus.DOWNLOAD_PAUSE ||
                    downloadStatus == DownloadStatus.DOWNLOAD_CANCELED
                ) return@setDownloadStatus
                listener?.onStartDownload(downloadInfo)
                cancelOSSAsyncTask() // 取消可能残留的旧任务
                // mOSSAsyncTask is set before startingTransfer is released, so
                // isCancelOSSAsyncTask is already false when another start reaches its guards.
                mOSSAsyncTask = createGetObjectRequest()
            } finally {
                startingTransfer.set(false)
            }
            // Initial progress report; on a resume it shows the bytes already saved.
            listener?.onDownloadProgress(downloadInfo, countProgressValue().toFloat())
        }
    }

    /**
     * 暂停下载任务
     */
    override fun pauseDownload() {
        // Recovery is cleared even when cancelled. The flag is set before the status change so
        // in-flight callbacks stop at once, and the request is cancelled in the action after
        // DOWNLOAD_PAUSE has been saved.
        networkRecovery.clear()
        if (isCancelDownload) return
        isPauseRequested = true
        setDownloadStatus(DownloadStatus.DOWNLOAD_PAUSE) {
            cancelOSSAsyncTask()
            if (!DownloadManager.hasDownloadingTask()) DownloadManager.stopForegroundService()
            listener?.onDownloadPause(downloadInfo)
        }
    }

    /**
     * 重试下载
     *
     */
    override fun resumeDownload() = synchronized(this) {
        // retryCount is incremented under the mutex on Main. Starting from 0 with retryMaxCount 3,
        // counts 1 to 3 still allow a retry and the fourth call makes isRetry false.
        if (isCancelDownload) return@synchronized
        cancelOSSAsyncTask()
        releaseResources()
        launchMain {
            mutex.withLock {
                retryCount += 1
                startDownload()
            }
        }
    }

    /**
     * 卸载下载文件
     *
     * @param action 操作委托
     */
    override fun uninstallDownloadFile(action: (suspend (DownloadInfo) -> Unit)?) {
        // Marks the task cancelled and drops the listener first, so any later listener call does
        // nothing.
        isPauseRequested = true
        isCancelDownload = true
        listener = null
        cancelOSSAsyncTask()
        // WAITING is not among the states setDownloadStatus drops, so this change still goes
        // through despite the cancel flags.
        setDownloadStatus(DownloadStatus.WAITING, Dispatchers.IO) {
            // Deletion and database errors are captured so that the reset and the downloadEvent
            // send below still happen.
            val error = runCatching {
                DownloadTask.deleteDownloadFile(downloadFilePath)
                DownloadTask.deleteUncompressFile(uncompressPath)
                DownloadInfoDBM.delete(downloadInfo)
                DownloadManager.getPathConfigurator(downloadInfo.sourceVehicle).customProcessing(downloadInfo)
            }.exceptionOrNull()
            //重置下载信息
            downloadInfo.id = 0L
            downloadedSize = 0
            retryCount = 0
            errorMessage = ""
            downloadInfo.creationTime = ""
            downloadInfo.updateTime = ""
            downloadInfo.downloadStatus = DownloadStatus.WAITING
            removeLifecycle()
            // Hands the task to downloadEvent, as taskComplete does.
            downloadEvent.send(this)// 移除任务
            // Without an action the captured error is rethrown. With an action, the action runs
            // first and the error is rethrown afterwards.
            if (error != null && action == null) throw error
            action?.invoke(downloadInfo)?.also {
                error?.also { throw it }
            }
        }
        // Closes the file handles right away on the calling thread, while the cleanup above runs
        // on its coroutine.
        releaseResources()
    }

    /**
     * 异步线程，更新数据库DownloadInfo
     */
    override suspend fun updateDbCache(): Boolean = try {
        // True only when at least one row was updated; an exception is reported through
        // downloadError and gives false.
        DownloadInfoDBM.updateDownloadInfo(downloadInfo) > 0
    } catch (e: Exception) {
        downloadError("下更新数据保存失败: ${e.message}")
        false
    }

    /**
     * 下载完成或下载进度100
     */
    override fun taskComplete() {
        // The flag makes completion run once even if several paths call this; only restartDownload
        // resets it.
        if (!completionDispatched.compareAndSet(false, true)) return
        //删除下载文件
        setDownloadStatus(DownloadStatus.COMPLETED, Dispatchers.IO) {
            // The archive is deleted once the task is COMPLETED, and startDownload's OTG check
            // restarts the task when it finds the file missing.
            FileUtils.deleteFile(downloadFilePath)
            try {
                //通知完成
                withContext(Dispatchers.Main) { taskCompleteAction() }
            } finally {
                // Sent in finally so the task reaches downloadEvent even if the completion action
                // throws.
                downloadEvent.send(this@OSSDownloadTask)
            }
        }
    }

    /**
     * 解压缩
     */
    override fun uncompressZip() {
        // Unpacking is skipped once cancelled; OTG sources are installed instead of unzipped.
        if (isCancelDownload) return
        if (downloadInfo.sourceVehicle == SourceVehicleEnum.OTG || downloadInfo.sourceVehicle == SourceVehicleEnum.OTG_SYS) {
            uncompressOtgZip()
            return
        }
        //设置解压状态到UNCOMPRESS，开始解压
        setDownloadStatus(mDownloadStatus = DownloadStatus.UNCOMPRESS, context = Dispatchers.IO) {
            prepareLicenseIfNeeded().fold(
                onSuccess = {
                    //删除解压文件，先清除可能存在的残留文件
                    FileUtils.deleteDirectory(uncompressPath)
                    //解压文件到指定路径
                    val updateFile = File(downloadFilePath)
                    //如果解压文件不存在，更新状态为失败，返回失败状态
                    if (!updateFile.exists()) {
                        // A missing archive is reported with code 301 after the old folder has
                        // been cleared.
                        uncompressZipFailure(301, "uncompressZip#解压缩文件不存在:$downloadFilePath")
                    } else {
                        FileUtil.makeRootDirectory(uncompressPath)
                        //解压文件
                        try {
                            // A false unzip result and an IOException are both reported with code
                            // 700; other exception types are not caught here.
                            if (ZipFileUtils.unzip(updateFile, uncompressPath)) {
                                //写入版本，如果ini已存在会重新写入使用最新的
                                if (isWriteIniVersion) writeIniVersion()
                                if (isWriteLicense) writeLicense(downloadInfo.registerCodeBase64)
                                // The ini and licence writes run before UNCOMPRESS_SUCCESS is
                                // stored, and their errors are only logged, so they never fail the
                                // unzip.
                                setDownloadStatus(DownloadStatus.UNCOMPRESS_SUCCESS, action = uncompressZipSuccessAction())
                            } else uncompressZipFailure(700, "解压缩失败")
                        } catch (e: IOException) {
                            uncompressZipFailure(700, "uncompressZip#解压异常: ${e.message}", e)
                        }
                    }
                },
                onFailure = {
                    uncompressZipFailure(
                        303,
                        it.message ?: "request license failed",
                        it as? Exception,
                    )
                }
            )
        }
    }

    /**
     * 解压缩失败
     */
    override fun uncompressZipFailure(code: Int, err: String, e: Exception?) {
        // The status is stored even with no listener; the error is logged and reported only when a
        // listener is set.
        setDownloadStatus(DownloadStatus.UNCOMPRESS_FAILURE) {
            listener?.run {
                val downloadException = DownloadException(code, err, e)
                LogUtil.e(downloadException.message, tag = TAG)
                onUncompressFailure(downloadInfo, downloadException)
            }
        }
    }

    // Completion steps run by the status changes above
    private fun taskCompleteAction() = TaskCompletion(this)()
    /**
     * These helpers build suspend lambdas now, but each completion class is created only when its
     * status action runs.
     */
    private fun uncompressZipSuccessAction(): suspend () -> Unit = { UncompressZipCompletion(this)() }
    private fun uncompressOtgSuccessAction(): suspend () -> Unit = { UncompressOtgZipCompletion(this)() }
    /**
     * Captures the listener passed in, since the field is cleared before the action runs.
     */
    private fun invalidDownloadFileAction(
        currentListener: DownloadListener?,
        errorMessage: String,
        serviceException: ServiceException?
    ): suspend (DownloadInfo) -> Unit = { info -> InvalidDownloadFileHandler(currentListener, errorMessage, serviceException, this)(info) }
    /**
     * Called on Main from restartDownload, after the files have been deleted under the mutex.
     */
    private suspend fun restartDownloadAction(action: (suspend (DownloadInfo) -> Unit)?) = RestartDownloadAction(action, this)()
}
