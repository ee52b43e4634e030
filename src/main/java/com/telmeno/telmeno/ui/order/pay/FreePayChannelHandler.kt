/*
 * Completes free purchases. For a FreeComplete command it reports success with a null order
 * number; for any other command it calls no callback at all.
 */
package com.telmeno.telmeno.ui.order.pay

import android.app.Activity
import com.telmeno.telmeno.model.goods.enums.BuyingModeEnum

class FreePayChannelHandler : PayChannelHandler {
    override val mode: BuyingModeEnum = BuyingModeEnum.Free

    override fun handle(
        activity: Activity,
        command: ClientPayCommand,
        onPaySuccess: ((orderNumber: String?) -> Unit)?,
        onPayFailure: ((message: String?) -> Unit)?,
        onPayCancel: (() -> Unit)?
    ) {
        if (command is ClientPayCommand.FreeComplete) {
            onPaySuccess?.invoke(null)
        }
    }
}
