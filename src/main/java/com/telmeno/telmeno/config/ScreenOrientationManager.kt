package com.telmeno.telmeno.config

import android.content.pm.ActivityInfo
import com.telmeno.baselibrary.base.activity.BaseActivity
import com.telmeno.baselibrary.helper.ActivityManager

/**
 * Maps the app's screen settings 0 (follow system), 1 (landscape) and 2 (portrait) onto activity
 * orientations, and applies them to every activity.
 */
object ScreenOrientationManager {
    const val MODE_FOLLOW_SYSTEM = 0
    const val MODE_LANDSCAPE = 1
    const val MODE_PORTRAIT = 2

    fun applySavedMode() {
        apply(AppInfoManager.getScreenOrientation())
    }

    /**
     * New activities pick the orientation up through BaseActivity.globalOrientation; activities
     * already open that use it are switched at once.
     */
    fun apply(mode: Int) {
        val orientation = toActivityOrientation(mode)
        BaseActivity.globalOrientation = orientation
        ActivityManager.getAllActivity().forEach { activity ->
            if (activity is BaseActivity && activity.useOrientation() == orientation) {
                activity.requestedOrientation = orientation
            }
        }
    }

    /**
     * Any value outside 0..2 becomes follow system.
     */
    fun normalize(mode: Int): Int {
        return when (mode) {
            MODE_FOLLOW_SYSTEM, MODE_LANDSCAPE, MODE_PORTRAIT -> mode
            else -> MODE_FOLLOW_SYSTEM
        }
    }

    fun toActivityOrientation(mode: Int): Int {
        return when (normalize(mode)) {
            MODE_LANDSCAPE -> ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
            MODE_PORTRAIT -> ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            else -> ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        }
    }
}
