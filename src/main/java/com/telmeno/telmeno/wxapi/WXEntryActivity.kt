/*
 * Activity that the WeChat SDK calls back into. Each incoming intent, from onCreate or
 * onNewIntent, is passed to the IWXAPI handler, which reports results through onResp. For an auth
 * response with ERR_OK, the authorization code is posted on the WECHAT_LOGIN_CODE_BUS channel,
 * while cancel, deny and other errors are only logged. The activity finishes after every response.
 */
package com.telmeno.telmeno.wxapi

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.telmeno.baselibrary.utils.LocaleContextHelper
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tencent.mm.opensdk.constants.ConstantsAPI.COMMAND_SENDAUTH
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import timber.log.Timber

class WXEntryActivity : Activity(), IWXAPIEventHandler {
    /**
     * Created in onCreate and reused for intents delivered later to onNewIntent.
     */
    private var api: IWXAPI? = null
    
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LocaleContextHelper.attach(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false)
        try {
            api?.handleIntent(intent, this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent keeps getIntent in step with the newest intent before that intent is handled.
        setIntent(intent)
        api?.handleIntent(intent, this)
    }

    override fun onReq(req: BaseReq) {
        // 微信启动应用
    }

    override fun onResp(resp: BaseResp) {
        // 处理微信返回
        Timber.tag("WXEntryActivity").d("onResp: errCode = ${resp.errCode}, type = ${resp.type}")
        
        when (resp.type) {
            COMMAND_SENDAUTH -> {
                // The cast relies on the type check above, since only COMMAND_SENDAUTH responses
                // are read as SendAuth.Resp to reach the code.
                val authResp = resp as SendAuth.Resp
                when (authResp.errCode) {
                    BaseResp.ErrCode.ERR_OK -> {
                        // 登录成功
                        val code = authResp.code
                        Timber.tag("WXEntryActivity").d("WX login code: $code")
                        
                        // 使用 LiveEventBus 发送登录码
                        LiveEventBus.get<String>("WECHAT_LOGIN_CODE_BUS").post(code)
                    }
                    BaseResp.ErrCode.ERR_USER_CANCEL -> {
                        Timber.tag("WXEntryActivity").d("WX login cancelled")
                    }
                    BaseResp.ErrCode.ERR_AUTH_DENIED -> {
                        Timber.tag("WXEntryActivity").d("WX login denied")
                    }
                    else -> {
                        Timber.tag("WXEntryActivity").d("WX login failed: ${authResp.errStr}")
                    }
                }
            }
        }
        
        // This sits outside the type check, so it closes the activity for any response type, not
        // only auth.
        finish()
    }
}
