/*
 * Handles a failed coding-server query by logging the code and message, then running
 * CodingDataDefaultRetry on the main dispatcher if the request key is still current.
 */
package com.telmeno.telmeno.ui.specialcar.viewmodel

import com.telmeno.baselibrary.log.LogUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 处理编码服务器失败时的日志输出与默认获取回退。
 *
 */
internal class CodingDataErrorHandler(
    private val viewModel: SpecialCarTestViewModel,
    private val requestKey: SpecialCarTestViewModel.CodingServerRequestKey
) {
    /**
     * 处理查询编码服务器失败后的分支逻辑。
     */
    suspend operator fun invoke(code: Int?, errorMsg: String?) {
        // The log line is written even for stale requests, and a null code or message prints as
        // the text null in the template.
        LogUtil.i("❌ 查询编码服务器失败：code= $code errorMsg= $errorMsg", tag = viewModel.TAG)
        if (viewModel.isCurrentCodingServerRequest(requestKey)) {
            // The key is checked here and again inside CodingDataDefaultRetry, so a request
            // superseded during the switch to Main still does nothing.
            withContext(Dispatchers.Main) {
                CodingDataDefaultRetry(viewModel, requestKey)()
            }
        }
    }

}
