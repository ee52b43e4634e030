package com.telmeno.telmeno.ui.order.activity

import com.telmeno.telmeno.ui.order.viewmodel.GoodsViewModel

// 收集支付校验结果并交给 PayVerifyResultCollector 处理。
internal suspend fun OrderListActivity.observePayVerifyResult() {
    (mViewModel as GoodsViewModel).payVerifyResult.collect(
        PayVerifyResultCollector(this)
    )
}
