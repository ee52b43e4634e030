package com.telmeno.telmeno.anim

import android.view.animation.Animation
import android.view.animation.TranslateAnimation

/**
 * 上下平移动画；位移以视图自身高度为单位
 */
object AnimationUtil {

    /** 从上方移入到原位置 */
    fun moveTopToViewLocation(duration: Long): TranslateAnimation = translateY(-1f, 0f, duration)

    /** 从原位置移出到上方 */
    fun moveToViewTop(duration: Long): TranslateAnimation = translateY(0f, -1f, duration)

    /** 从下方移入到原位置 */
    fun moveBottomToViewLocation(duration: Long): TranslateAnimation = translateY(1f, 0f, duration)

    /** 从原位置移出到下方 */
    fun moveToViewBottom(duration: Long): TranslateAnimation = translateY(0f, 1f, duration)

    private fun translateY(from: Float, to: Float, duration: Long): TranslateAnimation {
        return TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, from, Animation.RELATIVE_TO_SELF, to
        ).apply { this.duration = duration }
    }
}
