/*
 * Holds the five string fields that make up one WeChat Pay order.
 */
package com.telmeno.telmeno.model.goods

data class WechatPayInfo(
    val orderId: String,
    val partnerId: String,
    val nonceStr: String,
    val timestamp: String,
    val sign: String
)
