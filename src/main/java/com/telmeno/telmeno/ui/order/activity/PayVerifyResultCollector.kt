/*
 * Reacts to payment verification results on the order list screen. Error and Success both stop
 * pending PayPal recovery and dismiss the loader. An error also shows either a toast or the
 * failed-payment dialog, while Loading changes nothing.
 */
package com.telmeno.telmeno.ui.order.activity

import com.telmeno.telmeno.R
import com.telmeno.telmeno.model.goods.GoodsPayBean
import com.telmeno.baselibrary.ext.string
import com.telmeno.baselibrary.http.response.UiResult
import kotlinx.coroutines.flow.FlowCollector

internal class PayVerifyResultCollector(
    private val activity: OrderListActivity,
) : FlowCollector<UiResult<GoodsPayBean>> {
    override suspend fun emit(result: UiResult<GoodsPayBean>) {
        // 收到支付校验结果后停止兜底轮询并收起加载层。
        if (result is UiResult.Loading) {
            // 暂不处理
        }

        if (result is UiResult.Error) {
            val code = result.code
            val msg = result.msg

            // 校验接口可能返回失败或支付取消时统一收起等待态。
            activity.stopPendingPayPalRecovery()
            activity.dismissLoading()
            // Cancellation is detected only by matching the message text against the order_cancel
            // string. Any other wording falls through to the failure dialog.
            if (msg == activity.string(R.string.order_cancel)) {
                // 取消支付只轻提示，避免弹成支付失败结果页。
                activity.showToast(msg)
            } else {
                // 校验失败时弹出支付失败结果弹窗。
                activity.showPaymentResultDialog(false)
            }
        }

        if (result is UiResult.Success) {
            val data = result.data

            // 校验成功后立即收起 loading。
            activity.stopPendingPayPalRecovery()
            activity.dismissLoading()
        }
    }
}
