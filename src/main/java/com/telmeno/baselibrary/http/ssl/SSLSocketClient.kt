package com.telmeno.baselibrary.http.ssl

import java.security.KeyStore
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSession
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

/**
 * HTTPS 配置：系统信任的证书与系统的主机名校验
 */
object SSLSocketClient {

    class SslParams(
        val sslSocketFactory: SSLSocketFactory,
        val trustManager: X509TrustManager
    )

    /**
     * A TLS socket factory backed by the platform's trusted certificates.
     */
    fun createSslParams(): SslParams {
        val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        factory.init(null as KeyStore?)
        val trustManager = factory.trustManagers.filterIsInstance<X509TrustManager>().first()
        val sslContext = SSLContext.getInstance("TLS")
        sslContext.init(null, arrayOf(trustManager), null)
        return SslParams(sslContext.socketFactory, trustManager)
    }

    @JvmStatic
    fun verifyHostname(hostName: String?, session: SSLSession?): Boolean {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostName, session)
    }
}
