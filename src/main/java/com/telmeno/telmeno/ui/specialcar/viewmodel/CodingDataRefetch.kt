/*
 * Fetches coding data using the info field of a coding-server hide-info response, guarded by the
 * same current-request check as the other fetch steps.
 */
package com.telmeno.telmeno.ui.specialcar.viewmodel

import com.telmeno.telmeno.common.specialcar.SpecialCarManager
import com.telmeno.telmeno.model.specialcar.SpecialCarUpdateHideInfoResponseBean

/**
 * 使用编码服务器返回结果中的信息获取编码数据。
 *
 */
internal class CodingDataRefetch(
    private val viewModel: SpecialCarTestViewModel,
    private val requestKey: SpecialCarTestViewModel.CodingServerRequestKey,
    private val result: SpecialCarUpdateHideInfoResponseBean
) {
    /**
     * 仅当仍是当前编码服务器请求时，才用返回的信息获取编码数据。
     *
     */
    suspend operator fun invoke() {
        if (viewModel.isCurrentCodingServerRequest(requestKey)) {
            // The response is captured when the object is built, so info comes from that result
            // and not from any later response.
            SpecialCarManager.clickGetCodingData(result.info)
        }
    }
}
