/*
 * Reads total and available space of the external storage volume through StatFs, turns block
 * counts into byte totals, formats them as readable sizes, logs them and posts only the available
 * size to memoryLiveData.
 */
package com.telmeno.telmeno.ui.download.viewmodel

import android.content.Context
import android.os.Environment
import android.os.StatFs
import android.text.format.Formatter
import com.telmeno.baselibrary.log.LogUtil

/**
 * 检查手机ROM内存信息
 */
internal fun DownloadViewModel.checkMemory(appContext: Context) {
    val sdcard = Environment.getExternalStorageDirectory()
    val path = sdcard.absolutePath
    val statFs = StatFs(path)
    val blockSize = statFs.blockSizeLong
    val blockTotals = statFs.blockCountLong
    val blockAvailable = statFs.availableBlocksLong
    // Bytes are block count times block size, so 1,000,000 available blocks of 4096 bytes give
    // 4,096,000,000 bytes before Formatter turns them into a localized size string.
    val totalMemory = Formatter.formatFileSize(appContext, blockTotals * blockSize)
    val availableMemory = Formatter.formatFileSize(appContext, blockAvailable * blockSize)

    LogUtil.i("availableMemory:$availableMemory")
    LogUtil.i("blockSize:$blockSize")
    LogUtil.i("availableBlocks:$blockAvailable")
    LogUtil.i("totalMemory:$totalMemory")
    // postValue works from any thread and delivers the formatted text, not the raw byte count.
    memoryLiveData.postValue(availableMemory)
}
