/*
 * Collects installed vehicle models, local download records and Chinese brand titles for the
 * connected device as three child coroutines, then merges them with buildInstalledItems.
 * coroutineScope waits for every child, so a failure in any one cancels the others and propagates
 * to the caller. Each stage logs its elapsed time under TAG.
 */
package com.telmeno.telmeno.ui.specialcar.viewmodel

import android.os.SystemClock
import com.telmeno.telmeno.common.otg.OtgDeviceContext
import com.telmeno.telmeno.common.vehicle.VehicleBrandDisplayResolver
import com.telmeno.telmeno.model.otg.OtgVehicleVersionItem
import com.telmeno.baselibrary.log.LogUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

/**
 * 并发抓取并组装“已安装车型”列表。
 *
 * 三个异步任务并行执行：
 * 1. 读取已安装车型列表；
 * 2. 查询本地下载记录；
 * 3. 获取中文车型名称。
 *
 * 任务结果通过 await 聚合后，统一组装为页面展示项。
 */
internal suspend fun SpecialCarOtgVehicleModelViewModel.loadInstalledItems(): List<OtgVehicleVersionItem> {
    return coroutineScope {
        val installedListDeferred = async { loadInstalledVehiclesTimed() }
        val localDownloadListDeferred = async {
            val start = SystemClock.elapsedRealtime()
            val localList = fetchLocalDownloads(null)
            LogUtil.i(
                "OTG卸载车型列表-本地下载记录查询完成，耗时=${SystemClock.elapsedRealtime() - start}ms，记录数量=${localList.size}",
                tag = TAG
            )
            localList
        }
        val chineseTitleMapDeferred = async { VehicleBrandDisplayResolver.getChineseTitles(OtgDeviceContext.deviceName()) }

        // All three tasks start before the first await, so awaiting them in this fixed order does
        // not serialize them; the total wait is about that of the slowest task.
        val installedList = installedListDeferred.await()
        val localDownloadList = localDownloadListDeferred.await()
        val chineseTitleMap = chineseTitleMapDeferred.await()

        // The timer starts only after every await, so the logged duration covers assembly alone
        // and not fetching.
        val installedItemsStart = SystemClock.elapsedRealtime()
        buildInstalledItems(installedList, localDownloadList, chineseTitleMap).also { result ->
            LogUtil.i(
                "OTG卸载车型列表-数据组装完成，耗时=${SystemClock.elapsedRealtime() - installedItemsStart}ms，车型数量=${result.size}",
                tag = TAG
            )
        }
    }
}
