/*
 * Snapshot of a started payment, stored as JSON so it can be checked and recovered later.
 */
package com.telmeno.telmeno.ui.order.pay

data class PendingPayPalPayment(
    val account: String,
    val orderNumber: String,
    val paypalOrderId: String,
    val deviceSn: String,
    val system: String,
    val buyingMode: Int,
    val returnUrlHost: String,
    val createdAtMillis: Long,
)
