/*
 * Fetches coding data from a supplied local string instead of default parameters, passing
 * localData to SpecialCarManager only while the request key remains current.
 */
package com.telmeno.telmeno.ui.specialcar.viewmodel

import com.telmeno.telmeno.common.specialcar.SpecialCarManager

/**
 * 使用本地编码数据获取编码数据。
 *
 */
internal class CodingDataLocalFallback(
    private val viewModel: SpecialCarTestViewModel,
    private val requestKey: SpecialCarTestViewModel.CodingServerRequestKey,
    private val localData: String
) {
    /**
     * 仅当仍是当前编码服务器请求时，才用本地数据获取编码数据。
     *
     */
    suspend operator fun invoke() {
        if (viewModel.isCurrentCodingServerRequest(requestKey)) {
            SpecialCarManager.clickGetCodingData(localData)
        }
    }
}
