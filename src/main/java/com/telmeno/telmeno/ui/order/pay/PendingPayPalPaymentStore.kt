/*
 * Keeps at most one pending payment, as JSON under a single data store key, and returns it only
 * while the recovery policy accepts it. Every method is synchronized on the object, so save, read
 * and clear do not interleave.
 */
package com.telmeno.telmeno.ui.order.pay

import com.telmeno.baselibrary.storage.datastore.AppDataStore
import com.google.gson.Gson

object PendingPayPalPaymentStore {
    private val gson = Gson()

    @Synchronized
    fun save(payment: PendingPayPalPayment) {
        AppDataStore.putData("key_pending_paypal_payment", gson.toJson(payment))
    }

    @Synchronized
    fun getValid(currentAccount: String, nowMillis: Long = System.currentTimeMillis()): PendingPayPalPayment? {
        val raw = AppDataStore.getData("key_pending_paypal_payment", "")
        if (raw.isBlank()) return null
        val payment = try {
            gson.fromJson(raw, PendingPayPalPayment::class.java)
        } catch (e: Exception) {
            clear()
            return null
        } ?: run {
            clear()
            return null
        }

        // Gson can leave non-null Kotlin properties null when fields are missing, making the
        // checks throw; such a record is cleared.
        val valid = try {
            PendingPayPalPaymentRecoveryPolicy.isValid(payment, currentAccount, nowMillis)
        } catch (e: Exception) {
            clear()
            return null
        }
        if (valid) return payment

        // An invalid record is kept only if it belongs to another account and is at most 24 hours
        // old, so that account can still recover it.
        if (payment.account == currentAccount || nowMillis - payment.createdAtMillis > 24 * 60 * 60 * 1000L) {
            clear()
        }
        return null
    }

    @Synchronized
    fun clear(orderNumber: String? = null) {
        if (orderNumber != null) {
            val raw = AppDataStore.getData("key_pending_paypal_payment", "")
            val current = try {
                gson.fromJson(raw, PendingPayPalPayment::class.java)
            } catch (e: Exception) {
                null
            }
            // An unreadable record, or one for another order, is left in place.
            if (current?.orderNumber != orderNumber) return
        }
        AppDataStore.remove("key_pending_paypal_payment", String::class.java)
    }
}
