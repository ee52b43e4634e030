/*
 * Adds a download described by a runtime parameter: under the shared mutex it reuses a cached
 * task, else an existing stored record matching the parameter, else inserts a record built from
 * the parameter and rereads it by its returned id. The task is cached, bound to the listener and
 * lifecycle, then started outside the lock; a null result is logged and nothing starts.
 */
package com.telmeno.telmeno.download

import androidx.lifecycle.Lifecycle
import com.telmeno.telmeno.db.download.manager.DownloadInfoDBM
import com.telmeno.baselibrary.log.LogUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * 添加下载任务的流程
 */
suspend fun addDownloadTaskByParam(
    downloadListener: DownloadListener,
    runtimeParam: DownloadRuntimeParam,
    lifecycle: Lifecycle
) {
    withContext(Dispatchers.Main) {
        startForegroundServiceOnMainFromParam()
    }
    //TODO 每次创建任务为什么要加锁？
    DownloadManager.addTaskMutex.withLock {
        //用户在界面关闭时，不再回调的监听者
        val safeListener = DownloadManager.wrapCreateDownloadListener(downloadListener)

        /*
        1、内存缓存
        2、已有的下载信息
        3、数据库新建
        4、创建下载类
        5、设置给内存缓存
        * */

        run lit@{
            // 1、内存中获取相同下载参数的下载任务，不得为空
            val downloadTask = DownloadManager.getDownloadTask(runtimeParam)?.setDownloadListener(safeListener)?.setLifecycle(lifecycle)
            // Returning from run@lit yields the value of the whole block, which withLock then
            // returns.
            if (downloadTask != null) return@lit downloadTask
            
            // 2、没有内存缓存时，去本地缓存中找，也没有
            var downloadInfo = DownloadManager.findExistingDownloadInfo(runtimeParam)
            if (downloadInfo == null) {
                // 3、还找不到时，以runtimeParam入参创建
                val configureId = DownloadInfoDBM.newDownloadInfo(DownloadManager.createDownloadInfo(runtimeParam))
                // Null here, if the reread fails, leads to the logged failure path.
                downloadInfo = DownloadManager.findByIdDownloadInfo(configureId)
            }
            
            // 4、创建下载任务并放入内存缓存
            val task = downloadInfo?.let {
                val d = DownloadManager.createDownloadTask(it, safeListener)
                DownloadManager.putDownloadTask(d)
                    .setDownloadListener(safeListener).setLifecycle(lifecycle)
            }
            if (task != null) return@withLock task
            
            LogUtil.e("addDownloadTask#添加下载任务失败，downloadInfo 为null", tag = DownloadManager.TAG, withType = true)
            
            // The ?.startDownload below skips a null task.
            return@withLock null
        }
    }?.startDownload()
}
