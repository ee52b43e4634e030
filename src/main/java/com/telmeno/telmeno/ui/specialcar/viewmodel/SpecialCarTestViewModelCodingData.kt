/*
 * Loads coding data for a vehicle system, first from AppDataStore under the key carvin plus
 * sysDentInfo, otherwise from the coding server through safeApiCall. Cached and server results are
 * both applied on the main thread. Server results and the default retry go ahead only while
 * requestKey is still the current coding request, so a stale response cannot overwrite a newer
 * one.
 */
package com.telmeno.telmeno.ui.specialcar.viewmodel

import com.telmeno.telmeno.common.specialcar.SpecialCarManager
import com.telmeno.telmeno.model.specialcar.SpecialCarCommonBean
import com.telmeno.telmeno.model.specialcar.SpecialCarUpdateHideInfoResponseBean
import com.telmeno.telmeno.ui.specialcar.viewmodel.SpecialCarTestViewModel.CodingServerRequestKey
import com.telmeno.baselibrary.log.LogUtil
import com.telmeno.baselibrary.storage.datastore.AppDataStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException

/**
 * 查询编码数据：优先读取本地缓存，未命中时再请求编码服务器。
 * */
suspend fun SpecialCarTestViewModel.fetchCodingData(
    dataBean: SpecialCarCommonBean.DataBean,
    requestKey: CodingServerRequestKey
) {
    try {
        // 1. 优先从缓存获取
        val cachedData = AppDataStore.getData(
            dataBean.carvin + dataBean.sysDentInfo,
            dataBean.codingData
        )

        // Both null and empty cached values count as a miss.
        if (!cachedData.isNullOrEmpty()) {
            // 1.1 缓存命中 -> 切到主线程应用缓存数据
            withContext(Dispatchers.Main) {
                CodingDataLocalFallback(this@fetchCodingData, requestKey, cachedData)()
            }
            return
        }

        // 2. 缓存未命中 -> 发起网络请求
        val coding: SpecialCarUpdateHideInfoResponseBean? = safeApiCall(
            { code, msg -> CodingDataErrorHandler(this@fetchCodingData, requestKey)(code, msg) },
            {
                CodingHideInfoRequest(this@fetchCodingData, dataBean)()
            }
        )

        // A null result ends the call without touching the UI.
        if (coding == null) return
        if (!isCurrentCodingServerRequest(requestKey)) return

        LogUtil.i("✅ 查询编码服务器数据：$coding", tag = TAG)
        withContext(Dispatchers.Main) {
            CodingDataRefetch(this@fetchCodingData, requestKey, coding)()
        }

    } catch (e: Exception) {
        // Cancellation stays silent, so an abandoned request produces no log and no retry.
        if (e !is CancellationException) {
            SpecialCarManager.printLog("❌ 查询编码失败：${e.message}")
            e.printStackTrace()
            // Only the current request may trigger the default retry.
            if (isCurrentCodingServerRequest(requestKey)) {
                withContext(Dispatchers.Main) {
                    CodingDataDefaultRetry(this@fetchCodingData, requestKey)()
                }
            }
        }
    }
}
