/*
 * Connects the callback-based DownloadManager.downFileLicenseFile to a suspended caller. Success
 * resumes the continuation with Unit, and an error resumes it with an exception carrying the error
 * text.
 */
package com.telmeno.telmeno.ui.specialcar.viewmodel

import com.telmeno.telmeno.db.download.entity.DownloadInfo
import com.telmeno.telmeno.download.DownloadManager

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

import kotlinx.coroutines.CancellableContinuation

/**
 * kotlin协程封装downFileLicenseFile下载接口
 * @param downloadInfo 下载信息
 * @param continuation 可取消的协程续体
 * */
private suspend fun downFileLicenseFile(downloadInfo: DownloadInfo, continuation: CancellableContinuation<Unit>){
    DownloadManager.downFileLicenseFile(downloadInfo,
        onSuccess = {
            if (continuation.isActive) {
                continuation.resume(Unit)
            }
        },
        onError = { err ->
            if (continuation.isActive) {
                continuation.resumeWithException(
                    Exception(err ?: "下载失败，未知错误")
                )
            }
        }
    )
}
