/*
 * Applies status-bar and navigation-bar styling to activities, and can hide the navigation bar
 * when an app-wide flag is set. `applyStyle` takes a `Style` value, built with `Style.edgeToEdge`
 * or `Style.fitSystemWindows`. On API 35 and above it styles the window through the AndroidX
 * window APIs; on older versions it uses ImmersionBar. `hideNavigationBarIfConfigured` reads the
 * shared volatile flag, so setting the flag affects only calls made afterwards.
 */
package com.telmeno.baselibrary.utils

import android.app.Activity
import android.os.Build
import androidx.annotation.ColorRes
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.FragmentActivity
import com.telmeno.baselibrary.R
import com.gyf.immersionbar.ImmersionBar

object SystemBarHelper {
    /**
     * Volatile so that a write from any thread is seen by later `hideNavigationBarIfConfigured`
     * calls on the UI thread.
     */
    @Volatile
    var hideNavigationBarGlobally = false
        /**
         * Renaming the JVM setter stops it clashing with the explicit
         * `setHideNavigationBarGlobally(Boolean)` below, which would otherwise have the same JVM
         * signature.
         */
        @JvmName("updateHideNavigationBarGlobally") set

    fun setHideNavigationBarGlobally(hide: Boolean) {
        hideNavigationBarGlobally = hide
    }

    fun applyStyle(activity: FragmentActivity, style: Style) {
        val window = activity.window

        // On API 35 and above, the window is configured directly: colour resource ids are resolved
        // with `getColor`, and edge-to-edge means the decor view does not fit system windows.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            WindowCompat.setDecorFitsSystemWindows(window, !style.edgeToEdge)
            window.statusBarColor = activity.getColor(style.statusBarColor)
            window.navigationBarColor = activity.getColor(style.navigationBarColor)

            // Setting a light appearance to true makes the system draw dark icons, for use on
            // light bar colours.
            WindowInsetsControllerCompat(window, window.decorView).apply {
                isAppearanceLightStatusBars = style.lightStatusBar
                isAppearanceLightNavigationBars = style.lightNavigationBar
            }
            return
        }

        // Pre-35 path: edge-to-edge makes both bars transparent and ignores the given colours;
        // otherwise the content is inset and the colour resources are applied. Nothing takes
        // effect until `init()` is called.
        ImmersionBar.with(activity, false).apply {
            if (style.edgeToEdge) {
                transparentStatusBar()
                transparentNavigationBar()
                fitsSystemWindows(false)
            } else {
                fitsSystemWindows(true)
                statusBarColor(style.statusBarColor)
                navigationBarColor(style.navigationBarColor)
            }
            // Uses the same meaning as the API 35 path: a light bar means dark font or icons.
            statusBarDarkFont(style.lightStatusBar)
            navigationBarDarkIcon(style.lightNavigationBar)
            init()
        }
    }

    fun hideNavigationBarIfConfigured(activity: Activity) {
        if (!hideNavigationBarGlobally) {
            return
        }
        val controller = WindowInsetsControllerCompat(activity.window, activity.window.decorView)
        // With this behaviour, a swipe from the screen edge shows the hidden navigation bar only
        // briefly instead of restoring it for good.
        controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        controller.hide(WindowInsetsCompat.Type.navigationBars())
    }

    /**
     * The colour fields hold colour resource ids, not ARGB values.
     */
    data class Style(
        val edgeToEdge: Boolean,
        @param:ColorRes val statusBarColor: Int,
        @param:ColorRes val navigationBarColor: Int,
        val lightStatusBar: Boolean,
        val lightNavigationBar: Boolean,
    ) {
        companion object {
            /**
             * The defaults give transparent bars with dark icons; the colour arguments are used
             * only on API 35 and above.
             */
            fun edgeToEdge(
                @ColorRes statusBarColor: Int = android.R.color.transparent,
                @ColorRes navigationBarColor: Int = android.R.color.transparent,
                lightStatusBar: Boolean = true,
                lightNavigationBar: Boolean = true,
            ) = Style(
                edgeToEdge = true,
                statusBarColor = statusBarColor,
                navigationBarColor = navigationBarColor,
                lightStatusBar = lightStatusBar,
                lightNavigationBar = lightNavigationBar,
            )

            /**
             * The defaults use the library's `cmBgPrimaryBar` colour for both bars, with dark
             * icons.
             */
            fun fitSystemWindows(
                @ColorRes statusBarColor: Int = R.color.cmBgPrimaryBar,
                @ColorRes navigationBarColor: Int = R.color.cmBgPrimaryBar,
                lightStatusBar: Boolean = true,
                lightNavigationBar: Boolean = true,
            ) = Style(
                edgeToEdge = false,
                statusBarColor = statusBarColor,
                navigationBarColor = navigationBarColor,
                lightStatusBar = lightStatusBar,
                lightNavigationBar = lightNavigationBar,
            )
        }
    }
}
