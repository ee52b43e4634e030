/*
 * Maps the app's stored theme choice (0 follow system, 1 light, 2 dark) onto AppCompat's
 * process-wide night mode. applySavedMode reads AppInfoManager.themeMode, and apply converts the
 * choice through normalize and toDelegateNightMode before setting it as the default.
 */
package com.telmeno.telmeno.config

import androidx.appcompat.app.AppCompatDelegate

object ThemeModeManager {
    const val MODE_FOLLOW_SYSTEM = 0
    const val MODE_LIGHT = 1
    const val MODE_DARK = 2

    fun applySavedMode() {
        apply(AppInfoManager.themeMode, null)
    }

    fun apply(mode: Int, activeDelegate: AppCompatDelegate? = null) {
        val delegateNightMode = toDelegateNightMode(mode)
        // An unchanged default mode does not recreate activities, so the active delegate is refreshed by hand
        val shouldRefreshCurrentDelegate = AppCompatDelegate.getDefaultNightMode() == delegateNightMode
        AppCompatDelegate.setDefaultNightMode(delegateNightMode)
        if (shouldRefreshCurrentDelegate) {
            // A null delegate, as passed by applySavedMode, skips this refresh.
            activeDelegate?.applyDayNight()
        }
    }

    /**
     * Any value outside 0..2, such as 7 or -1, becomes MODE_LIGHT, so toDelegateNightMode never
     * receives an unknown mode.
     */
    fun normalize(mode: Int): Int {
        return when (mode) {
            MODE_FOLLOW_SYSTEM, MODE_LIGHT, MODE_DARK -> mode
            else -> MODE_LIGHT
        }
    }

    fun toDelegateNightMode(mode: Int): Int {
        return when (normalize(mode)) {
            MODE_FOLLOW_SYSTEM -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
            MODE_DARK -> AppCompatDelegate.MODE_NIGHT_YES
            else -> AppCompatDelegate.MODE_NIGHT_NO
        }
    }
}
