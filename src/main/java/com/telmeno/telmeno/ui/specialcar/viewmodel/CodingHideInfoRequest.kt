/*
 * Asks the view model's mSpecialCarRepository for hide info, keyed by the vehicle's carvin and
 * sysDentInfo from the given DataBean.
 */
package com.telmeno.telmeno.ui.specialcar.viewmodel

import com.telmeno.telmeno.model.specialcar.SpecialCarCommonBean
import com.telmeno.telmeno.model.specialcar.SpecialCarUpdateHideInfoResponseBean

/**
 * 根据车辆 VIN 与系统识别信息向仓库请求隐藏信息。
 *
 */
internal class CodingHideInfoRequest(
    private val viewModel: SpecialCarTestViewModel,
    private val data: SpecialCarCommonBean.DataBean
) {
    /**
     * 请求隐藏信息。
     */
    suspend operator fun invoke(): SpecialCarUpdateHideInfoResponseBean? {
        // There is no current-request check here, unlike the fetch steps, and a null result is
        // returned to the caller unchanged.
        return viewModel.mSpecialCarRepository.getHideInfo(data.carvin, data.sysDentInfo)
    }
}
