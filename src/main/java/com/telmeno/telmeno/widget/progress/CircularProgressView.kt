/*
 * Draws a progress ring over a fixed background image, with a centre picture that is either an
 * animated drawable loaded by Glide, a static drawable, or nothing. The public state methods
 * (initial, scanning, completed, show image, clear) set progress, displayMode and
 * shouldPlayAnimation, then start or stop the frame loop. onDraw reads displayMode to choose the
 * centre drawable. The animation runs only while both shouldPlayAnimation and isAnimationRunning
 * are true, and it is turned off by visibility changes, by detaching, and when Glide clears the
 * load. The ring and content radii are set in onSizeChanged, so nothing is sized until the first
 * size pass.
 */
package com.telmeno.telmeno.widget.progress

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.SweepGradient
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Choreographer
import android.view.View
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.telmeno.telmeno.R
import com.telmeno.baselibrary.ext.dp
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

class CircularProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    enum class DisplayMode { ANIMATED, STATIC, NONE }

    var max: Float = 100f
        set(value) {
            // Clamped to at least 1 so that progress / max in onDraw can never divide by zero.
            field = value.coerceAtLeast(1f)
            invalidate()
        }

    var progress: Float = 0f
        set(value) {
            // Clamped against the current max, so a caller that changes both must set max first,
            // as initAttributes does.
            field = value.coerceIn(0f, max)
            invalidate()
        }

    // 这里需要确保 R.mipmap.ic_special_car_whole_inspect_circle_bg 资源是存在的！
    private val bgDrawable: Drawable? = ContextCompat.getDrawable(context, R.mipmap.ic_special_car_whole_inspect_circle_bg)
    
    /**
     * Also used in onSizeChanged to place the ring's centre line half a stroke outside the content
     * circle, so the ring's inner edge meets the centre picture.
     */
    private val ringStrokeWidth = 10f.dp()
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = ringStrokeWidth
        strokeCap = Paint.Cap.ROUND
    }

    private var centerX = 0f
    private var centerY = 0f
    private var progressRingRadius = 0f
    private var contentRadius = 0f

    private var staticDrawable: Drawable? = null
    private var animatedDrawable: Drawable? = null

    private var isAnimationRunning = false
    private var shouldPlayAnimation = false
    private var displayMode = DisplayMode.ANIMATED

    private val choreographer = Choreographer.getInstance()
    /**
     * Reposts itself on every vsync while both flags hold, invalidating the view each frame;
     * clearing either flag ends the loop at the next frame.
     */
    private val animationFrameCallback = object : Choreographer.FrameCallback {
        override fun doFrame(frameTimeNanos: Long) {
            if (isAnimationRunning && shouldPlayAnimation) {
                (animatedDrawable as? Animatable)?.start() 
                invalidate()
                choreographer.postFrameCallback(this)
            }
        }
    }

    init {
        setLayerType(LAYER_TYPE_HARDWARE, null)
        initAttributes(context, attrs, defStyleAttr)
        initGradient(context)
    }

    private fun initAttributes(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        context.obtainStyledAttributes(attrs, R.styleable.CircularProgressView, defStyleAttr, 0).apply {
            try {
                max = getFloat(R.styleable.CircularProgressView_max, 100f)
                // Read after max so that the progress setter clamps against the XML max; for
                // example, max 50 and progress 80 store 50.
                progress = getFloat(R.styleable.CircularProgressView_progress, 0f)
                val imageResId = getResourceId(R.styleable.CircularProgressView_image, 0)
                // An id of 0 means the attribute was absent, so no animation is loaded and the
                // centre stays empty.
                if (imageResId != 0) { setInitialState(imageResId) }
            } finally { recycle() }
        }
    }

    private fun initGradient(context: Context) {
        val colors = intArrayOf(
            ContextCompat.getColor(context, R.color.speed_circleprogress_start_color),
            ContextCompat.getColor(context, R.color.speed_circleprogress_middle_color),
            ContextCompat.getColor(context, R.color.speed_circleprogress_end_color),
            ContextCompat.getColor(context, R.color.speed_circleprogress_start_color)
        )
        // The first colour is used below 0.1 and again at 1, so the colours match where the sweep
        // wraps round a full turn.
        val positions = floatArrayOf(0.1f, 0.25f, 0.6f, 1f)
        // Centred at the origin because onDraw translates the canvas to the view centre before
        // drawing the arc.
        progressPaint.shader = SweepGradient(0f, 0f, colors, positions)
    }

    private fun loadAnimation(@DrawableRes resId: Int) {
        Glide.with(this).asDrawable().load(resId).into(object : CustomTarget<Drawable>() {
            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                // Setting the view as the drawable's callback sends the drawable's invalidate and
                // frame scheduling requests to this view.
                resource.callback = this@CircularProgressView
                animatedDrawable = resource
                // If scanning was requested before the load finished, the pending animation starts
                // here; otherwise the drawable is kept stopped until startGif or setScanningState.
                if (shouldPlayAnimation && visibility == VISIBLE) {
                    startAnimationInternal()
                } else {
                    (resource as? Animatable)?.stop()
                }
                invalidate()
            }

            // Drops the drawable and its callback when Glide releases the resource, so a released
            // drawable is neither drawn nor animated.
            override fun onLoadCleared(placeholder: Drawable?) {
                stopAnimationInternal()
                animatedDrawable?.callback = null
                animatedDrawable = null
            }
        })
    }

    private fun startAnimationInternal() {
        // Guards against posting the frame callback twice and against starting before Glide has
        // delivered the drawable; in that case onResourceReady starts it on arrival.
        if (!isAnimationRunning && animatedDrawable != null) {
            isAnimationRunning = true
            choreographer.postFrameCallback(animationFrameCallback)
        }
    }

    private fun stopAnimationInternal() {
        isAnimationRunning = false
        (animatedDrawable as? Animatable)?.stop()
        // Removing the pending callback stops the loop at once, instead of waiting for doFrame to
        // see the cleared flag.
        choreographer.removeFrameCallback(animationFrameCallback)
    }

    fun clearCenterContent() {
        shouldPlayAnimation = false
        stopAnimationInternal()
        // The background and ring are still drawn; only the centre picture is hidden.
        displayMode = DisplayMode.NONE
        invalidate()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Only the running state is cleared and shouldPlayAnimation is kept, so a later change to
        // VISIBLE restarts the loop.
        stopAnimationInternal()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        bgDrawable?.setBounds(0, 0, width, height)
        bgDrawable?.draw(canvas)

        // Angles run clockwise from the right, so starting at 90 puts the arc's start at the
        // bottom; progress 25 of max 100 gives a 90 degree sweep that ends at the left.
        val sweep = progress / max * 360f
        canvas.save()
        canvas.translate(centerX, centerY)
        canvas.drawArc(-progressRingRadius, -progressRingRadius, progressRingRadius, progressRingRadius, 90f, sweep, false, progressPaint)
        canvas.restore()

        // The centre drawable is squared to the content circle's diameter, kept at least 1 px so
        // its bounds are never empty before the radii are set.
        val diameter = (contentRadius * 2).toInt().coerceAtLeast(1)
        val left = (centerX - contentRadius).toInt()
        val top = (centerY - contentRadius).toInt()
        val bounds = Rect(left, top, left + diameter, top + diameter)

        when (displayMode) {
            DisplayMode.ANIMATED -> {
                animatedDrawable?.setBounds(bounds)
                animatedDrawable?.draw(canvas)
            }
            DisplayMode.STATIC -> {
                staticDrawable?.setBounds(bounds)
                staticDrawable?.draw(canvas)
            }
            DisplayMode.NONE -> { }
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        centerX = w / 2f
        centerY = h / 2f
        bgDrawable?.let {
            // The radii come from the background's intrinsic size, not the view size. For example,
            // a 200 by 220 px image gives base 100, content 68, and a ring radius of 68 plus half
            // the stroke. If bgDrawable is null, the radii stay 0.
            val baseRadius = minOf(it.intrinsicWidth, it.intrinsicHeight) / 2f
            contentRadius = baseRadius * 0.68f 
            progressRingRadius = contentRadius + ringStrokeWidth / 2
        }
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        // Resumes only when playback was requested; any other visibility stops the frame loop and
        // the drawable.
        if (visibility == VISIBLE && shouldPlayAnimation) {
            startAnimationInternal()
        } else {
            stopAnimationInternal()
        }
    }

    fun setCompletedState(@DrawableRes staticResId: Int) {
        shouldPlayAnimation = false
        stopAnimationInternal()
        // Fills the ring completely before switching the centre to the static picture.
        progress = max
        staticDrawable = ContextCompat.getDrawable(context, staticResId)
        displayMode = DisplayMode.STATIC
        invalidate()
    }

    fun setInitialState(@DrawableRes animationResId: Int) {
        // Resets the ring and loads the animation but leaves it stopped; playback needs
        // setScanningState or startGif.
        progress = 0f
        displayMode = DisplayMode.ANIMATED
        shouldPlayAnimation = false
        stopAnimationInternal()
        loadAnimation(animationResId)
        invalidate()
    }

    fun setScanningState(currentProgress: Float) {
        // No explicit invalidate is needed here, because the progress setter already calls it.
        progress = currentProgress
        displayMode = DisplayMode.ANIMATED
        shouldPlayAnimation = true 
        startAnimationInternal()
    }
    
    fun showCenterImage(@DrawableRes resId: Int) {
        stopGif()
        staticDrawable = ContextCompat.getDrawable(context, resId)
        displayMode = DisplayMode.STATIC
        invalidate()
    }

    fun startGif() {
        // Uses the drawable from the last setInitialState; if it has not arrived yet,
        // startAnimationInternal does nothing and onResourceReady starts it later.
        displayMode = DisplayMode.ANIMATED
        shouldPlayAnimation = true
        startAnimationInternal()
        invalidate()
    }

    fun stopGif() {
        // Leaves displayMode unchanged, so the animated drawable's current frame stays on screen.
        shouldPlayAnimation = false
        stopAnimationInternal()
    }
}
