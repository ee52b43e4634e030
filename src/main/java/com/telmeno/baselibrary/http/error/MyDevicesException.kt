/*
 * Exception carrying an integer code and a text message, which stays empty when built with the
 * code-only constructor.
 */
package com.telmeno.baselibrary.http.error

/**
 * @description 我的设备模块自定义错误
 */
class MyDevicesException : Exception {

    var errCode: Int = 0

    var errMsg: String = ""

    constructor(mCode: Int, e: Throwable? = null) : super(e) {
        errCode = mCode
        errMsg = ""
    }

    constructor(code: Int, msg: String, e: Throwable? = null) : super(e) {
        errCode = code
        errMsg = msg
    }
}
