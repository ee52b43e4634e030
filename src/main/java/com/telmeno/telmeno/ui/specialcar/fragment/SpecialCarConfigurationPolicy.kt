/*
 * Decides whether a configuration change can be handled as an in-place window resize, and builds a
 * copy of a configuration whose night flag follows the app's theme setting.
 */
package com.telmeno.telmeno.ui.specialcar.fragment

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import com.telmeno.telmeno.config.AppInfoManager

fun isSpecialCarWindowResize(previous: Configuration, current: Configuration): Boolean {
    val changedBits = previous.diff(current)
    val resizeBits = 0x20000000 or // window configuration bit (hidden in the SDK)
        ActivityInfo.CONFIG_SCREEN_SIZE or
        ActivityInfo.CONFIG_SMALLEST_SCREEN_SIZE or
        ActivityInfo.CONFIG_ORIENTATION or
        ActivityInfo.CONFIG_SCREEN_LAYOUT or
        ActivityInfo.CONFIG_UI_MODE
    val nightModeChanged = (previous.uiMode and Configuration.UI_MODE_NIGHT_MASK) !=
        (current.uiMode and Configuration.UI_MODE_NIGHT_MASK)
    // A day/night switch is not a plain resize.
    val allowedBits = if (nightModeChanged) {
        resizeBits and ActivityInfo.CONFIG_UI_MODE.inv()
    } else {
        resizeBits
    }

    // True only when every changed bit is allowed: for example, a change of orientation and screen
    // size passes, while one that also includes a locale change fails.
    return (changedBits and allowedBits.inv()) == 0
}

fun resolveSpecialCarThemeConfiguration(source: Configuration): Configuration {
    val configuration = Configuration(source)
    // Theme modes 1 and 2 force day or night; any other value returns the unmodified copy, keeping
    // the source's night flag.
    val nightMode = when (AppInfoManager.getThemeMode()) {
        1 -> Configuration.UI_MODE_NIGHT_NO
        2 -> Configuration.UI_MODE_NIGHT_YES
        else -> null
    } ?: return configuration

    configuration.uiMode = (configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK.inv()) or nightMode
    return configuration
}
