package com.telmeno.telmeno.model.goods

import com.telmeno.telmeno.db.download.entity.DownloadInfo

// 统一的UI数据模型
data class VehicleItemUI(
    val id: String,
    val title: String,
    val description: String,
    val displayText: String,
    val state: VehicleItemState,
    val vehicleModel: String,
    val source: ItemSource,
    val downInfo: DownloadInfo? = null,
    val orderItem: GoodsDataResponse.DataBean? = null
)
