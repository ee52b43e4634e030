/*
 * Classifies an activity's screen as large either by its shorter side in dp or by how close its
 * width-to-height ratio is to square. Both checks return false for a null activity.
 */
package com.telmeno.baselibrary.utils

import android.app.Activity
import android.os.Build

/**
 * 屏幕尺寸和类型工具类
 *
 */
object FoldScreenUtil {
    private const val MIN_ASPECT = 1.86f // 宽高比阈值
    /**
     * Compared against the shorter screen side in dp, not a diagonal.
     */
    private const val LARGE_SCREEN_MIN_DIAGONAL_DP = 600f // 大屏最短边最小dp值

    /**
     * 根据UI屏幕尺寸（dp）判断是否为大屏幕
     *
     * @param activity 页面activity
     * @return 是否是大屏幕，true: 是，false：不是大屏幕
     */
    fun isLargeScreen(activity: Activity?): Boolean {
        if (activity == null) {
            return false
        }
        val displayMetrics = activity.resources.displayMetrics
        val density = displayMetrics.density
        val screenWidthDp = displayMetrics.widthPixels / density
        val screenHeightDp = displayMetrics.heightPixels / density
        // Smallest side in dp. For example, 300×500 dp gives 300, which is below 600, so
        // the result is false.
        return Math.min(screenWidthDp, screenHeightDp) >= LARGE_SCREEN_MIN_DIAGONAL_DP
    }

    /**
     * 根据UI宽高比例判断是否为大屏幕
     *
     * @param activity 页面activity
     * @return 是否是大屏幕，true: 是，false：不是大屏幕
     */
    fun isLargeWindow(activity: Activity?): Boolean {
        var minStableTmp = 0f //最小值
        var maxStableTmp = 0f //最大值
        if (activity != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val windowMetrics = activity.windowManager.currentWindowMetrics
                val r = windowMetrics.bounds
                // From API 30 the current window bounds are used, so the window is measured by its
                // own size. Older versions fall back to the resources' display metrics.
                maxStableTmp = Math.max(r.width(), r.height()).toFloat()
                minStableTmp = Math.min(r.width(), r.height()).toFloat()
            } else {
                val displayMetrics = activity.resources.displayMetrics
                maxStableTmp = Math.max(displayMetrics.widthPixels, displayMetrics.heightPixels).toFloat()
                minStableTmp = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels).toFloat()
            }
            // Large means a ratio below 1.86: 1080×2400 gives about 2.22, which is not large,
            // while 1840×2208 gives 1.2, which is large. The zero check prevents dividing by zero.
            return minStableTmp != 0f && maxStableTmp / minStableTmp < MIN_ASPECT
        }
        return false
    }
}
