/*
 * A closed set of client-side payment actions; PayManager maps each subtype to the handler whose
 * mode matches it.
 */
package com.telmeno.telmeno.ui.order.pay

import com.telmeno.telmeno.model.goods.WechatPayInfo

sealed class ClientPayCommand {

    data class Wechat(val info: WechatPayInfo) : ClientPayCommand()

    data class PayPal(
        val orderId: String,
        val returnUrlHost: String,
    ) : ClientPayCommand()

    object FreeComplete : ClientPayCommand()
}
