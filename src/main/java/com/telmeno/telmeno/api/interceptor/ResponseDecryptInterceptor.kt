/*
 * Replaces the body of each successful HTTP response with its decrypted text, or with the raw text
 * when decryption returns null or empty. It logs the result, then checks for a missing-profile
 * status and, if one is found, logs the user out on the main thread. Failed responses, null bodies
 * and any exception while reading or decrypting return the original response unchanged.
 */
package com.telmeno.telmeno.api.interceptor

import android.os.Handler
import android.os.Looper
import com.telmeno.telmeno.api.crypto.NativeResponseDecryptor
import com.telmeno.telmeno.common.CommonManager
import com.telmeno.telmeno.config.AppInfoManager
import com.telmeno.telmeno.ui.user.activity.LoginActivity
import com.telmeno.baselibrary.helper.ActivityManager
import com.telmeno.baselibrary.log.LogUtil
import java.nio.charset.Charset
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.json.JSONObject

class ResponseDecryptInterceptor : Interceptor {
    private companion object {
        @Deprecated(message = "Status code of a missing profile.")
        const val PROFILE_NOT_EXIST_STATUS = 103
    }

    /**
     * Returns early unless the cmd query value is "103", the text parses as JSON and its status
     * equals the constant. optInt yields 0 for a missing status, so such bodies do nothing.
     */
    private fun redirectToLoginIfProfileDoesNotExist(cmd: String?, responseData: String) {
        if (cmd != "103") return
        val statusCode = runCatching { JSONObject(responseData).optInt("status") }.getOrNull()
            ?: return
        if (statusCode != PROFILE_NOT_EXIST_STATUS) return

        // Posts to the main looper because intercept runs off the UI thread and the activity
        // checks and logout touch the UI.
        Handler(Looper.getMainLooper()).post {
            // The checks run when the post executes. So a response that lands while the login
            // screen is on top, the activity is finishing, or no login state or token remains
            // triggers no logout.
            ActivityManager.top()
                ?.takeIf { activity ->
                    activity !is LoginActivity &&
                        !activity.isDestroyed &&
                        !activity.isFinishing &&
                        (AppInfoManager.isLogin || AppInfoManager.getLoginToken().isNotBlank())
                }
                ?.let { CommonManager.logoutAndGoToLogin(it) }
        }
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response: Response = chain.proceed(request)
        return if (response.isSuccessful) {
            val responseBody = response.body
            if (responseBody != null) {
                try {
                    val source = responseBody.source()
                    // Reads until end of stream so the whole body sits in the source's buffer.
                    source.request(java.lang.Long.MAX_VALUE) // Buffer the entire body.
                    val buffer = source.buffer
                    var charset: Charset? = Charset.forName("UTF-8")
                    val contentType = responseBody.contentType()
                    if (contentType != null) {
                        // Uses the charset named in the content type, defaulting to UTF-8 when
                        // none is given.
                        charset = contentType.charset(charset)
                    }
                    // Reading a clone leaves the original buffer full, so the catch branch can
                    // still return a response whose body is readable.
                    val bodyString = buffer.clone().readString(charset!!) //获取返回值
                    val decryptedData = NativeResponseDecryptor.decrypt(bodyString).orEmpty()
                    // A null or empty decryption result means the raw body text is passed on as
                    // is.
                    val finalData = if (decryptedData.isEmpty()) bodyString else decryptedData
                    LogUtil.d("请求数据成功: $finalData")
                    redirectToLoginIfProfileDoesNotExist(request.url.queryParameter("cmd"), finalData)
                    val newResponseBody =
                        finalData.trim().toResponseBody(contentType)
                    response.newBuilder().body(newResponseBody).build()
                } catch (e: Exception) {
                    LogUtil.e("解密异常====》$e")
                    response
                }
            } else {
                LogUtil.i("响应体为空")
                response
            }
        } else {
            response
        }
    }
}
