/*
 * Returns the base context unchanged when the app follows the system language, and otherwise
 * returns a configuration context carrying the app's chosen locale.
 */
package com.telmeno.baselibrary.utils

import android.content.Context
import android.content.res.Configuration

import com.hjq.language.MultiLanguages

object LocaleContextHelper {
    fun attach(base: Context): Context = if (MultiLanguages.isSystemLanguage(base)) {
        base
    } else {
        val locale = MultiLanguages.getAppLanguage(base)
        val config = Configuration()
        // Zero marks font scale as undefined, so the base font scale is kept.
        config.fontScale = 0F
        config.setLocale(locale)

        base.createConfigurationContext(config)
    }
}
