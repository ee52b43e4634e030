/*
 * Runs one device log transfer into a given file and turns a callback-driven SDK exchange into a
 * single suspending result of SUCCESS, FAILED or DISCONNECTED. collect checks support, prepares
 * the target file and registers a listener that completes a shared CompletableDeferred. It then
 * issues the request and polls until that deferred completes, the link drops or the timeout
 * passes. A shared AtomicBoolean makes overlapping calls return FAILED at once. The finally block
 * removes the listener, cancels sending when an accepted request got no answer, and releases the
 * flag.
 */
package com.telmeno.telmeno.feedback

import com.telmeno.telmeno.telmeno.TelmenoSDK
import com.telmeno.telmeno.telmeno.extFeedbackDmDevice
import com.telmeno.telmeno.telmeno.globalCancelSending
import com.telmeno.telmeno.common.devices.manager.DevicesManager
import com.telmeno.telmeno.common.otg.OtgDeviceContext
import com.telmeno.telmeno.config.AppConfig
import com.telmeno.baselibrary.log.LogUtil
import com.telmeno.sdk.Telmeno
import com.google.gson.JsonParser
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeoutOrNull
import java.io.File
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean

object DmFeedbackCollector {
    enum class Result { SUCCESS, FAILED, DISCONNECTED }

    /**
     * 15 × 60 × 1000 = 900,000 ms, the longest wait for the device's answer.
     */
    private const val TRANSFER_TIMEOUT_MS = 15 * 60 * 1000L
    private val collecting = AtomicBoolean(false)

    /**
     * Yields null when the data is not a JSON object, lacks "status", or holds a non-numeric
     * value, because the thrown exception is swallowed.
     */
    private fun status(data: String): Int? = runCatching {
        JsonParser.parseString(data).asJsonObject.get("status")?.asInt
    }.getOrNull()

    suspend fun collect(file: File): Result {
        // Only one collection may run at a time.
        if (!collecting.compareAndSet(false, true)) return Result.FAILED

        val response = CompletableDeferred<Result>()
        // 410 reports the transfer outcome, 203 a lost connection.
        val listener = Telmeno.OnTelmenoListener { cmdCode, data ->
            when (cmdCode) {
                410 -> {
                    // Link state is checked first, so an answer arriving after the link dropped
                    // counts as DISCONNECTED even with status 0.
                    val outcome = if (!DevicesManager.isConnectDevice) {
                        Result.DISCONNECTED
                    } else if (status(data) == 0) {
                        Result.SUCCESS
                    } else {
                        Result.FAILED
                    }
                    // complete keeps only the first value, so later callbacks for either code are
                    // ignored.
                    response.complete(outcome)
                }
                203 -> response.complete(Result.DISCONNECTED)
            }
            null
        }
        // These two flags let finally decide whether a pending send must be cancelled.
        var requestAccepted = false
        var responseCompleted = false
        try {
            if (!isSupported()) return Result.DISCONNECTED
            val parent = file.parentFile
            // A failed check throws IllegalStateException, which the generic catch below turns
            // into FAILED.
            check(parent != null && (parent.isDirectory || parent.mkdirs()))
            // Removes a leftover file so an earlier run's output cannot pass the size check after
            // the transfer.
            file.takeIf { it.exists() }?.let { check(it.delete()) }
            TelmenoSDK.registerOnTelmenoListener(listener)
            // Checked again after registering, because the link may have dropped meanwhile;
            // finally still unregisters.
            if (!isSupported()) return Result.DISCONNECTED

            // Only status 0 means the request was queued; an unparseable reply gives null and so
            // FAILED.
            val queued = status(extFeedbackDmDevice(TelmenoSDK.telmeno, file.absolutePath))
            if (queued != 0) return Result.FAILED
            requestAccepted = true

            // Wait for the device's response while the link stays up.
            var result = withTimeoutOrNull(TRANSFER_TIMEOUT_MS) {
                // Polling every 200 ms notices a dropped link even when code 203 never arrives.
                while (!response.isCompleted && DevicesManager.isConnectDevice) delay(200)
                if (response.isCompleted) response.await() else Result.DISCONNECTED
            } ?: Result.FAILED
            responseCompleted = response.isCompleted
            // For example, status 0 with a 0-byte file still ends as FAILED.
            if (result == Result.SUCCESS && (!file.isFile || file.length() == 0L)) result = Result.FAILED
            return result
        } catch (e: CancellationException) {
            // Rethrown so coroutine cancellation propagates; finally still unregisters and resets
            // the flag.
            throw e
        } catch (e: Exception) {
            LogUtil.e(e)
            return Result.FAILED
        } finally {
            TelmenoSDK.removeOnTelmenoListener(listener)
            try {
                if (requestAccepted && !responseCompleted) {
                    // Errors are only logged so that the flag below is still reset.
                    runCatching { globalCancelSending(TelmenoSDK.telmeno) }
                        .onFailure { LogUtil.e(it) }
                }
            } finally {
                collecting.set(false)
            }
        }
    }

    /**
     * Uses the connected device's name, falls back to the Bluetooth devices name, then to an empty
     * string.
     */
    fun isSupported(): Boolean {
        if (OtgDeviceContext.isOtgMode) return false
        val manager = DevicesManager
        if (!manager.isConnectDevice) return false
        val nameJudge = manager.device?.name?.takeIf { it.isNotBlank() }
            ?: manager.bluetoothDevices?.devicesName.orEmpty()
        return isSupportedDevice(nameJudge)
    }

    /**
     * Matches by substring, so a name only needs to contain one of the three configured markers.
     */
    internal fun isSupportedDevice(name: String): Boolean =
        listOf(
            AppConfig.BTNAMEJUDGE_DM5900,
            AppConfig.BTNAMEJUDGE_DM5970,
            AppConfig.BTNAMEJUDGE_HK1008
        ).any(name::contains)
}
