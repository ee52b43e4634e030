/*
 * Maps an exception to a coarse failure category by scanning the exception and its whole cause
 * chain.
 */
package com.telmeno.baselibrary.network

import java.io.InterruptedIOException
import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLException

/** Coarse network failure category. */
enum class NetworkFailure {
    DNS,
    CONNECT,
    TIMEOUT,
    TLS,
    INTERRUPTED,
    OTHER
}

fun classifyNetworkFailure(error: Throwable): NetworkFailure {
    val causeChain = generateSequence(error) { it.cause }.toList()
    return when {
        // The checks run in this order over the entire chain, so an SSLException anywhere wins
        // over a DNS or socket cause.
        causeChain.any { it is SSLException } -> NetworkFailure.TLS
        causeChain.any { it is UnknownHostException } -> NetworkFailure.DNS
        // SocketTimeoutException extends InterruptedIOException, so this check must come before
        // the INTERRUPTED one. An InterruptedIOException whose message is exactly "timeout" is
        // also treated as a timeout.
        causeChain.any { it is SocketTimeoutException || it is InterruptedIOException && it.message == "timeout" } -> {
            NetworkFailure.TIMEOUT
        }
        causeChain.any { it is InterruptedIOException || it is InterruptedException } -> {
            NetworkFailure.INTERRUPTED
        }
        // ConnectException is a SocketException, so any socket error ends up here.
        causeChain.any { it is ConnectException || it is SocketException } -> NetworkFailure.CONNECT
        else -> NetworkFailure.OTHER
    }
}
