/*
 * Passes each client pay command to PayManager and routes its three outcomes back into
 * OrderListActivity. Success and failure both show the verifying loader and then send a PAID or
 * PAY_ERROR status to be verified. For PayPal, the view model's pending-payment check gets the
 * first chance to do that verification. A zero-amount command skips verification and only
 * refreshes the list. For PayPal, the recovery fields are reset before dispatch, and a cancel
 * disarms them again without reporting anything.
 */
package com.telmeno.telmeno.ui.order.activity

import com.telmeno.telmeno.R
import com.telmeno.telmeno.model.goods.enums.PayStatusEnum
import com.telmeno.telmeno.ui.order.pay.ClientPayCommand
import kotlinx.coroutines.flow.FlowCollector

internal class ClientPayCommandCollector(
    private val activity: OrderListActivity,
) : FlowCollector<ClientPayCommand> {
    override suspend fun emit(command: ClientPayCommand) {
        // 支付渠道只负责拉起 SDK，接口校验和 UI 收口仍由页面统一处理。
        if (command is ClientPayCommand.PayPal) {
            // PayPal 流程开始时开启兜底恢复，并清空已处理的回跳地址。
            activity.isPayPalRecoveryArmed = true
            activity.handledPayPalReturnUri = null
        }
        // All three callbacks capture the command, so each type check inside them refers to the
        // command being dispatched.
        activity.payManager.dispatch(
            activity = activity,
            command = command,
            onPaySuccess = { orderNo ->
                if (command is ClientPayCommand.FreeComplete) {
                    // 0 元单没有第三方回调，进入成功态后直接刷新订单列表。
                    activity.dismissLoading()
                    activity.refreshData()
                    // Returning here skips both the verifying loader and the PAID verification
                    // below.
                    return@dispatch
                }
                // 这里显示的是“校验中”，不是“拉起中”。
                activity.showLoading(R.string.pay_verifying_payment)
                // PayPal 支付先交给待处理校验，已被接管时不再直接校验。
                if (
                    command is ClientPayCommand.PayPal &&
                    activity.mViewModel.verifyPendingPayPalPayment(
                        PayStatusEnum.PAID.status,
                        orderNo
                    )
                ) {
                    // True means the view model has taken over verification. Falling through would
                    // also call verifyPayment for the same order.
                    return@dispatch
                }
                activity.verifyPayment(
                    payState = PayStatusEnum.PAID.status,
                    thirdPartyData = orderNo
                )
            },
            onPayFailure = { msg ->
                activity.showLoading(R.string.pay_verifying_payment)
                if (
                    command is ClientPayCommand.PayPal &&
                    activity.mViewModel.verifyPendingPayPalPayment(
                        PayStatusEnum.PAY_ERROR.status
                    )
                ) {
                    // Unlike the success path, failure passes no order number, so PAY_ERROR is
                    // submitted with null third-party data.
                    return@dispatch
                }
                activity.verifyPayment(
                    payState = PayStatusEnum.PAY_ERROR.status,
                    thirdPartyData = null
                )
            },
            onPayCancel = {
                activity.isPayPalRecoveryArmed = false
                // 用户真正取消后只清理本地等待态，不提交 PAY_ERROR 到后端。
                activity.mViewModel.cancelPendingPayPalPayment()
                activity.stopPendingPayPalRecovery()
                activity.dismissLoading()
            }
        )
    }
}
