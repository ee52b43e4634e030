package com.telmeno.telmeno.ui.order.activity

import com.telmeno.telmeno.ui.order.viewmodel.GoodsViewModel

// 收集客户端支付命令并交给 ClientPayCommandCollector 处理。
internal suspend fun OrderListActivity.observeClientPayCommand() {
    (mViewModel as GoodsViewModel).clientPayCommand.collect(
        ClientPayCommandCollector(this)
    )
}
