/*
 * A factory that builds a new PayManager on each call, with three channel handlers (WeChat Pay,
 * PayPal and free orders) passed as a list in that order.
 */
package com.telmeno.telmeno.ui.order.activity

import com.telmeno.telmeno.ui.order.pay.FreePayChannelHandler
import com.telmeno.telmeno.ui.order.pay.PayChannelHandler
import com.telmeno.telmeno.ui.order.pay.PayManager
import com.telmeno.telmeno.ui.order.pay.PayPalChannelHandler
import com.telmeno.telmeno.ui.order.pay.WechatPayChannelHandler

object PayManagerProvider : Function0<PayManager> {
    override fun invoke(): PayManager = PayManager(
        listOf<PayChannelHandler>(
            WechatPayChannelHandler(),
            PayPalChannelHandler(),
            FreePayChannelHandler()
        )
    )
}
