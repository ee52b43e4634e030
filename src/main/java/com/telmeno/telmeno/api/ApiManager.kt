/*
 * Exposes two lazily built ApiInterface clients, for URL_PREFIX and URL_PREFIX_8081, through
 * HttpManager; the init block adds three interceptors on first access to the object, before either
 * lazy client is created.
 */
package com.telmeno.telmeno.api

import com.telmeno.telmeno.api.interceptor.GlobalErrorInterceptor
import com.telmeno.telmeno.api.interceptor.RequestEncryptInterceptor
import com.telmeno.telmeno.api.interceptor.ResponseDecryptInterceptor
import com.telmeno.telmeno.constant.HttpConstant
import com.telmeno.baselibrary.http.manager.HttpManager

object ApiManager {
    val api: ApiInterface by lazy {
        HttpManager.create(ApiInterface::class.java, HttpConstant.URL_PREFIX)
    }

    val api8081: ApiInterface by lazy {
        HttpManager.create(ApiInterface::class.java, HttpConstant.URL_PREFIX_8081)
    }

    /**
     * JvmName avoids a JVM signature clash with the getApi getter generated for the api property.
     */
    @JvmName("apiInstance")
    fun getApi(): ApiInterface = api

    init {

        HttpManager.addInterceptor(GlobalErrorInterceptor())
        HttpManager.addInterceptor(RequestEncryptInterceptor())
        HttpManager.addInterceptor(ResponseDecryptInterceptor())
    }
}
