package com.telmeno.telmeno.config

import android.content.Context
import com.telmeno.telmeno.R

/**
 * Tablet UI is on when the build enables it and the screen is at least 600dp on its short side,
 * the same test BaseActivity uses.
 */
object TargetTabletConfig {

    fun isEnabled(context: Context): Boolean {
        val resources = context.resources
        return resources.getBoolean(R.bool.target_tablet_ui_enabled) &&
            resources.configuration.smallestScreenWidthDp >= 600
    }
}
