/*
 * Keeps STS credentials stored in AppDataStore and builds one OSS client that signs requests
 * through a shared credential provider. Each of the four credential properties reads its stored
 * string on first access and writes it back when assigned. initializeOSSFederationToken seeds the
 * provider from the stored values when all four are present and the expiration parses. It then
 * asks the provider for a token in every case, and skips seeding when a value is blank or the
 * expiration is malformed.
 */
package com.telmeno.telmeno.download

import android.annotation.SuppressLint
import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken
import app.ssl.SslHostnameVerifier
import com.telmeno.telmeno.delegate.LazyCacheSync
import com.telmeno.baselibrary.helper.MyAppHelper
import com.telmeno.baselibrary.http.ssl.SSLSocketClient
import com.telmeno.baselibrary.log.LogUtil
import com.telmeno.baselibrary.storage.datastore.AppDataStore
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient

@SuppressLint("StaticFieldLeak")
object OssStsManager {
    private val TAG: String = OssStsManager::class.java.simpleName
    private const val ACCESS_KEY_ID_KEY = "AccessKeyId"
    private const val SECURITY_TOKEN_KEY = "SecurityToken"
    private const val EXPIRATION_KEY = "Expiration"
    private const val ACCESS_KEY_SECRET_KEY = "AccessKeySecret"

    /**
     * Parsed strictly as UTC; the result in milliseconds is divided by 1000, so 1,700,000,000,500
     * ms becomes 1,700,000,000 s.
     */
    private const val OSS_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss"

    var accessKeyId by LazyCacheSync(loader = { AppDataStore.getData(ACCESS_KEY_ID_KEY, "") }, saver = {
        AppDataStore.putData(ACCESS_KEY_ID_KEY, it)
    })
    var securityToken by LazyCacheSync(loader = { AppDataStore.getData(SECURITY_TOKEN_KEY, "") }, saver = {
        AppDataStore.putData(SECURITY_TOKEN_KEY, it)
    })
    var expiration by LazyCacheSync(loader = { AppDataStore.getData(EXPIRATION_KEY, "") }, saver = {
        AppDataStore.putData(EXPIRATION_KEY, it)
    })
    var accessKeySecret by LazyCacheSync(loader = { AppDataStore.getData(ACCESS_KEY_SECRET_KEY, "") }, saver = {
        AppDataStore.putData(ACCESS_KEY_SECRET_KEY, it)
    })

    /**
     * The same instance goes to mOSSClient and is seeded by initializeOSSFederationToken, so
     * seeding changes the credentials the client uses.
     */
    private val credentialProvider: MyOSSFederationCredentialProvider by lazy {
        MyOSSFederationCredentialProvider()
    }

    val mOSSClient: OSSClient by lazy {
        val conf = ClientConfiguration().apply {
            connectionTimeout = 15 * 1000 // 连接超时时间为15秒
            socketTimeout = 30 * 1000 // Socket 超时时间为30秒
            maxConcurrentRequest = 5 // 最大并发请求数
            maxLogSize = 10L * 1024 * 1024 // 日志大小10M
            maxErrorRetry = 2 // 异常重试次数2次
            isFollowRedirectsEnable = false // 关闭重定向
            val sslParams = SSLSocketClient.createSslParams()
            // Redirect handling reuses the flag set above, so it stays off, and the timeouts reuse
            // the 15000 and 30000 millisecond values. OkHttp's own connection retry is disabled,
            // leaving retries to maxErrorRetry.
            okHttpClient = OkHttpClient.Builder()
                .followRedirects(isFollowRedirectsEnable)
                .followSslRedirects(isFollowRedirectsEnable)
                .retryOnConnectionFailure(false)
                .connectTimeout(connectionTimeout.toLong(), TimeUnit.MILLISECONDS)
                .readTimeout(socketTimeout.toLong(), TimeUnit.MILLISECONDS)
                .writeTimeout(socketTimeout.toLong(), TimeUnit.MILLISECONDS)
                .sslSocketFactory(sslParams.sslSocketFactory, sslParams.trustManager)
                .hostnameVerifier(SslHostnameVerifier())
                .build()
        }
        // Uses the endpoint from the system property when it is set, otherwise the built-in
        // default.
        OSSClient(MyAppHelper.application, System.getProperty("telmeno.oss.endpoint") ?: "oss-cn-hongkong.aliyuncs.com", credentialProvider, conf)
    }

    fun initializeOSSFederationToken() {
        LogUtil.d(tag = TAG, msg = "初始化OSSFederationToken")
        // A single blank value skips seeding and goes straight to fetching.
        val initTokenAvailable = listOf(accessKeyId, accessKeySecret, securityToken, expiration).all { it.isNotBlank() }
        if (!initTokenAvailable) {
            credentialProvider.getFederationToken()
            return
        }

        try {
            val formatter = SimpleDateFormat(OSS_DATE_FORMAT, Locale.US).apply {
                timeZone = TimeZone.getTimeZone("UTC")
                isLenient = false
            }
            // A null parse result is turned into a ParseException, so it takes the same logged
            // path as a malformed string.
            val expirationSeconds = formatter.parse(expiration.trim())?.time?.div(1000)
                ?: throw ParseException("Missing STS expiration", 0)
            credentialProvider.setInitToken(
                OSSFederationToken(accessKeyId, accessKeySecret, securityToken, expirationSeconds)
            )
        } catch (e: ParseException) {
            LogUtil.w(
                tag = TAG,
                msg = "本地 STS 过期时间无效，重新获取凭证",
                throwable = e,
            )
        }
        // Reached after seeding and after a parse failure alike.
        credentialProvider.getFederationToken()
    }

}
