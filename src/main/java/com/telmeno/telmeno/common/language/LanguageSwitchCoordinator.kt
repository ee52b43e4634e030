/*
 * Applies a language change at runtime. It first sets or clears the app locale on the optional
 * context. It then resolves the choice against the system locale, derives the SDK language and
 * unit standard, and stores them in AppInfoManager. Next it clears data-flow state and cached
 * styled HTML, and finally pushes the language to the SDK under a time limit. An atomic flag
 * allows one switch at a time, and onFinished reports success once the coroutine ends.
 */
package com.telmeno.telmeno.common.language

import android.app.Application
import android.content.Context
import com.telmeno.telmeno.telmeno.TelmenoSDK
import com.telmeno.telmeno.telmeno.SdkInfoKtx
import com.telmeno.telmeno.telmeno.setLanguageThenUnitStandard
import com.telmeno.telmeno.common.dataflow.DataFlowManager
import com.telmeno.telmeno.config.AppInfoManager
import com.telmeno.telmeno.model.LanguageEnum
import com.telmeno.telmeno.ui.webview.CommonWebViewActivity
import com.telmeno.baselibrary.helper.MyAppHelper
import com.telmeno.baselibrary.log.LogUtil
import com.hjq.language.MultiLanguages
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout

/**
 * 语言切换编排层。
 *
 * 这里协调应用语言、SDK 语言、网页缓存和数据流缓存的统一切换。
 */
object LanguageSwitchCoordinator {
    /**
     * The 8000 ms limit covers only the SDK call; running past it throws inside the try and counts
     * as failure.
     */
    private const val LANGUAGE_APPLY_TIMEOUT_MILLIS = 8_000L

    /**
     * SupervisorJob keeps one failed launch from cancelling the shared scope.
     */
    private val applicationScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    private val isApplying = AtomicBoolean(false)

    fun applyLanguageRuntime(
        application: Application = MyAppHelper.getApplication(),
        localeContext: Context? = null,
        selectedLanguage: LanguageEnum,
        systemLocale: Locale,
        onFinished: (Boolean) -> Unit,
    ): Boolean {
        // A call made while a switch is running returns false at once, and its onFinished is never
        // invoked.
        if (!isApplying.compareAndSet(false, true)) return false
        applicationScope.launch {
            var applySucceeded = false
            try {
                // With a null context the app locale is left as is, but SDK and stored language
                // state are still updated.
                localeContext?.let { context ->
                    when (selectedLanguage) {
                        LanguageEnum.system -> MultiLanguages.clearAppLanguage(context)
                        else -> MultiLanguages.setAppLanguage(context, selectedLanguage.locale)
                    }
                }
                // Resolving against systemLocale turns the system choice into a concrete language
                // before the SDK values are derived.
                val resolvedLanguage = SdkInfoKtx.resolveSelectedLanguage(selectedLanguage, systemLocale)
                val sdkLanguage = SdkInfoKtx.getSDKLanguage(resolvedLanguage)
                val unitStandard = SdkInfoKtx.getUnitStandard(resolvedLanguage)
                val appInfoManager = AppInfoManager
                appInfoManager.putSdkLanguage(sdkLanguage)
                appInfoManager.putLanguageName(resolvedLanguage.language)
                appInfoManager.setOBBCopyCodeBin(false)
                MyAppHelper.updateApplication(application)
                DataFlowManager.reset()
                CommonWebViewActivity.clearStyledRemoteHtmlCache(application)
                withTimeout(LANGUAGE_APPLY_TIMEOUT_MILLIS) {
                    val sdk = TelmenoSDK.getTelmenoSdk(application)
                    sdk.setLanguageThenUnitStandard(sdkLanguage, unitStandard)
                }
                applySucceeded = true
            } catch (throwable: Throwable) {
                // Catching Throwable also covers the timeout, so every failure path falls through
                // to the cleanup below.
                LogUtil.e(
                    "语言运行时同步失败，将在冷启动时重试",
                    throwable,
                    "LanguageSwitch",
                    true,
                )
            }
            // This reset runs after both success and failure, dropping any data-flow state built
            // during the switch.
            DataFlowManager.reset()
            // The flag is cleared before the callback, so onFinished may start another switch.
            isApplying.set(false)
            onFinished(applySucceeded)
        }
        // True means only that the switch was launched; the outcome arrives through onFinished.
        return true
    }
}
