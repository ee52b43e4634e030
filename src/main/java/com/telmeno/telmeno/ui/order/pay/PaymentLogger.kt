/*
 * Writes tagged, numbered log lines for one payment flow at a time, masking identifiers and
 * credentials before they reach the log. startFlow builds a flow id from the current time and a
 * running sequence, both in base 36. It stores that id as shared state and resets the per-flow
 * event counter. Every later step, warning or error goes through decorate, which stamps the flow
 * id, a zero-padded event number and the thread name, then redacts secrets. The id and counters
 * are process-wide, so starting a new flow relabels events logged from any thread afterwards.
 */
package com.telmeno.telmeno.ui.order.pay

import android.content.Intent
import com.telmeno.baselibrary.log.LogUtil
import java.util.concurrent.atomic.AtomicLong

object PaymentLogger {
    private const val TAG = "PaymentFlow"
    private const val NO_FLOW = "none"

    /**
     * Never reset, so two flows started in the same millisecond still get ids that differ after
     * the dash.
     */
    private val flowCounter = AtomicLong(0L)
    private val eventCounter = AtomicLong(0L)
    /**
     * Volatile so an id set by startFlow on one thread is read by decorate on another; stays
     * "none" until the first flow starts.
     */
    @Volatile
    private var currentFlowId: String = NO_FLOW

    fun startFlow(source: String, details: String? = null): String {
        val timePart = System.currentTimeMillis().toString(36)
        val sequencePart = flowCounter.incrementAndGet().toString(36)
        currentFlowId = "$timePart-$sequencePart"
        // Reset before FLOW_START is logged, so that event is numbered 001.
        eventCounter.set(0L)
        val suffix = details?.let { ", $it" }.orEmpty()
        logStep("FLOW_START", "source=$source$suffix")
        return currentFlowId
    }

    fun finishFlow(result: String, details: String? = null) {
        val suffix = details?.let { ", $it" }.orEmpty()
        logStep("FLOW_END", "result=$result$suffix")
    }

    fun currentLogFilePath(): String = LogUtil.getTodayLogFile().absolutePath

    fun logStep(step: String, details: String? = null) {
        val message = if (details.isNullOrEmpty()) {
            "[$step]"
        } else {
            "[$step] -> $details"
        }
        val decoratedMessage = decorate(message)
        // Each step is logged twice: once at debug level, and once at info level with file writing
        // on.
        LogUtil.d(decoratedMessage, tag = TAG)
        LogUtil.i(decoratedMessage, tag = TAG, writeToFile = true)
    }

    fun logWarning(step: String, warning: String) {
        LogUtil.w(decorate("[$step] Warning: $warning"), tag = TAG, writeToFile = true)
    }

    fun logError(step: String, error: String? = null, throwable: Throwable? = null) {
        val content = decorate("[$step] Error: ${error ?: "Unknown error"}")
        LogUtil.e(content, throwable = throwable, tag = TAG, writeToFile = true)
    }

    fun maskAccount(value: String?): String {
        val raw = value.orEmpty()
        if (raw.isEmpty()) return "<empty>"
        val atIndex = raw.indexOf('@')
        if (atIndex > 0) {
            val prefix = raw.take(2)
            val suffix = raw.substring(atIndex)
            return "$prefix***$suffix"
        }
        return maskIdentifier(raw)
    }

    fun maskIdentifier(value: String?): String {
        val raw = value.orEmpty()
        if (raw.isEmpty()) return "<empty>"
        // Seven or fewer characters are hidden entirely, since keeping 3 plus 4 would show the
        // whole value; "12345678" becomes "123***5678".
        if (raw.length <= 7) return "***"
        return "${raw.take(3)}***${raw.takeLast(4)}"
    }

    fun describeIntent(intent: Intent): String {
        val uri = intent.data
        val action = intent.action
        val scheme = uri?.scheme
        val host = uri?.host
        val path = uri?.path
        val opType = uri?.getQueryParameter("opType")
        // Flags are written in hex.
        val flags = intent.flags.toString(16)
        return "action=$action, scheme=$scheme, host=$host, path=$path, opType=$opType, flags=0x$flags"
    }

    private fun decorate(message: String): String {
        // Numbers pad to three digits, so 7 becomes "007"; past 999 they simply grow wider.
        val eventId = eventCounter.incrementAndGet().toString().padStart(3, '0')
        val flowId = currentFlowId
        val threadName = Thread.currentThread().name
        return "[flow=$flowId][event=$eventId][thread=$threadName] ${redactSecrets(message)}"
    }

    // Masks credential values, first in JSON form ("token":"..."), then in key=value / key: value form.
    private fun redactSecrets(message: String): String {
        val jsonRedacted = Regex("(?i)(\"(?:token|access_token|client_secret|secret|authorization)\"\\s*:\\s*\")[^\"]*(\")")
            .replace(message) { match ->
                "${match.groupValues[1]}***${match.groupValues[2]}"
            }
        // The value, including a leading auth scheme word such as "Bearer", ends at a comma or
        // whitespace, and the separator is rewritten as '=': "token:
        // abc" becomes "token=***".
        return Regex("(?i)\\b(token|access_token|client_secret|secret|authorization)\\s*[=:]\\s*(?:(?:Bearer|Basic|Digest|Token)\\s+)?[^,\\s]+")
            .replace(jsonRedacted) { match ->
                "${match.groupValues[1]}=***"
            }
    }
}
