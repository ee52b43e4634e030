/*
 * Receives WeChat payment callbacks. Intents from onCreate and onNewIntent go to the IWXAPI
 * handler, and for pay responses onResp posts the raw errCode as an Int on WECHAT_PAY_RESULT_BUS
 * before the activity finishes.
 */
package com.telmeno.telmeno.wxapi

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.telmeno.baselibrary.utils.LocaleContextHelper
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tencent.mm.opensdk.constants.ConstantsAPI.COMMAND_PAY_BY_WX
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import timber.log.Timber

class WXPayEntryActivity : Activity(), IWXAPIEventHandler {
    private var api: IWXAPI? = null

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LocaleContextHelper.attach(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID")
        api?.handleIntent(intent, this)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        api?.handleIntent(intent, this)
    }

    override fun onReq(req: BaseReq) {
        // 微信启动应用
    }

    override fun onResp(resp: BaseResp) {
        // 处理微信返回
        if (resp.type == COMMAND_PAY_BY_WX) {
            Timber.tag("WXPayEntryActivity").d("WX Pay result: ${resp.errCode}")
            
            // 使用 LiveEventBus 发送支付结果
            LiveEventBus.get<Int>("WECHAT_PAY_RESULT_BUS").post(resp.errCode)
        }
        
        // Runs for every response, including non-pay types, which are neither logged nor posted.
        finish()
    }
}
