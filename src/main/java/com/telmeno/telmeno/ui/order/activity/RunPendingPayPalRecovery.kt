/*
 * If the calling coroutine is cancelled during the delay, no recovery is attempted.
 */
package com.telmeno.telmeno.ui.order.activity

import kotlinx.coroutines.delay

internal suspend fun OrderListActivity.runPendingPayPalRecovery(recoveryDelayMillis: Long) {
    // 等待指定时间后再尝试恢复待处理的 PayPal 支付。
    delay(recoveryDelayMillis)
    // On true, recovery is left running.
    val recovered = mViewModel.recoverPendingPayPalPayment()
    if (!recovered) {
        // 无法恢复时停止恢复流程。
        stopPendingPayPalRecovery()
    }
}
