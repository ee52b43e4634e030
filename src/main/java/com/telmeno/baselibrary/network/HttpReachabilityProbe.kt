/*
 * Probes the given URLs in order with a plain GET and stops at the first that answers. Any status
 * from 200 to 599, including redirects and server errors, counts as reachable. Connection failures
 * and security errors count as unreachable.
 */
package com.telmeno.baselibrary.network

import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

/**
 * Checks HTTP reachability of a list of endpoints.
 *
 * The probe returns as soon as one endpoint answers with any HTTP status from 200 to 599.
 */
class HttpReachabilityProbe(
    private val openConnection: (URL) -> HttpURLConnection = { url ->
        url.openConnection() as HttpURLConnection
    }
) {
    fun canAccess(
        endpoints: List<String>,
        checkCancellation: () -> Unit = {}
    ): Boolean {
        for (endpoint in endpoints) {
            // The check runs before and after each probe, so a callback that throws can stop the
            // loop before the next endpoint is tried.
            checkCancellation()
            val reachable = tryAccess(endpoint)
            checkCancellation()
            if (reachable) {
                return true
            }
        }
        return false
    }

    private fun tryAccess(endpoint: String): Boolean {
        var connection: HttpURLConnection? = null
        return try {
            // A malformed URL throws MalformedURLException, which is an IOException, so that
            // endpoint counts as unreachable.
            connection = openConnection(URL(endpoint)).apply {
                connectTimeout = 3000
                readTimeout = 3000
                requestMethod = "GET"
                useCaches = false
                // A 3xx reply is returned as is, without following the redirect, and falls within
                // the accepted range.
                instanceFollowRedirects = false
                setRequestProperty("User-Agent", "Mozilla/5.0 (Android) OkHttp")
            }
            connection.responseCode in 200..599
        } catch (_: IOException) {
            false
        } catch (_: SecurityException) {
            false
        } finally {
            connection?.disconnect()
        }
    }
}
