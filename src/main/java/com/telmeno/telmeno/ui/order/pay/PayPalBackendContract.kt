/*
 * Defines what the app sends to and accepts from the backend for PayPal orders: extra request
 * fields that mark the native SDK flow, and a check that sorts a backend response into a flow
 * mismatch, a bad order ID, or acceptable.
 */
package com.telmeno.telmeno.ui.order.pay

import com.telmeno.telmeno.model.goods.enums.BuyingModeEnum

object PayPalBackendContract {

    const val NATIVE_PAYMENT_FLOW = "paypal_android_sdk_v3"

    fun requestFields(
        buyingMode: BuyingModeEnum,
        applicationId: String,
    ): Map<String, String> =
        if (buyingMode == BuyingModeEnum.Paypal) {
            mapOf(
                "paymentFlow" to NATIVE_PAYMENT_FLOW,
                "appPackage" to applicationId,
            )
        } else {
            emptyMap()
        }

    enum class ResponseError {
        NATIVE_FLOW_NOT_CONFIRMED,
        INVALID_ORDER_ID,
    }

    fun responseError(
        paymentFlow: String?,
        orderId: String?,
    ): ResponseError? =
        when {
            // A null or empty paymentFlow passes this check, so only an explicit different value
            // fails here, and the order ID is still checked next.
            !paymentFlow.isNullOrEmpty() && paymentFlow != NATIVE_PAYMENT_FLOW ->
                ResponseError.NATIVE_FLOW_NOT_CONFIRMED
            PayPalOrderIdValidator.normalize(orderId) == null ->
                ResponseError.INVALID_ORDER_ID
            else -> null
        }
}
