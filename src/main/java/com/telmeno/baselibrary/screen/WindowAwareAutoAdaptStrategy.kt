/*
 * Adapts density to the Activity window. It writes the window size into the shared AutoSizeConfig
 * and picks the design spec from AutoSizeWindowPolicy. It then hands off to the delegate, which is
 * AutoSize's default strategy unless another is passed.
 */
package com.telmeno.baselibrary.screen

import android.app.Activity
import me.jessyan.autosize.AutoAdaptStrategy
import me.jessyan.autosize.AutoSizeConfig
import me.jessyan.autosize.DefaultAutoAdaptStrategy
import me.jessyan.autosize.utils.AutoSizeLog

internal class WindowAwareAutoAdaptStrategy(
    private val delegate: AutoAdaptStrategy = DefaultAutoAdaptStrategy()
) : AutoAdaptStrategy {
    override fun applyAdapt(target: Any, activity: Activity) {
        val windowSize = activity.currentAutoSizeWindow()
        val config = AutoSizeConfig.getInstance()
        // These setters must run before the delegate, which reads screen size and design size from
        // this same global config. The values stay there until the next adapt.
        config.setScreenWidth(windowSize.widthPx)
            .setScreenHeight(windowSize.heightPx)

        val windowHeightPx = config.screenHeight.coerceAtLeast(1)
        val spec = AutoSizeWindowPolicy.resolve(
            windowWidthPx = config.screenWidth,
            windowHeightPx = windowHeightPx,
            initialDensity = config.initDensity
        )
        config.setBaseOnWidth(spec.baseOnWidth)
            .setDesignWidthInDp(spec.designWidthDp)
            .setDesignHeightInDp(spec.designHeightDp)

        AutoSizeLog.d(
            "${target.javaClass.name} window=${windowSize.widthPx}x${windowSize.heightPx}, " +
                "expanded=${spec.expandedWindow}, baseOnWidth=${spec.baseOnWidth}, " +
                "design=${spec.designWidthDp}x${spec.designHeightDp}"
        )

        delegate.applyAdapt(target, activity)
    }
}
