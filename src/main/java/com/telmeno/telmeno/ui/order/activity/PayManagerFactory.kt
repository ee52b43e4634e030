/*
 * Supplies a new PayManager built over a fixed list of three payment channel handlers: WeChat Pay,
 * PayPal and free orders.
 */
package com.telmeno.telmeno.ui.order.activity

import com.telmeno.telmeno.ui.order.pay.FreePayChannelHandler
import com.telmeno.telmeno.ui.order.pay.PayChannelHandler
import com.telmeno.telmeno.ui.order.pay.PayManager
import com.telmeno.telmeno.ui.order.pay.PayPalChannelHandler
import com.telmeno.telmeno.ui.order.pay.WechatPayChannelHandler

object PayManagerFactory : () -> PayManager {
    override fun invoke(): PayManager {
        // Each invocation creates fresh handler instances rather than reusing earlier ones.
        val handlers = listOf<PayChannelHandler>(
            WechatPayChannelHandler(),
            PayPalChannelHandler(),
            FreePayChannelHandler(),
        )
        return PayManager(handlers)
    }
}
