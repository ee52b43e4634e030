/*
 * Receives JSON text from page JavaScript through postMessage and, when its functionName field
 * asks for it, tells the owning screen to close through WebViewCallback.
 */
package com.telmeno.telmeno.ui.webview

import android.webkit.JavascriptInterface
import com.telmeno.baselibrary.ext.toJsonObject
import com.google.gson.JsonObject

class NativeBridge(private val callback: WebViewCallback) {

    // 定义一个接口，用于通知外部关闭 WebView 或其 Activity
    interface WebViewCallback {
        fun closeWebView()
    }

    @JavascriptInterface // 必须使用此注解，使该方法对 JavaScript 可见
    fun postMessage(message: String?) { // JavaScript 调用方法名

        val bodyJson: JsonObject? = message?.toJsonObject() // 转成JsonObject
        val functionName = bodyJson?.get("functionName")?.asString
        // A null message gives a null functionName, so nothing happens; any name other than this
        // exact one is also ignored.
        if (functionName == "nativeFunctionPopViewController") {
            nativeFunctionpopViewController()
        }
    }

    //  webview关闭回调
    private fun nativeFunctionpopViewController() {
        callback.closeWebView()
    }

}
