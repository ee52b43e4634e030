/*
 * Rewrites requests bound for the hosts named by HttpConstant so their parameters travel
 * encrypted; requests to other hosts pass untouched. For GET and DELETE with a query, only the
 * params query value is encrypted. For other methods with a body, the same is done to the URL, and
 * the body is read, URL-decoded unless its subtype ends in json, encrypted with encryptV2 and put
 * back with its content type. Multipart bodies are sent as they are, and any exception while
 * rewriting sends the request unchanged.
 */
package com.telmeno.telmeno.api.interceptor

import android.net.Uri
import com.telmeno.telmeno.constant.HttpConstant
import com.telmeno.telmeno.ext.encryptV2
import com.telmeno.baselibrary.ext.toJson
import com.telmeno.baselibrary.log.LogUtil
import java.net.URLDecoder
import java.nio.charset.Charset
import okhttp3.Interceptor
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okio.Buffer

/**
 * 请求参数加密拦截器
 */
class RequestEncryptInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        var charset: Charset? = Charset.forName("UTF-8")

        // 提取请求的类型，小写
        val requestTypeStr = request.method.lowercase().trim()

        //请求URL
        val requestHttpUrl = request.url
        //请求URL拼接
        val requestUrlStr = (requestHttpUrl.scheme + "://" + requestHttpUrl.host + ":" +
            requestHttpUrl.port + requestHttpUrl.encodedPath).trim()
        //请求URL前缀拼接
        val requestUrlPrefixStr = (requestHttpUrl.scheme + "://" + requestHttpUrl.host + ":" +
            requestHttpUrl.port).trim()

        //判断是否命中框架链路
        val isInFrameworkLink =
            requestUrlPrefixStr.contains(HttpConstant.URL_PREFIX) ||
                requestUrlPrefixStr.contains(HttpConstant.URL_PREFIX_8081)

        // The prefix always includes a port, default ports included, and is matched by substring
        // against both configured prefixes.
        if (!isInFrameworkLink) {
            //URL前缀不是进行相关的HttpConstant的限定，说明不是框架链路进来的接口
            LogUtil.d("请求的不是服务端的接口")
            return chain.proceed(request)
        }

        if (requestTypeStr == "get" || requestTypeStr == "delete") {
            val encodedQUery = requestHttpUrl.encodedQuery
            // A GET or DELETE without a query is sent as it is.
            if (encodedQUery != null) {
                try {
                    //加密，并替换Query参数
                    val encryToUrl = encryptAndReplaceParams(requestHttpUrl.toString())
                    //构造请求参数和body
                    request = request.newBuilder().url(encryToUrl).build()
                } catch (e: Exception) {
                    e.printStackTrace()
                    return chain.proceed(request)
                }
            }
        } else {
            //请求参数体RequestBody
            val originalRequestBody = request.body
            /**
             * 判断如果请求中有文件，则不做处理
             */
            if (originalRequestBody != null) {
                val contentType = originalRequestBody.contentType()

                if (contentType != null) {
                    // Uses the content type's declared charset, falling back to UTF-8.
                    charset = contentType.charset(charset)

                    if (contentType.type.lowercase() == "multipart") {
                        return chain.proceed(request)
                    }
                }

                try {
                    //加密，并替换Query参数，然后获取新的Url
                    val encryToUrl = encryptAndReplaceParams(requestHttpUrl.toString())

                    //将之前的请求参数体写入Buffer
                    val originalBody = Buffer().apply { originalRequestBody.writeTo(this) }

                    //请求源格式的参数(字符串)
                    val originalRequestStr = originalBody.readString(charset!!).trim()
                    //请求源格式的参数(非JSON时解码)
                    val originalRequestData = if (contentType?.subtype?.lowercase()?.endsWith("json") == true) {
                        originalRequestStr
                    } else {
                        // Form bodies are URL-decoded first, so encryption covers the plain
                        // a=1&b=2 text rather than the percent-encoded one.
                        URLDecoder.decode(originalRequestStr, "utf-8")
                    }
                    LogUtil.d("加密前的requestData==>$originalRequestData")

                    //加密后的请求参数数据
                    val encryptRequestData = originalRequestData?.encryptV2()

                    //加密后的请求参数体
                    val encryptRequestBody = (encryptRequestData ?: originalRequestStr).toRequestBody(contentType)

                    //获取新的请求
                    val requestBuilder = request.newBuilder()
                    // Only POST and PUT get the encrypted body, which falls back to the original
                    // text when encryptV2 yields null. For other methods, newBuilder keeps the
                    // original body while the URL is still replaced.
                    when (requestTypeStr) {
                        "post" -> requestBuilder.post(encryptRequestBody)
                        "put" -> requestBuilder.put(encryptRequestBody)
                    }
                    request = requestBuilder.url(encryToUrl).build()
                } catch (e: Exception) {
                    LogUtil.e("加密异常====》$e")
                    return chain.proceed(request)
                }
            }
        }
        return chain.proceed(request)
    }

    /**
     * 加密并替换参数
     */
	private fun encryptAndReplaceParams(originalUrl: String): String {
        // Copies the decoded query values into a map that keeps the key order, replaces only the
        // params value with its encryptV2 output, and rebuilds the query, which
        // appendQueryParameter re-encodes. For example, ?a=1&params=x becomes
        // ?a=1&params=<encrypted x>. A repeated key keeps only its first value.
        val originalUri = Uri.parse(originalUrl)
        val queryParams = mutableMapOf<String, String?>()

		LogUtil.d("未加密请求Url==>$originalUrl")
        // Collected only for the log line below.
        val params = mutableMapOf<String, String?>()
        /** 取出URI中的参数 */
        originalUri.queryParameterNames.forEach { key ->
            val value = originalUri.getQueryParameter(key)
            queryParams[key] = value
            params[key] = value
        }
        LogUtil.d("请求参数==>${params.toJson()}")

        val paramsEntry = originalUri.getQueryParameter("params")
        // 只加密params参数
        if (paramsEntry != null) {
            queryParams["params"] = paramsEntry.encryptV2().toString()
        }

        val uriBuilder = originalUri.buildUpon().clearQuery()
        queryParams.forEach { (key, value) ->
            uriBuilder.appendQueryParameter(key, value)
        }
        LogUtil.d("加密后请求URL==>$uriBuilder")
		return uriBuilder.toString()
	}
}
