package com.telmeno.telmeno.ui.order.activity

import kotlinx.coroutines.delay

class PendingPayPalRecovery(private val recoveryDelayMillis: Long, private val activity: GoodsDetailActivity) {
    suspend fun execute() {
        // If the coroutine is cancelled while waiting, this throws and no recovery attempt runs.
        delay(recoveryDelayMillis)
        // Stop retrying once there is no pending PayPal payment left to recover.
        if (!activity.mViewModel.recoverPendingPayPalPayment()) {
            activity.stopPendingPayPalRecovery()
        }
    }
}
