/*
 * Builds one fixed-shape product query for the OTG app from constants plus the connected device
 * serial and the logged-in account, sends it through the view model's order repository, and
 * returns only the goods entries. Callers control nothing but paging and language.
 */
package com.telmeno.telmeno.ui.specialcar.viewmodel

import com.telmeno.telmeno.common.otg.OtgDeviceContext
import com.telmeno.telmeno.config.AppInfoManager
import com.telmeno.telmeno.download.SourceVehicleEnum
import com.telmeno.telmeno.model.goods.GoodsDataResponse
import com.telmeno.telmeno.model.goods.ProductListRequest

/**
 * 拉取云端商品列表并提取 `data` 字段。
 *
 * 组装 [ProductListRequest] 后调用 `orderRepo.getGoodsList`；
 * 页长经过 `coerceAtLeast(1)`，至少为 1；
 * 响应为 null 或 `data` 为 null 时返回空列表。
 */
internal suspend fun SpecialCarOtgVehicleModelViewModel.requestGoods(
    page: Int,
    pageSize: Int,
    language: String
): List<GoodsDataResponse.DataBean> {
    // type is fixed at 1 and area at "All", so only page, size and language vary between calls.
    val response = orderRepo.getGoodsList(
        ProductListRequest(
            language = language,
            type = 1,
            system = SourceVehicleEnum.OTG.system,
            area = "All",
            app = "Telmeno",
            page = page,
            pageSize = pageSize.coerceAtLeast(1),
            sn = OtgDeviceContext.deviceSn(),
            account = AppInfoManager.getLoginUserAccount()
        )
    )
    return response?.data ?: emptyList()
}
