/*
 * Saves coding data locally under carvin concatenated with sysDentInfo, then uploads it through
 * the repository. Success is reported to SpecialCarManager on the main thread only while
 * requestKey is still the current request. Failures are logged, and cancellation returns silently.
 */
package com.telmeno.telmeno.ui.specialcar.viewmodel

import com.telmeno.telmeno.common.specialcar.SpecialCarManager
import com.telmeno.telmeno.model.specialcar.SpecialCarCommonBean
import com.telmeno.baselibrary.storage.datastore.AppDataStore
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// ---------------- 保存编码到本地与服务器 ----------------
suspend fun SpecialCarTestViewModel.saveCodingData(
    data: SpecialCarCommonBean.DataBean,
    requestKey: SpecialCarTestViewModel.CodingServerRequestKey
) {
    try {
        AppDataStore.putData(data.carvin + data.sysDentInfo, data.codingData)

        val result = safeApiCall({ code, errorMsg ->
            SpecialCarManager.printLog("❌ 保存编码到服务器失败：code= $code errorMsg= $errorMsg")
        }, {
            mSpecialCarRepository.updateHideInfo(
                data.carvin, data.sysDentInfo, data.codingData
            )
        })
        result?.let {
            SpecialCarManager.printLog("✅ 保存编码服务器数据：$it")
        }
        if (!isCurrentCodingServerRequest(requestKey)) return
        // The key is checked again on Main because the current request can change during the
        // switch.
        withContext(Dispatchers.Main) {
            if (isCurrentCodingServerRequest(requestKey)) {
                SpecialCarManager.setCodingDataSuccessResponse()
            }
        }
    } catch (e: Exception) {
        // Coroutine cancellation has this JVM type, so a cancelled save exits without logging.
        if (e is CancellationException) {
            return
        }
        SpecialCarManager.printLog("❌ 保存编码失败：${e.message}")
        e.printStackTrace()
    }
}
