package com.telmeno.baselibrary.http.interceptor

import com.telmeno.baselibrary.network.NetworkFailure
import com.telmeno.baselibrary.network.ServiceHealthStore
import com.telmeno.baselibrary.network.classifyNetworkFailure
import java.io.IOException
import okhttp3.Call
import okhttp3.EventListener
import okhttp3.HttpUrl
import okhttp3.Request
import okhttp3.Response

/** Records response codes and call failures per origin in the shared [ServiceHealthStore]. */
class ServiceHealthEventListener(
    private val store: ServiceHealthStore,
    private val networkId: () -> Long?,
) : EventListener() {
    /**
     * origin is where a failure is charged, and null means the failure is not recorded.
     */
    private var startedNetworkId: Long? = null
    private var origin: String? = null
    private var originHost: String? = null

    override fun callStart(call: Call) {
        // The network id at call start is kept, and the id at record time is passed next to it.
        startedNetworkId = networkId()
        origin = call.request().url.origin()
        originHost = call.request().url.host
    }

    override fun dnsStart(call: Call, domainName: String) {
        // A lookup for another host means the current origin is no longer known.
        if (originHost != domainName) origin = null
    }

    override fun requestHeadersEnd(call: Call, request: Request) {
        origin = request.url.origin()
        originHost = request.url.host
    }

    override fun responseHeadersEnd(call: Call, response: Response) {
        origin = response.request.url.origin()
        originHost = response.request.url.host
        store.record(
            origin = origin.orEmpty(),
            startedNetworkId = startedNetworkId,
            currentNetworkId = networkId(),
            httpCode = response.code,
            failure = null,
        )
        // Follow the redirect target so a later failure is attributed to it.
        if (response.isRedirect) {
            // Location is resolved against the request URL. If the header is missing or cannot be
            // resolved, origin becomes null.
            val target = response.header("Location")?.let { response.request.url.resolve(it) }
            origin = target?.origin()
            originHost = target?.host
        }
    }

    override fun callFailed(call: Call, ioe: IOException) {
        val failure = classifyNetworkFailure(ioe)
        // A cancellation is not evidence that the service is unhealthy.
        if (call.isCanceled() && failure != NetworkFailure.TIMEOUT) return
        store.record(
            origin = origin ?: return,
            startedNetworkId = startedNetworkId,
            currentNetworkId = networkId(),
            httpCode = null,
            failure = failure,
        )
    }

    private fun HttpUrl.origin(): String {
        val authority = if (host.contains(':')) "[$host]" else host
        return "$scheme://$authority:$port"
    }
}
