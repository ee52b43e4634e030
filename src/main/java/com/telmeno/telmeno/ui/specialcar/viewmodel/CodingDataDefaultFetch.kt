/*
 * Runs a guarded coding-data fetch with default parameters, calling SpecialCarManager only while
 * the view model still treats the held request key as current.
 */
package com.telmeno.telmeno.ui.specialcar.viewmodel

import com.telmeno.telmeno.common.specialcar.SpecialCarManager

/**
 * 以默认参数获取编码数据。
 *
 */
internal class CodingDataDefaultFetch(
    private val viewModel: SpecialCarTestViewModel,
    private val requestKey: SpecialCarTestViewModel.CodingServerRequestKey
) {
    /**
     * 仅当仍是当前编码服务器请求时，才以默认参数获取编码数据。
     *
     */
    suspend operator fun invoke() {
        // A stale key makes this a no-op, so a superseded request cannot start a fetch.
        if (viewModel.isCurrentCodingServerRequest(requestKey)) {
            SpecialCarManager.clickGetCodingData()
        }
    }
}
