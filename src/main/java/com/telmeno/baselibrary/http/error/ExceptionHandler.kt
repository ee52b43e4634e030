/*
 * Turns any Throwable into an ApiException so callers handle a single error type. The checks run
 * in order: an existing ApiException, NoNetWorkException, Retrofit HttpException mapped by status,
 * JSON parsing failures, then connection, SSL, socket and host failures, and finally a fallback
 * with code 1000. An incoming ApiException with code 118 also posts true on the "login_expired"
 * LiveEventBus channel.
 */
package com.telmeno.baselibrary.http.error

import android.net.ParseException
import com.telmeno.baselibrary.log.LogUtil
import com.google.gson.JsonParseException
import com.google.gson.stream.MalformedJsonException
import com.jeremyliao.liveeventbus.LiveEventBus
import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLException
import org.json.JSONException
import retrofit2.HttpException

/**
 * @description 错误异常处理
 */
object ExceptionHandler {

    private const val TAG = "ExceptionHandler"

    fun handleException(e: Throwable): ApiException {
        var ex: ApiException
        if (e is ApiException) {//ApiException异常不需要转化
            // Keeps the incoming code and message but wraps the original exception as the cause.
            ex = ApiException(e.errCode, e.errMsg, e)
            if (ex.errCode == ERROR.UNLOGIN.code) {
                LogUtil.d(msg = "登录失效!", tag = TAG)
                // Only broadcasts the expiry; the returned exception is built the same way either
                // way.
                LiveEventBus.get<Boolean>("login_expired").post(true)
            }
        } else if (e is NoNetWorkException) {
            LogUtil.d(msg = "网络异常，请尝试刷新!", tag = TAG)
            ex = ApiException(ERROR.NETWORD_ERROR, e)
        } else if (e is HttpException) {//HTTP错误
            // Statuses that have an ERROR entry use it, so 503 becomes SERVICE_UNAVAILABLE. Any
            // other status, such as 429, keeps Retrofit's code and status message.
            when (e.code()) {
                ERROR.UNAUTHORIZED.code -> ex = ApiException(ERROR.UNAUTHORIZED, e)
                ERROR.FORBIDDEN.code -> ex = ApiException(ERROR.FORBIDDEN, e)
                ERROR.NOT_FOUND.code -> ex = ApiException(ERROR.NOT_FOUND, e)
                ERROR.REQUEST_TIMEOUT.code -> ex = ApiException(ERROR.REQUEST_TIMEOUT, e)
                ERROR.GATEWAY_TIMEOUT.code -> ex = ApiException(ERROR.GATEWAY_TIMEOUT, e)
                ERROR.INTERNAL_SERVER_ERROR.code ->
                    ex = ApiException(ERROR.INTERNAL_SERVER_ERROR, e)
                ERROR.BAD_GATEWAY.code ->
                    ex =
                        ApiException(ERROR.BAD_GATEWAY, e)
                ERROR.SERVICE_UNAVAILABLE.code ->
                    ex = ApiException(ERROR.SERVICE_UNAVAILABLE, e)
                else -> ex = ApiException(e.code(), e.message(), e)
            }

        } else if (e is JsonParseException || e is JSONException || e is ParseException || e is MalformedJsonException) {//解析错误
            ex = ApiException(ERROR.PARSE_ERROR, e)
        } else if (e is ConnectException) {//连接错误
            ex = ApiException(ERROR.NETWORD_ERROR, e)
        } else if (e is SSLException) {//证书错误
            ex = ApiException(ERROR.SSL_ERROR, e)
        } else if (e is SocketException) {//SocketException错误
            ex = ApiException(ERROR.TIMEOUT_ERROR, e)
        } else if (e is SocketTimeoutException) {//请求超时
            ex = ApiException(ERROR.TIMEOUT_ERROR, e)
        } else if (e is UnknownHostException) {//主机地址错误
            ex = ApiException(ERROR.UNKNOW_HOST, e)
        } else {//未知错误
            // A non-empty message is kept under code 1000. A null or empty message uses
            // ERROR.UNKNOWN, which has the same code plus its resource text.
            val msg = e.message
            if (msg != null && msg.isNotEmpty()) {
                ex = ApiException(1000, msg, e)
            } else {
                ex = ApiException(ERROR.UNKNOWN, e)
            }
        }
        return ex
    }
}
