/*
 * Launches a WeChat app payment from a server-issued pay command. It copies the command's fields
 * into an SDK PayReq, hides the host screen's loading indicator, and sends the request through the
 * WeChat open API. Only a failed launch is reported back, through onPayFailure; this method never
 * invokes onPaySuccess or onPayCancel.
 */
package com.telmeno.telmeno.ui.order.pay

import android.app.Activity
import com.telmeno.telmeno.R
import com.telmeno.telmeno.model.goods.enums.BuyingModeEnum
import com.telmeno.baselibrary.base.activity.BaseMvvmActivity
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory

class WechatPayChannelHandler : PayChannelHandler {

    override val mode: BuyingModeEnum = BuyingModeEnum.Wechat

    override fun handle(
        activity: Activity,
        command: ClientPayCommand,
        onPaySuccess: ((String?) -> Unit)?,
        onPayFailure: ((String?) -> Unit)?,
        onPayCancel: (() -> Unit)?
    ) {
        // Any other command subtype is ignored, and no callback fires for it.
        if (command is ClientPayCommand.Wechat) {
            val wxCommand = command.info
            // 创建微信支付请求参数
            val req = PayReq().apply {
                appId = "YOUR_WECHAT_APP_ID"
                partnerId = wxCommand.partnerId // 商户ID
                // The command's orderId field is what the SDK receives as the prepay session id.
                prepayId = wxCommand.orderId // 预支付交易会话ID
                nonceStr = wxCommand.nonceStr // 随机字符串
                timeStamp = wxCommand.timestamp // 时间戳
                packageValue = "Sign=WXPay" // 固定值
                sign = wxCommand.sign // 签名
            }

            // Loading is dismissed before sending, whether or not the launch then succeeds; other
            // Activity types are left alone.
            if (activity is BaseMvvmActivity<*, *>) {
                activity.dismissLoading()
            }

            val wxApi = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID")
            val result = wxApi.sendReq(req)
            // False means the request never reached WeChat. True only means it was handed off, not
            // that payment finished.
            if (!result) {
                PaymentLogger.logError("WechatPay", "拉起微信支付失败，可能未安装微信或参数错误")
                onPayFailure?.invoke(activity.getString(R.string.pay_launch_wechat_failed_short))
            } else {
                PaymentLogger.logStep("WechatPay", "成功拉起微信支付")
            }
        }
    }
}
