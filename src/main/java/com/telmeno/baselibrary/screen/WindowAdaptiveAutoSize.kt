/*
 * Sets up AutoSize once per process to scale dp and sp against the Activity window instead of the
 * whole screen. install fixes the global units and a default design size, and swaps in a
 * window-aware strategy. It also registers lifecycle callbacks that re-run that strategy when a
 * window is resized. Those callbacks only see Activities created after install runs.
 */
package com.telmeno.baselibrary.screen

import android.app.Activity
import android.app.Application
import android.graphics.Rect
import android.os.Build
import android.util.DisplayMetrics
import me.jessyan.autosize.AutoSize
import me.jessyan.autosize.AutoSizeConfig
import me.jessyan.autosize.unit.Subunits

/**
 * Configures AutoSize to use the current Activity window instead of the physical screen.
 */
object WindowAdaptiveAutoSize {
    @Volatile
    private var installed = false

    fun install(application: Application) {
        // Repeat calls return here, so the strategy and callbacks are registered only once.
        if (installed) return

        if (!AutoSize.checkInit()) {
            AutoSize.checkAndInit(application)
        }

        AutoSizeConfig.getInstance()
            .unitsManager
            .setSupportDP(true)
            .setSupportSP(true)
            .setSupportSubunits(Subunits.NONE)

        AutoSizeConfig.getInstance()
            .setUseDeviceSize(false)
            .setCustomFragment(true)
            .setDesignWidthInDp(DEFAULT_DESIGN_WIDTH_DP)
            .setDesignHeightInDp(DEFAULT_DESIGN_HEIGHT_DP)

        val strategy = WindowAwareAutoAdaptStrategy()
        AutoSizeConfig.getInstance().setAutoAdaptStrategy(strategy)

        application.registerActivityLifecycleCallbacks(
            WindowChangeCallbacks(strategy)
        )
        installed = true
    }

    private const val DEFAULT_DESIGN_WIDTH_DP = 375
    private const val DEFAULT_DESIGN_HEIGHT_DP = 812
}

/** Returns the size of this Activity's window in pixels, each side at least 1. */
@Suppress("DEPRECATION")
internal fun Activity.currentAutoSizeWindow(): WindowSize {
    // On API 30 and later, the bounds come from this window's metrics; older versions read the
    // default display instead. Clamping each side to 1 keeps AutoSizeWindowPolicy.resolve from
    // rejecting a zero side.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        val bounds: Rect = windowManager.currentWindowMetrics.bounds
        return WindowSize(bounds.width().coerceAtLeast(1), bounds.height().coerceAtLeast(1))
    }
    val metrics = DisplayMetrics()
    windowManager.defaultDisplay.getMetrics(metrics)
    return WindowSize(metrics.widthPixels.coerceAtLeast(1), metrics.heightPixels.coerceAtLeast(1))
}
