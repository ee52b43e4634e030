/*
 * Plays a list of image resources as a frame-by-frame spin on a RotateImageView. A coroutine loop
 * on the main dispatcher steps one frame every 40 ms. Touch input goes through a GestureDetector:
 * scrolls queue manual steps that the loop drains in the drag's direction, and scrolls or taps
 * pause automatic stepping for 3 seconds. Activity lifecycle events and window attach/detach
 * start, pause or cancel the loop and the pause job.
 */
package com.telmeno.telmeno.ui.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.telmeno.telmeno.R
import com.telmeno.baselibrary.log.LogUtil
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 电机360°旋转展示自定义view 控制器
 *
 * 1. 点击 view 时会停止并重置轮转计时器
 * 2. 屏幕内电机360°旋转展示
 *
 */
class RotateController(private val rotateView: RotateImageView) :
    LifecycleEventObserver {

    // 上下文、协程作用域
    private val context: Context = rotateView.context
    /**
     * SupervisorJob keeps one failing child from cancelling the other. The Main dispatcher runs
     * the loop and the delay job on the UI thread, where the touch callbacks also change the same
     * fields.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    // 资源与状态
    private val motorImageList = mutableListOf<Int>() // 保存电机图片的列表
    /**
     * advanceIndex keeps this within 0 until motorImageList.size.
     */
    private var currentIndex = 0 // 当前图像索引
    /**
     * When true, the loop steps forward one frame each tick. When false, it only drains
     * accumulate.
     */
    private var isRotateFlag = true // 自动旋转标记
    /**
     * Set by prepareImageSource. Until then, advanceIndex does nothing.
     */
    private var isSourceReady = false // 数据源准备状态

    // 协程任务
    private var delayJob: Job? = null         // 延迟任务
    /**
     * startRotation cancels this before launching again, so only one loop runs through it.
     */
    private var timerJob: Job? = null         // 定时任务

    // 外部监听器
    var actionListener: OnRotateActionListener? = null

    /**
     * Pending manual frames. Positive steps backward and negative steps forward. onScroll clamps
     * it to ±20, and it is cleared on finger up or cancel.
     */
    private var accumulate = 0 // 累计滑动次数
    private val TAG = "RotateController"

    // Glide 图片加载配置
    private val glideOptions = RequestOptions()
        .placeholder(R.color.transparent)
        .diskCacheStrategy(DiskCacheStrategy.NONE) // 禁止磁盘缓存
        .skipMemoryCache(true) // 禁止内存缓存

    // 手势事件
    private val gestureDetector: GestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {

        // 按下时暂停自动旋转
        override fun onDown(event: MotionEvent): Boolean {
            // Stops automatic frames as soon as the finger lands, so only scroll steps move the
            // image.
            isRotateFlag = false
            return true
        }

        // 滑动时累计手动旋转步数
        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            // Each scroll restarts the 3-second pause, so automatic rotation resumes 3 s after the
            // last movement.
            delayStartTimer()
            // distanceX is the previous x minus the current x, so a positive value means the
            // finger moved left. At one drained step per 40 ms tick, a full 20-step queue takes
            // 800 ms.
            accumulate = when {
                distanceX > 0 -> (accumulate - 1).coerceAtLeast(-20) // 左滑
                distanceX < 0 -> (accumulate + 1).coerceAtMost(20)   // 右滑
                else -> 0
            }
            return true
        }

        // 单击回调
        override fun onSingleTapUp(event: MotionEvent): Boolean {
            // A tap also pauses automatic rotation for 3 s before the listener is told.
            delayStartTimer()
            actionListener?.onClick()
            return true
        }
    })


    /**
     * Lifecycle observers receive events up to the current state when added, so an already resumed
     * activity delivers ON_RESUME and starts the loop.
     */
    init {
        (context as? AppCompatActivity)?.lifecycle?.addObserver(this)
        rotateView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                val lifecycle = (context as? AppCompatActivity)?.lifecycle
                // Re-adding the observer after a detach replays events up to the current state,
                // which restarts the loop on a resumed activity.
                if (lifecycle != null) lifecycle.addObserver(this@RotateController)
                else if (timerJob != null) startRotation()
            }

            // Removing the observer and cancelling both jobs stops frame loads while the view is
            // off-window.
            override fun onViewDetachedFromWindow(v: View) {
                (context as? AppCompatActivity)?.lifecycle?.removeObserver(this@RotateController)
                timerJob?.cancel()
                delayJob?.cancel()
            }
        })
        // 屏蔽长按事件
        gestureDetector.setIsLongpressEnabled(false)
    }

    /**
     * 加载电机图片列表
     */
    fun loadImageList(imageList: List<Int>, isAutoShow: Boolean = true) {
        motorImageList.clear() // 清空电机图片列表
        // An empty list returns right after clearing. A single image is shown statically and never
        // enters motorImageList. Two or more images start the frame sequence.
        when (imageList.size) {
            0 -> return
            1 -> loadSingleImage(imageList.first())
            else -> {
                // Clears any request still loading into the view's image, such as one from
                // loadSingleImage, because frames are drawn as the background instead.
                Glide.with(rotateView).clear(rotateView)
                motorImageList.addAll(imageList)
                (context as? LifecycleOwner)?.lifecycleScope?.launch {
                    prepareImageSource()
                }
            }
        }
    }

    /**
     * 加载单张图片
     */
    fun loadSingleImage(imageRes: Int) {
        // An empty list makes advanceIndex return early, so a running loop stops replacing frames.
        motorImageList.clear()
        // Removes the last rotating frame, which was set as the background, so it does not show
        // behind the single image.
        rotateView.background = null
        Glide.with(rotateView)
            .load(imageRes)
            .dontAnimate() // 禁止动画
            .into(rotateView)
    }

    /**
     * 生命周期事件回调
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_RESUME -> {// ON_RESUME 继续旋转view
                LogUtil.d("ON_RESUME", tag = TAG)
                isRotateFlag = true
                startRotation()
            }

            // ON_PAUSE/ON_STOP 暂停
            Lifecycle.Event.ON_PAUSE,
            Lifecycle.Event.ON_STOP -> {
                LogUtil.d("ON_STOP/PAUSE", tag = TAG)
                isRotateFlag = false // 暂停自动旋转
                timerJob?.cancel() // 停止循环展示计时器
                delayJob?.cancel() // 停止延时启动任务
            }
            //ON_DESTROY 时摧毁协程并释放协程内部的一些jobs
            Lifecycle.Event.ON_DESTROY -> {
                LogUtil.d("ON_DESTROY", tag = TAG)
                cleanup()
            }

            else -> Unit
        }
    }

    /**
     * 触摸事件回调
     */
    fun onTouchEvent(event: MotionEvent): Boolean {
        // Dropping pending steps on release stops manual rotation when the finger lifts, instead
        // of finishing the queued frames.
        if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
            accumulate = 0
        }
        // Stops scrolling parents from intercepting the drag.
        rotateView.parent?.requestDisallowInterceptTouchEvent(true)
        return gestureDetector.onTouchEvent(event)
    }

    /**
     * 释放资源
     */
    private fun cleanup() {
        // Cancels the loop and any delay job. Later launches in this scope do not run.
        scope.cancel()
    }

    /**
     * 控制延时启动定时器
     */
    private fun delayStartTimer() {
        delayJob?.cancel()
        delayJob = scope.launch {
            isRotateFlag = false // 立即停止自动旋转
            delay(3000L) // 延时 3 秒
            isRotateFlag = true // 恢复自动旋转
        }
    }

    /**
     * 准备数据源
     */
    private fun prepareImageSource() {
        isSourceReady = true // 设置数据源已准备完成
        currentIndex = 0 // 设置默认索引为 0
        actionListener?.onSourceReady() // 触发外部监听器
        startRotation() // 开始旋转
    }

    /**
     * 启动旋转动画
     */
    private fun startRotation() {
        timerJob?.cancel() // 取消现有的定时任务
        timerJob = scope.launch {
            // 当前协程活跃时循环执行任务
            while (isActive) {
                // Each tick changes at most one frame. With the flag off and accumulate at 0, the
                // tick only waits.
                when {
                    isRotateFlag -> { // 自动旋转模式
                        accumulate = 0
                        advanceIndex(1) // 切换下一张
                    }

                    // A positive count (rightward drag) steps back one frame per tick.
                    accumulate > 0 -> { // 手动正方向旋转
                        accumulate--
                        advanceIndex(-1) // 切换上一张
                    }

                    accumulate < 0 -> { // 手动逆方向旋转
                        accumulate++
                        advanceIndex(1) // 切换下一张
                    }
                }
                delay(40L) // 延时 40ms 控制加载频率
            }
        }
    }

    /**
     * 切换图片索引
     */
    private suspend fun advanceIndex(direction: Int) {
        if (!isSourceReady || motorImageList.isEmpty()) return // 数据源无效或为空直接返回
        // Adding size before the modulo keeps the result non-negative. With 36 frames at index 0
        // and direction -1: (0 - 1 + 36) % 36 = 35.
        currentIndex = (currentIndex + direction + motorImageList.size) % motorImageList.size // 更新索引
        withContext(Dispatchers.Main) { updateImage() } // 在主线程更新图片
    }

    /**
     * 更新当前图片
     */
    private fun updateImage() {
        // Each frame loads with both caches off (glideOptions) and is set as the view's background
        // rather than its image.
        Glide.with(rotateView)
            .load(motorImageList[currentIndex]) // 加载当前索引的图片
            .apply(glideOptions) // 应用加载配置
            .into(object : CustomTarget<Drawable>() {
                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                    rotateView.background = resource // 设置为 ImageView 的背景
                }
                // Nothing to release here. The view keeps the last frame as its background.
                override fun onLoadCleared(placeholder: Drawable?) {}
            })
    }
}
