/*
 * Wraps each eligible call in a loop that checks for cancellation, runs one attempt and judges it
 * by its status code or its IOException. A retryable outcome gets a delay from
 * parseRetryAfterMillis or from jittered backoff, which is checked against the attempt limit and
 * the time budget. The loop then either ends with the last result or sleeps in short cancellable
 * slices. All per-call state lives in locals of intercept, and the constructor fields are
 * read-only.
 */
package com.telmeno.baselibrary.http.interceptor

import com.telmeno.baselibrary.network.NetworkFailure
import com.telmeno.baselibrary.network.classifyNetworkFailure
import java.io.EOFException
import java.io.IOException
import java.io.InterruptedIOException
import java.net.ProtocolException
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.concurrent.TimeUnit
import kotlin.random.Random
import kotlin.sequences.constrainOnce
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Retries transient failures of GET and HEAD requests without a body.
 *
 * Failed transport attempts and responses with status 408, 429, 502, 503 or 504 are retried.
 * Defaults: 500ms jittered exponential backoff (capped at 2s per wait) and a 5s retry budget.
 * A `Retry-After` header replaces the backoff. Waiting blocks the calling thread.
 */
class RetryInterceptor(
    private val maxAttempts: Int = 3,
    initialDelay: Long = 500,
    timeUnit: TimeUnit = TimeUnit.MILLISECONDS,
    private val retryBudgetMillis: Long = 5_000,
) : Interceptor {
    private val baseDelayMillis = timeUnit.toMillis(initialDelay)

    init {
        // Out-of-range settings throw IllegalArgumentException at construction; these caps also
        // keep the shift below from overflowing (at most 60,000 ms times 512).
        require(maxAttempts in 1..10)
        require(baseDelayMillis in 0..60_000)
        require(retryBudgetMillis in 0..60_000)
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        if (request.method !in setOf("GET", "HEAD") || request.body != null) {
            return chain.proceed(request)
        }
        // The budget runs on the monotonic clock from the first attempt, so wall-clock changes do
        // not affect it.
        val retryStartedAt = System.nanoTime()
        var attempt = 0
        var lastException: IOException? = null
        var lastResponse: Response? = null

        while (true) {
            checkCancellation(chain)
            attempt += 1
            try {
                val response = chain.proceed(request)
                lastResponse = response
                // After each attempt exactly one of lastResponse and lastException is set, which
                // is why the exception is non-null whenever no response exists at exit.
                lastException = null
                if (response.code !in retryableHttpCodes) return response
            } catch (error: IOException) {
                lastException = error
                lastResponse = null
                if (!isRetryableFailure(error)) throw error
            }

            val elapsedMillis = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - retryStartedAt)
            val remainingBudgetMillis = retryBudgetMillis - elapsedMillis
            val retryAfterHeader = lastResponse?.header("Retry-After")
            val retryAfterDelay = retryAfterHeader?.let { parseRetryAfterMillis(it) }
            // With the defaults, attempts 1, 2 and 3 give ceilings of 500, 1000 and 2000 ms;
            // attempt 4 would reach 4000 and is capped to 2000.
            val exponentialDelay = (baseDelayMillis * (1L shl (attempt - 1)))
                .coerceAtMost(2_000)
            // A parsed Retry-After wins even when it is zero; otherwise the wait is uniform
            // between 0 and the ceiling, inclusive.
            val delayMillis = retryAfterDelay ?: if (exponentialDelay == 0L) {
                0
            } else {
                Random.nextLong(exponentialDelay + 1)
            }

            // An unparsable Retry-After header stops retrying.
            if (attempt >= maxAttempts ||
                remainingBudgetMillis <= 0 ||
                delayMillis >= remainingBudgetMillis ||
                (retryAfterHeader != null && retryAfterDelay == null)
            ) {
                // The final response is returned still open, so the caller must close it.
                lastResponse?.let { return it }
                throw lastException!!
            }

            // Closing the discarded response releases its connection before the next attempt.
            lastResponse?.close()

            sleepCancellable(chain, delayMillis)
        }
    }

    private fun checkCancellation(chain: Interceptor.Chain) {
        if (chain.call().isCanceled() || Thread.currentThread().isInterrupted) {
            throw InterruptedIOException("Call canceled or interrupted")
        }
    }

    private fun sleepCancellable(chain: Interceptor.Chain, delayMillis: Long) {
        val deadlineNanos = System.nanoTime() + TimeUnit.MILLISECONDS.toNanos(delayMillis)
        while (true) {
            checkCancellation(chain)
            val remainingMillis = TimeUnit.NANOSECONDS.toMillis(
                deadlineNanos - System.nanoTime()
            )
            if (remainingMillis <= 0) return
            try {
                // Slices of at most 100 ms let a cancellation be noticed between sleeps.
                Thread.sleep(minOf(remainingMillis, 100))
            } catch (error: InterruptedException) {
                // Restores the interrupt flag that sleep cleared.
                Thread.currentThread().interrupt()
                throw InterruptedIOException("Retry interrupted").apply { initCause(error) }
            }
        }
    }

    internal fun isRetryableFailure(error: IOException): Boolean {
        // Protocol errors are never retried; otherwise an EOFException anywhere in the cause chain
        // is.
        if (error is ProtocolException) return false
        return classifyNetworkFailure(error) in setOf(
            NetworkFailure.DNS,
            NetworkFailure.CONNECT,
            NetworkFailure.TIMEOUT,
        ) || generateSequence<Throwable>(error) { it.cause }.constrainOnce().any { it is EOFException }
    }

    /**
     * For example, "120" yields 120,000 ms. Negative or too-large numbers fall through to the date
     * parse, which fails and gives null, and an HTTP date in the past yields 0.
     */
    internal fun parseRetryAfterMillis(value: String): Long? = value.toLongOrNull()
        ?.takeIf { it in 0..Long.MAX_VALUE / 1_000 }
        ?.times(1_000)
        ?: runCatching {
            val retryAt = ZonedDateTime.parse(value, DateTimeFormatter.RFC_1123_DATE_TIME)
                .toInstant()
                .toEpochMilli()
            (retryAt - System.currentTimeMillis()).coerceAtLeast(0)
        }.getOrNull()

    private companion object {
        val retryableHttpCodes = setOf(408, 429, 502, 503, 504)
    }
}
