/*
 * Declares the contract for one download job: starting, pausing, resuming, cancelling and
 * restarting it, tracking status and progress, verifying the file's MD5, unzipping it, and writing
 * a license and ini version. Each task holds its own coroutineScope. The default launch helpers
 * run work on that scope, switching between the main and IO dispatchers. The companion gives
 * shared helpers that delete a downloaded file or an unzipped directory from disk.
 */
package com.telmeno.telmeno.download

import androidx.lifecycle.Lifecycle
import com.alibaba.sdk.android.oss.ServiceException
import com.telmeno.telmeno.db.download.entity.DownloadInfo
import com.telmeno.baselibrary.utils.FileUtils
import java.io.File
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

interface DownloadTask {

    fun startDownload()

    fun taskComplete()

    /**
     * Callers that omit context run the optional action on Dispatchers.Main; action may be null
     * when only the status changes.
     */
    fun setDownloadStatus(
        mDownloadStatus: DownloadStatus,
        context: CoroutineContext = Dispatchers.Main,
        action: (suspend () -> Unit)? = null
    )

    fun cancelOSSAsyncTask()

    fun cancelDownload()

    fun pauseDownload()

    fun resumeDownload()

    fun restartDownload(action: (suspend (DownloadInfo) -> Unit)? = null)

    suspend fun updateDbCache(): Boolean

    fun downloadNoNetwork()

    fun downloadNetworkAvailable()

    /**
     * The default body does nothing, so implementers need not override it.
     */
    fun resumeAfterNetworkChange() = Unit

    fun invalidDownloadFile(errorMessage: String, serviceException: ServiceException?)

    fun writeLicense(registerCodeBase64: String?)


    fun uncompressZipFailure(code: Int, err: String, e: Exception? = null)

    fun uncompressZip()

    fun writeIniVersion()

    val uncompressPath: String

    fun downloadError(errorMessage: String, code: Int = 0, cause: Exception? = null)

    fun updateProgress(isFinish: Boolean = false)

    fun countProgressValue(isFinish: Boolean = false): Double

    fun verifyFileValidity()

    fun checkFileMd5(path: String, md5: String): Boolean

    fun uninstallDownloadFile(action: (suspend (DownloadInfo) -> Unit)? = null)

    fun downloadFailure(downloadException: DownloadException)

    fun updateDownloadedSize()

    suspend fun dbError(errorMessage: String)

    val downloadInfo: DownloadInfo

    val taskId: Long

    val priority: Int

    val downloadUrl: String

    val zipMd5: String

    val downloadFilePath: String

    val totalSize: Long

    var retryCount: Int

    val isRetry: Boolean

    var downloadedSize: Long

    var downloadStatus: DownloadStatus

    var isCancelDownload: Boolean

    val isCancelOSSAsyncTask: Boolean

    val isWriteLicense: Boolean

    var errorMessage: String?

    fun setDownloadListener(listener: DownloadListener?): DownloadTask

    fun setLifecycle(mLifecycle: Lifecycle?): DownloadTask

    fun removeLifecycle(): DownloadTask

    val coroutineScope: CoroutineScope

    /**
     * Fire-and-forget: no Job is returned, and the coroutine ends when coroutineScope is
     * cancelled.
     */
    fun launchMain(block: suspend CoroutineScope.() -> Unit) {
        coroutineScope.launch(Dispatchers.Main) { block() }
    }

    fun launchIO(block: suspend CoroutineScope.() -> Unit) {
        coroutineScope.launch(Dispatchers.IO) { block() }
    }

    /**
     * Runs ioBlock on the IO dispatcher, then hands its result to mainBlock on Main. If mainBlock
     * is null, the result is dropped. If ioBlock throws, mainBlock never runs.
     */
    fun <T> launchWithContext(
        ioBlock: suspend () -> T, mainBlock: (suspend (T) -> Unit)? = null
    ) {
        coroutineScope.launch(Dispatchers.IO) {
            val result = ioBlock()
            mainBlock?.let {
                withContext(Dispatchers.Main) { it(result) }
            }
        }
    }

    companion object {
        fun deleteDownloadFile(path: String) {
            // A blank path would resolve to no usable file, so it returns before touching the
            // disk.
            if (path.isBlank()) return
            // Deletes only an existing regular file; a directory or a missing path is left alone.
            File(path).takeIf { it.isFile }?.let {
                FileUtils.deleteFile(path)
            }
        }

        fun deleteUncompressFile(path: String) {
            // Unlike deleteDownloadFile, this does not check for a blank path first.
            FileUtils.deleteDirectory(path, true)
        }
    }
}
