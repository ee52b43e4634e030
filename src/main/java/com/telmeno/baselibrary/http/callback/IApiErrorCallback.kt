/*
 * Callbacks for failed requests and failed logins; both defaults only log the message when it is
 * not null.
 */
package com.telmeno.baselibrary.http.callback

import com.telmeno.baselibrary.log.LogUtil

interface IApiErrorCallback {

    //接口请求失败时回调
    fun onError(code:Int?,error:String?){
        error?.let { LogUtil.d(it) }
    }

    //登录失败时回调
    fun onLoginFail(code:Int?,error:String?){
        error?.let { LogUtil.d(it) }
    }
}
