/*
 * Temporarily switches the app locale and the SDK language to Chinese, then puts back the user's
 * earlier choice. Call saveOriginalSettings first, then applyChineseSettings, and
 * restoreOriginalSettings last. The saved choice lives both in these fields and in a record kept
 * by AppInfoManager. Restoring prefers that record and then clears it. Both SDK updates go through
 * globalSetLanguageThenUnitStandard on a scope chosen per call.
 */
package com.telmeno.telmeno.utils

import android.app.Activity

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

import com.telmeno.telmeno.telmeno.TelmenoSDK
import com.telmeno.telmeno.telmeno.SdkInfoKtx
import com.telmeno.telmeno.telmeno.globalSetLanguageThenUnitStandard
import com.telmeno.telmeno.config.AppInfoManager
import com.telmeno.telmeno.model.LanguageEnum
import com.hjq.language.MultiLanguages

import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

/**
 * 语言管理类，负责临时切换中文并在完成后切回用户语言。
 */
class ChineseLanguageManager(private val activity: Activity) {
    private var originalUnitStandard = 0
    private var originalLanguageFollowsSystem =  true
    private var originalLocale: Locale? = null
    private var originalSdkLanguage = SdkInfoKtx.SDKLanguage

    /**
     * An activity that is a LifecycleOwner supplies its lifecycleScope, so the SDK calls are
     * cancelled when it is destroyed. Any other activity gets a new, unowned main-thread scope.
     */
    private fun sdkSettingScope(): CoroutineScope {
        return (activity as? LifecycleOwner)?.lifecycleScope ?: CoroutineScope(Dispatchers.Main)
    }

    /**
     * 应用中文设置：SDK 语言设置为中文，应用层切换到中文
     */
    fun applyChineseSettings(onSdkSettingsApplied: (() -> Unit)? = null) {
        val chineseConfig = LanguageEnum.zh
        MultiLanguages.setAppLanguage(activity, chineseConfig.locale)
        // While Chinese is active the unit standard is forced to 0. The optional callback runs
        // once the unit standard has been sent.
        TelmenoSDK.telmeno.globalSetLanguageThenUnitStandard(
            scope = sdkSettingScope(),
            language = chineseConfig.sdkLan,
            unitStandard = 0,
            onUnitStandardSent = onSdkSettingsApplied
        )
    }

    /**
     * 恢复到用户原本的语言设置
     */
    fun restoreOriginalSettings() {
        val hasRestore = AppInfoManager.hasTemporaryChineseLanguageRestore()
        // The stored record wins over the in-memory fields, so a record saved by another instance
        // is still honoured.
        val shouldFollowSystem = if (hasRestore) {
            AppInfoManager.temporaryChineseLanguageFollowsSystem()
        } else {
            originalLanguageFollowsSystem
        }
        val appLanguageCode = if (hasRestore) {
            AppInfoManager.temporaryChineseLanguageTag()
        } else {
            originalLocale?.toLanguageTag().orEmpty()
        }
        // Unit standard and SDK language come from AppInfoManager, defaulting to 0 and the current
        // SDK language.
        val appUnitStandard = AppInfoManager.getUnitStandard(0)
        val sdkLan = AppInfoManager.getSdkLanguage(SdkInfoKtx.SDKLanguage)
        // Following the system clears the override. Otherwise a non-empty tag such as "en-US" is
        // parsed, or else the in-memory locale is used. If that is null too, nothing changes.
        if (shouldFollowSystem) {
            MultiLanguages.clearAppLanguage(activity)
        } else if (appLanguageCode.isNotEmpty()) {
            val locale = Locale.forLanguageTag(appLanguageCode)
            MultiLanguages.setAppLanguage(activity, locale)
        } else {
            originalLocale?.let { MultiLanguages.setAppLanguage(activity, it) }
        }
        AppInfoManager.clearTemporaryChineseLanguageRestore()
        TelmenoSDK.telmeno.globalSetLanguageThenUnitStandard(
            scope = sdkSettingScope(),
            language = sdkLan,
            unitStandard = appUnitStandard
        )
    }


    /**
     * 保存用户原本的语言设置
     */
    fun saveOriginalSettings() {
        // If a record already exists, the current locale may already be Chinese, so saving again
        // would store Chinese as the original.
        if (AppInfoManager.hasTemporaryChineseLanguageRestore()) {
            return
        }
        originalLanguageFollowsSystem = MultiLanguages.isSystemLanguage(activity)
        originalLocale = MultiLanguages.getAppLanguage(activity)
        originalUnitStandard = SdkInfoKtx.unitStandard
        originalSdkLanguage = SdkInfoKtx.SDKLanguage
        AppInfoManager.saveTemporaryChineseLanguageRestore(
            followsSystem = originalLanguageFollowsSystem,
            languageTag = originalLocale?.toLanguageTag()
        )
    }
}
