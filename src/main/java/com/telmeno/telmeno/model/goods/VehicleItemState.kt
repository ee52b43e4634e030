package com.telmeno.telmeno.model.goods

// 商品项状态
enum class VehicleItemState {
    /**
     * VehicleItemUI.state is non-null, so each item takes exactly one of these.
     */
    INSTALLED,    // 已安装
    PURCHASED,    // 待安装（已购买）
    FREE, PRICE
}
