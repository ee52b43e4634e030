/*
 * Decides whether a stored pending payment may still be recovered, and when. isValid needs a
 * matching non-blank account, non-blank order and payment ids, and the matching buying mode. The
 * record's age must also be 0 to 24 hours, so a creation time in the future fails.
 */
package com.telmeno.telmeno.ui.order.pay

import com.telmeno.telmeno.model.goods.enums.BuyingModeEnum
import com.telmeno.telmeno.model.goods.enums.PayStatusEnum

object PendingPayPalPaymentRecoveryPolicy {
    const val MAX_PENDING_AGE_MILLIS = 24 * 60 * 60 * 1000L
    const val MIN_PENDING_AGE_FOR_LIFECYCLE_RECOVERY_MILLIS = 1_500L
    const val MIN_RETRY_INTERVAL_MILLIS = 3_000L

    fun isValid(payment: PendingPayPalPayment, currentAccount: String, nowMillis: Long): Boolean {
        val ageMillis = nowMillis - payment.createdAtMillis
        return currentAccount.isNotBlank() &&
            payment.account == currentAccount &&
            payment.orderNumber.isNotBlank() &&
            payment.paypalOrderId.isNotBlank() &&
            payment.buyingMode == BuyingModeEnum.Paypal.status &&
            payment.createdAtMillis > 0L &&
            ageMillis in 0..MAX_PENDING_AGE_MILLIS
    }

    /**
     * Time left until the record is 1.5 s old: created 400 ms ago gives 1100 ms. A negative age
     * counts as zero and waits the full 1500 ms.
     */
    fun lifecycleRecoveryDelayMillis(payment: PendingPayPalPayment, nowMillis: Long): Long =
        (MIN_PENDING_AGE_FOR_LIFECYCLE_RECOVERY_MILLIS -
            (nowMillis - payment.createdAtMillis).coerceAtLeast(0L)).coerceAtLeast(0L)

    fun isReadyForLifecycleRecovery(payment: PendingPayPalPayment, nowMillis: Long): Boolean =
        lifecycleRecoveryDelayMillis(payment, nowMillis) == 0L

    /**
     * Clears when the server reports paid or the client never thought it paid; keeps it only when
     * the client saw paid but the server has not confirmed.
     */
    fun shouldClearAfterVerification(serverStatus: Int?, clientPayState: Int): Boolean =
        serverStatus == PayStatusEnum.PAID.status ||
            clientPayState != PayStatusEnum.PAID.status

    /**
     * No earlier attempt always allows a retry; otherwise at least 3000 ms must have passed.
     */
    fun canRetry(lastAttemptAtMillis: Long?, nowMillis: Long): Boolean =
        lastAttemptAtMillis == null || nowMillis - lastAttemptAtMillis >= MIN_RETRY_INTERVAL_MILLIS
}
