/*
 * A view that counts down once per second while two images spin in opposite directions, publishing
 * each number and the final finish signal through LiveData. startCountdown cancels any running
 * job, starts the spin and launches the counting coroutine in the scope chosen by
 * safeCoroutineScope. The job and the animations are torn down by cancelCountdown or when the view
 * is detached. updateProgress shows any text and restarts the spin only if it is not already
 * running. Call setLifecycleOwner before startCountdown so the coroutine follows that owner.
 */
package com.telmeno.telmeno.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import com.telmeno.telmeno.databinding.ViewCountDownAnimBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class CountDownAnimView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    // 逻辑层面的数据
    private val _countdownLiveData = MutableLiveData<Int>()
    private val _countdownFinishLiveData = MutableLiveData<Unit>()
    private var countdownJob: Job? = null
    private var externalLifecycleOwner: LifecycleOwner? = null  // 生命周期依赖

    /** 页面层面的数据 **/
    internal val mBinding by lazy {
        ViewCountDownAnimBinding.inflate(LayoutInflater.from(context), this, true)
    }

    /**
     * This is evaluated on each access, so the owner set at that moment decides. The fallback
     * builds a new unmanaged scope every time, and only the stored countdownJob lets that
     * coroutine be cancelled.
     */
    private val safeCoroutineScope: CoroutineScope
        get() {
            // 1. 优先使用外部设置的 LifecycleOwner 进行生命周期管理
            externalLifecycleOwner?.let { return it.lifecycleScope }

            // 2. 尝试从 Context 中获取 LifecycleOwner (例如，当 View 在 Activity 中时)
            (context as? LifecycleOwner)?.let { return it.lifecycleScope }

            // 3. 最终回退：如果上下文链中总找不到 LifecycleOwner，则使用 Dispatchers.Main
            // 注意：此作用域不受生命周期管理，协程需在视图分离时手动取消。
            return CoroutineScope(Dispatchers.Main)
        }

    /**
     * Both rings take mDuration milliseconds per full turn around their own centre and start again
     * from zero on each call.
     */
    private fun startAnimations(mDuration: Long = 2000) {
        val outerAnimation = RotateAnimation(
            0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
        ).apply {
            duration = mDuration
            repeatCount = Animation.INFINITE
            interpolator = LinearInterpolator()
        }
        val middleAnimation = RotateAnimation(
            360f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
        ).apply {
            duration = mDuration
            repeatCount = Animation.INFINITE
            interpolator = LinearInterpolator()
        }

        mBinding.imgOuter.startAnimation(outerAnimation)
        mBinding.imgMiddle.startAnimation(middleAnimation)
    }

    private fun stopAnim() {
        mBinding.imgOuter.clearAnimation()
        mBinding.imgMiddle.clearAnimation()
    }

    private fun stopCountdown() {
        // Cancelling does not stop the spin. Callers pair this with stopAnim, except
        // startCountdown, which starts the animations again right after.
        countdownJob?.cancel()
        countdownJob = null
    }

    // 公有方法，用于手动取消倒计时
    fun cancelCountdown() {
        stopCountdown()
        stopAnim()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopCountdown() // 在视图分离时，确保取消倒计时协程
        stopAnim()
    }

    // 暴露 LiveData
    fun getCountdownLiveData(): LiveData<Int> = _countdownLiveData
    fun getCountdownFinishLiveData(): LiveData<Unit> = _countdownFinishLiveData

    /** 辅助方法，用于设置外部的 LifecycleOwner **/
    fun setLifecycleOwner(owner: LifecycleOwner): CountDownAnimView {
        externalLifecycleOwner = owner
        return this
    }


    /** 开始 **/
    fun startCountdown(seconds: Int = 30) {
        // 如果倒计时已在进行，则取消重新开始
        stopCountdown()
        startAnimations() // 开始动画

        countdownJob = safeCoroutineScope.launch {
            // The range includes zero, so seconds=3 shows 3, 2, 1, 0 and finishes after about four
            // seconds. A negative value skips the loop and finishes at once.
            for (i in seconds downTo 0) {
                mBinding.textCountdown.text = i.toString()
                _countdownLiveData.postValue(i)

                delay(1000L) // 延迟 1 秒 (使用 delay 使其在取消时能响应)
            }

            // 倒计时结束后，停止动画并发出完成信号
            stopAnim()
            _countdownFinishLiveData.postValue(Unit)
        }
    }


    /** 动态更新 **/
    fun updateProgress(progress: String) {
        // hasAnimStarted is false when no animation is attached. The hasEnded check below is
        // reached only when an animation exists, because the left side of the or short-circuits.
        val hasAnimStarted = mBinding.imgOuter.animation != null && mBinding.imgOuter.animation.hasStarted()
        // 判断 动画状态：如果动画未开始 或 已结束，则开始动画
        if (!hasAnimStarted || mBinding.imgOuter.animation?.hasEnded()!!) {
            startAnimations()
        }
        mBinding.textCountdown.text = progress // 动态更新展示文案
    }
}
