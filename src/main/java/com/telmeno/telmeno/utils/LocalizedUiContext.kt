/*
 * Builds a context wrapper whose resources resolve in the locale the app currently uses, as
 * reported by MultiLanguages, while keeping the base context's theme.
 */
package com.telmeno.telmeno.utils

import android.content.Context
import android.content.res.Configuration

import androidx.appcompat.view.ContextThemeWrapper

import com.hjq.language.MultiLanguages

import java.util.Locale

/**
 * 通过 ContextThemeWrapper 把 configuration.setLocale() 写进包装后 context 的配置，
 * 使其资源使用当前应用语言。
 */
object LocalizedUiContext {
    fun wrap(base: Context): ContextThemeWrapper {
        // When the app follows the system language, the system locale is used. Otherwise the app's
        // chosen language is used.
        val targetLocale: Locale = if (MultiLanguages.isSystemLanguage(base)) {
            MultiLanguages.getSystemLanguage(base)
        } else {
            MultiLanguages.getAppLanguage(base)
        }
        return ContextThemeWrapper(base, base.theme).apply {
            val newConfig = Configuration().apply {
                // fontScale 为 0（未定义），不覆盖原字体缩放
                fontScale = 0f
                setLocale(targetLocale)
            }
            // This must run before the wrapper's resources are first read, because
            // ContextThemeWrapper rejects a late override.
            applyOverrideConfiguration(newConfig)
        }
    }
}
