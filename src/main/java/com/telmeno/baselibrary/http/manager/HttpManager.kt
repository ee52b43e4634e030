/*
 * Builds Retrofit service proxies, each over a newly configured OkHttp client, every time create
 * is called. Interceptors registered through addInterceptor are read when a client is built, so
 * register them before create. All clients share one disk cache and one ServiceHealthStore, which
 * per-call event listeners feed.
 */
package com.telmeno.baselibrary.http.manager

import app.ssl.SslHostnameVerifier

import com.telmeno.baselibrary.config.ManageConfig
import com.telmeno.baselibrary.helper.MyAppHelper
import com.telmeno.baselibrary.http.cookie.CookieJarManager
import com.telmeno.baselibrary.http.interceptor.RetryInterceptor
import com.telmeno.baselibrary.http.interceptor.ServiceHealthEventListener
import com.telmeno.baselibrary.http.ssl.SSLSocketClient
import com.telmeno.baselibrary.log.LogUtil
import com.telmeno.baselibrary.network.NetworkUtils
import com.telmeno.baselibrary.network.ServiceHealthStore

import java.io.File
import java.util.concurrent.TimeUnit

import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * OkHttp设置
 */
object HttpManager {

    private lateinit var mRetrofit: Retrofit

    val serviceHealth = ServiceHealthStore()

    private fun createRetrofit(baseUrl: String): Retrofit {
        return Retrofit.Builder()
            .client(initOkHttpClient())
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    /**
     * 初始化OkHttpClient：设置
     */
    private fun initOkHttpClient(): OkHttpClient {
        val builder = OkHttpClient.Builder()
            .cookieJar(CookieJarManager())
            .retryOnConnectionFailure(false)
            .connectTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .callTimeout(60, TimeUnit.SECONDS)
            .eventListenerFactory {
                NetworkUtils.networkSnapshots
                // A new listener is made for each call. networkId is a lambda, so it reads the
                // snapshot when an event fires, not when the client is built.
                ServiceHealthEventListener(
                    store = serviceHealth,
                    networkId = { NetworkUtils.networkSnapshot.networkId }
                )
            }
        // Registered interceptors go in first, so they run before logging and retry, in the order
        // they were registered.
        interceptors.forEach {
            builder.addInterceptor(it)
        }
        /*SSL配置*/
        val sslParams = SSLSocketClient.createSslParams()
        builder.sslSocketFactory(
            sslParams.sslSocketFactory,
            sslParams.trustManager
        )
        /*主机信任管理*/
        builder.hostnameVerifier(SslHostnameVerifier())

        /*日志拦截器*/
        val loggingInterceptor = HttpLoggingInterceptor { message ->
            LogUtil.logI("data:${message}")
        }
        // Debug builds log full request and response bodies. Other builds log only request and
        // response lines.
        if (MyAppHelper.isDebug) {
            loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
        } else {
            loggingInterceptor.level = HttpLoggingInterceptor.Level.BASIC
        }
        builder.addInterceptor(loggingInterceptor)

        /*请求失败重连*/
        builder.addInterceptor(
            RetryInterceptor()
        )
        /*创建OkHttp文件缓存*/
        builder.cache(okHttpCache)
        return builder.build()
    }

    /*OkHttp文件缓存，所有客户端共用一个实例*/
    private val okHttpCache by lazy {
        // The limit is 10 × 1024 × 1024 = 10,485,760 bytes. The cache is lazy, so the configured
        // path is read when the first client is built.
        Cache(
            File(ManageConfig.configClient.okHttpCachePath),
            (10 * 1024 * 1024).toLong()
        )
    }

    /*拦截器*/
    private val interceptors = mutableListOf<Interceptor>()
    /**
     * Returns itself for chaining. A duplicate interceptor is added twice.
     */
    fun addInterceptor(interceptor: Interceptor): HttpManager {
        interceptors.add(interceptor)
        return this
    }

    fun <T> create(apiService: Class<T>, baseUrl: String): T {
        // Each call replaces mRetrofit with a new client, so clients share the cache but not
        // connections.
        mRetrofit = createRetrofit(baseUrl)
        return mRetrofit.create(apiService)
    }
}
