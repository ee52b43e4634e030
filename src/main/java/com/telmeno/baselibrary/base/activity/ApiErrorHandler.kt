/*
 * Routes an API error to the callback: the UNLOGIN code goes to onLoginFail, while a null or any
 * other code goes to onError.
 */
package com.telmeno.baselibrary.base.activity

import com.telmeno.baselibrary.http.callback.IApiErrorCallback
import com.telmeno.baselibrary.http.error.ERROR

internal inline fun handleApiError(
    errorCall: IApiErrorCallback?,
    errorCode: Int?,
    errorMsg: String?
) {
    if (errorCode == null || ERROR.UNLOGIN.code != errorCode) {
        errorCall?.onError(errorCode, errorMsg)
    } else {
        errorCall?.onLoginFail(errorCode, errorMsg)//返回登录失败
    }
}
