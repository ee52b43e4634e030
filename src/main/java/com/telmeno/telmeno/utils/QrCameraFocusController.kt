/*
 * Keeps a CameraX camera focused and metered on the centre of the preview while the stream is
 * live, scanning is on and the owner is resumed. Lifecycle callbacks, stream-state changes and
 * decode misses all funnel into requestFocusIfNeeded, which gates, throttles and starts one
 * request at a time. pause() cancels any in-flight request and clears the throttle. A recent tap
 * inside the preview holds off automatic requests for a while. All shared state is touched on the
 * main thread.
 */
package com.telmeno.telmeno.utils

import android.graphics.Rect
import android.os.SystemClock
import android.util.Log
import android.view.MotionEvent
import androidx.camera.core.Camera
import androidx.camera.core.CameraControl
import androidx.camera.core.FocusMeteringAction
import androidx.camera.core.FocusMeteringResult
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit

/**
 * Periodically requests center AF/AE metering while live scanning. The AF
 * region covers 18% and the AE region 30% of the preview, and auto-cancel
 * returns both regions to automatic control.
 */
class QrCameraFocusController(
    private val preview: PreviewView,
    private val owner: LifecycleOwner,
    private val cameraProvider: () -> Camera?,
    private val isScanning: () -> Boolean
) : DefaultLifecycleObserver {

    /**
     * Request listeners run here, so they clear focusRequest on the same thread as the observers
     * and lifecycle callbacks.
     */
    private val mainExecutor = ContextCompat.getMainExecutor(preview.context)
    /**
     * Reused on every touch so no Rect is allocated per event.
     */
    private val previewBounds = Rect()

    /**
     * Holds the single in-flight request. While it is non-null, no new request starts until its
     * listener clears it or pause() cancels it.
     */
    private var focusRequest: ListenableFuture<FocusMeteringResult>? = null
    private var activeCamera: Camera? = null
    /**
     * Null means the next request is not throttled. Otherwise it holds the elapsedRealtime of the
     * last attempt.
     */
    private var lastAttemptMs: Long? = null
    /**
     * An elapsedRealtime deadline. Zero means no manual hold, because elapsedRealtime is always
     * larger.
     */
    private var manualPriorityUntilMs = 0L
    private var streaming = false

    init {
        owner.lifecycle.addObserver(this)
        preview.previewStreamState.observe(owner) { state ->
            val nowStreaming = state == PreviewView.StreamState.STREAMING
            // Only a change of stream state resets the throttle, so a freshly started stream can
            // focus at once.
            if (nowStreaming != streaming) {
                streaming = nowStreaming
                lastAttemptMs = null
            }
            if (nowStreaming) {
                requestFocusIfNeeded()
            } else {
                pause()
            }
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        requestFocusIfNeeded()
    }

    override fun onPause(owner: LifecycleOwner) {
        pause()
        // Drops any manual hold so that focus is refreshed immediately after resume.
        manualPriorityUntilMs = 0L
    }

    override fun onDestroy(owner: LifecycleOwner) {
        pause()
        // With no remembered camera, whichever camera the provider returns next is treated as new.
        activeCamera = null
    }

    /** Re-request focus when a frame was analyzed but no code was decoded. */
    fun onDecodeMiss() {
        requestFocusIfNeeded()
    }

    /** Let an explicit manual tap briefly take priority over automatic refreshes. */
    fun onPreviewTouch(event: MotionEvent) {
        // rawX and rawY are screen coordinates, so they are checked against the preview's global
        // visible rect rather than its local bounds.
        if (!streaming || !isScanning() ||
            !preview.getGlobalVisibleRect(previewBounds) || !previewBounds.contains(event.rawX.toInt(), event.rawY.toInt())
        ) return
        // For example, a tap at 10000 ms blocks automatic requests until 15000 ms.
        manualPriorityUntilMs = SystemClock.elapsedRealtime() + MANUAL_PRIORITY_MS
    }

    fun restart() {
        pause()
        manualPriorityUntilMs = 0L
        requestFocusIfNeeded()
    }

    fun pause() {
        // cancel(false) does not interrupt anything. The listener still runs, sees a
        // CancellationException and clears its reference.
        focusRequest?.cancel(false)
        focusRequest = null
        lastAttemptMs = null
    }

    private fun requestFocusIfNeeded() {
        if (!streaming || !isScanning() || preview.width == 0 || preview.height == 0 ||
            !owner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)
        ) return
        val camera = cameraProvider() ?: return
        // When the camera changes, any request started on the old camera is cancelled and the
        // throttle is reset.
        if (camera !== activeCamera) {
            pause()
            activeCamera = camera
        }

        val now = SystemClock.elapsedRealtime()
        // For example, after an attempt at 1000 ms, a call at 3000 ms returns because 2000 < 2500,
        // while a call at 3600 ms goes ahead.
        if (now < manualPriorityUntilMs || focusRequest != null ||
            (lastAttemptMs != null && now - lastAttemptMs!! < RETRY_INTERVAL_MS)
        ) return
        // This is set before the support check, so an unsupported action is retried at most once
        // per interval.
        lastAttemptMs = now

        try {
            val factory = preview.meteringPointFactory
            val centerX = preview.width / 2f
            val centerY = preview.height / 2f
            val afPoint = factory.createPoint(centerX, centerY, AF_REGION_SIZE)
            val aePoint = factory.createPoint(centerX, centerY, AE_REGION_SIZE)
            val action = FocusMeteringAction.Builder(afPoint, FocusMeteringAction.FLAG_AF)
                .addPoint(aePoint, FocusMeteringAction.FLAG_AE)
                .setAutoCancelDuration(AUTO_CANCEL_MS, TimeUnit.MILLISECONDS)
                .build()
            if (!camera.cameraInfo.isFocusMeteringSupported(action)) return

            focusRequest = camera.cameraControl.startFocusAndMetering(action).also { request ->
                request.addListener({
                    try {
                        // get() on the completed future returns at once or rethrows the way it
                        // finished.
                        request.get()
                    } catch (_: CancellationException) {
                        // Expected when pause() cancels the request.
                    } catch (error: ExecutionException) {
                        if (error.cause !is CameraControl.OperationCanceledException) {
                            Log.d(TAG, "QR focus/metering request failed", error.cause)
                        }
                    } catch (_: InterruptedException) {
                        Thread.currentThread().interrupt()
                    } finally {
                        // The identity check stops a listener from a replaced request from
                        // clearing a newer one.
                        if (focusRequest === request) focusRequest = null
                    }
                }, mainExecutor)
            }
        } catch (e: RuntimeException) {
            // Runtime failures while building or starting the action are only logged, and
            // lastAttemptMs still throttles the next try.
            Log.d(TAG, "QR focus/metering unavailable", e)
        }
    }

    private companion object {
        const val TAG = "QrCameraFocus"
        const val AF_REGION_SIZE = 0.18f
        const val AE_REGION_SIZE = 0.30f
        /**
         * The auto-cancel time of 1.5 s is shorter than the 2.5 s retry interval.
         */
        const val AUTO_CANCEL_MS = 1_500L
        const val RETRY_INTERVAL_MS = 2_500L
        const val MANUAL_PRIORITY_MS = 5_000L
    }
}
