/*
 * The contract for one payment channel: PayManager picks an implementation by its mode, then
 * passes it the command and the optional result callbacks.
 */
package com.telmeno.telmeno.ui.order.pay

import android.app.Activity
import com.telmeno.telmeno.model.goods.enums.BuyingModeEnum

interface PayChannelHandler {

    val mode: BuyingModeEnum

    fun handle(
        activity: Activity,
        command: ClientPayCommand,
        onPaySuccess: ((orderNumber: String?) -> Unit)?,
        onPayFailure: ((message: String?) -> Unit)? = null,
        onPayCancel: (() -> Unit)? = null
    )
}
