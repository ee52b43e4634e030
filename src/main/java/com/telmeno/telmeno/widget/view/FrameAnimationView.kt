/*
 * Plays a looping frame-by-frame animation from a list of drawable resource ids inside an image
 * view. A ValueAnimator turns elapsed time into frame indices and sends them into a conflated
 * channel. A coroutine started on attach reads that channel, decodes each frame off the main
 * thread through an LRU cache, scales it to fit the padded view and shows it on the main thread.
 * setFrames and setTotalDuration must be called before startAnimation, because the animator reads
 * them only when it is first created. Detaching or stopAnimation cancels the animator, closes the
 * channel, empties the cache and clears the image.
 */
package com.telmeno.telmeno.widget.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.AttributeSet
import android.util.LruCache
import android.view.animation.LinearInterpolator
import androidx.appcompat.widget.AppCompatImageView
import java.lang.ref.WeakReference
import kotlin.math.min
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FrameAnimationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {
    /**
     * Main-dispatcher scope with a SupervisorJob, created on first use and shared by every
     * frame-reader coroutine.
     */
    private val viewScope by lazy { CoroutineScope(SupervisorJob() + Dispatchers.Main) }
    private var weakContext: WeakReference<Context>? = null
    private var frameIds: List<Int> = emptyList()
    private var _totalDuration = 0L
    private var animator: ValueAnimator? = null
    private var animatorUpdateListener: ValueAnimator.AnimatorUpdateListener? = null
    private var frameIndexChannel: Channel<Int>? = null
    /**
     * Capacity counts entries, not bytes: frameIds.size capped at 100, or 100 when the list is
     * empty, fixed at whatever frameIds holds on first access.
     */
    private val bitmapCache by lazy {
        LruCache<Int, Bitmap>(
            if (frameIds.isNotEmpty()) {
                frameIds.size.coerceAtMost(100)
            } else {
                100
            }
        )
    }

    init {
        // Frame decoding reads resources through this weak reference; if it has been cleared,
        // loadBitmapAsync returns null and the frame is skipped.
        weakContext = WeakReference(context)
    }

    private fun clearCache() = apply {
        bitmapCache.evictAll()
    }

    private fun createChannel(): Channel<Int> {
        // A closed channel cannot be reused, so it is dropped and a fresh one is created below.
        if (frameIndexChannel?.isClosedForSend == true || frameIndexChannel?.isClosedForReceive == true) {
            frameIndexChannel = null
        }
        // Conflated: only the latest frame index is kept, stale frames are skipped
        frameIndexChannel = frameIndexChannel ?: Channel(Channel.CONFLATED)
        // Non-null because it was assigned on the line above.
        return frameIndexChannel!!
    }

    private fun createValueAnimator(): ValueAnimator {
        val weakView = WeakReference(this)
        val frameCount = frameIds.size
        // The value runs from 0 up to frameCount inclusive. With 10 frames over 1000 ms, the index
        // advances about every 100 ms, and the final value 10 is clamped to index 9 in the
        // listener.
        val va = ValueAnimator.ofInt(0, frameCount)
        va.duration = _totalDuration
        va.interpolator = LinearInterpolator()
        va.repeatCount = ValueAnimator.INFINITE
        val listener = ValueAnimator.AnimatorUpdateListener { animation ->
            weakView.get()?.let { view ->
                val frameIndex = (animation.animatedValue as Int).coerceAtMost(frameCount - 1)
                view.frameIndexChannel?.trySend(frameIndex)
            }
        }
        va.addUpdateListener(listener)
        // Kept so stopAnimation can remove the listener before cancelling.
        animatorUpdateListener = listener
        animator = va
        return va
    }

    private suspend fun loadBitmapAsync(frameIndex: Int): Bitmap? {
        return withContext(Dispatchers.IO) {
            // A cache hit returns at once without decoding.
            bitmapCache[frameIndex]?.let { return@withContext it }

            weakContext?.get()?.let { ctx ->
                val bm = BitmapFactory.decodeResource(ctx.resources, frameIds[frameIndex])
                bitmapCache.put(frameIndex, bm)
                bm
            }
        }
    }

    private fun scaleBitmapToViewSize(bitmap: Bitmap): Bitmap? {
        val viewWidth = width - paddingLeft - paddingRight
        val viewHeight = height - paddingTop - paddingBottom
        // Before layout the size is zero, so there is nothing to fit and the frame is skipped.
        if (viewWidth <= 0 || viewHeight <= 0) return null
        // Uniform fit: a 400x400 bitmap in a 200x100 area gives min(0.5, 0.25) = 0.25, so 100x100.
        val scale = min(
            viewWidth.toFloat() / bitmap.width,
            viewHeight.toFloat() / bitmap.height
        )
        val newWidth = (bitmap.width * scale).toInt().coerceAtLeast(1)
        val newHeight = (bitmap.height * scale).toInt().coerceAtLeast(1)
        return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true)
    }

    private fun startFrameListener() {
        val channel = createChannel()
        viewScope.launch(Dispatchers.IO) {
            for (frameIndex in channel) {
                // A failed load or scale skips this index and the loop keeps waiting. The loop
                // ends when stopAnimation closes the channel.
                val bitmap = loadBitmapAsync(frameIndex) ?: continue
                val scaledBitmap = scaleBitmapToViewSize(bitmap) ?: continue
                // Views may only be changed on the main thread.
                withContext(Dispatchers.Main) {
                    setImageBitmap(scaledBitmap)
                }
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        startFrameListener()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopAnimation()
    }

    /**
     * Returns the view for chaining. It takes effect only when a new animator is built, which
     * happens after stopAnimation.
     */
    fun setFrames(frameIds: List<Int>) = this.apply {
        this.frameIds = frameIds
    }

    fun setTotalDuration(totalDuration: Long) = this.apply {
        this._totalDuration = totalDuration
    }

    fun startAnimation() {
        // When the view is not attached, onAttachedToWindow starts the reader later.
        if (isAttachedToWindow && frameIndexChannel == null) startFrameListener()
        createChannel()
        // An existing animator is reused, so it keeps the frames and duration it was built with.
        val currentAnimator = animator ?: createValueAnimator()
        currentAnimator.start()
    }

    fun stopAnimation() = apply {
        try {
            animator?.apply {
                animatorUpdateListener?.let { removeUpdateListener(it) }
                cancel()
            }
            animator = null
            // Closing the channel ends the reader coroutine's for loop.
            frameIndexChannel?.close()
            frameIndexChannel = null
            clearCache()
            setImageDrawable(null)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
