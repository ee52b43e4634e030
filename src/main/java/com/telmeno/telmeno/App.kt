/*
 * Sets up the application process. It skips all business setup in the response-decryption process,
 * repairs stored language state, migrates legacy settings, initialises the native decryptor,
 * reapplies the saved theme and orientation, and then runs the init tasks in the order they are
 * added. It then listens for locale changes. An app locale change clears locale-dependent runtime
 * state. A system locale change does the same, and only while the app follows the system language
 * does it also reapply the language and relaunch the launcher activity in a cleared task.
 * isApplyingSystemLanguage keeps two such relaunch attempts from overlapping.
 */
package com.telmeno.telmeno

import android.content.Intent
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import com.telmeno.telmeno.api.crypto.NativeResponseDecryptor
import com.telmeno.telmeno.api.crypto.ResponseDecryptProcess
import com.telmeno.telmeno.common.dataflow.DataFlowManager
import com.telmeno.telmeno.common.language.LanguageSwitchCoordinator
import com.telmeno.telmeno.common.otg.OtgSessionManager
import com.telmeno.telmeno.config.AppInfoManager
import com.telmeno.telmeno.config.ScreenOrientationManager
import com.telmeno.telmeno.config.ThemeModeManager
import com.telmeno.telmeno.db.database.LegacySettingsMigration
import com.telmeno.telmeno.ext.AppInitTask
import com.telmeno.telmeno.ext.TelmenoSDKInitTask
import com.telmeno.telmeno.ext.CrashInitTask
import com.telmeno.telmeno.ext.DownloadInitTask
import com.telmeno.telmeno.ext.GSYVideoPlayerInitTask
import com.telmeno.telmeno.ext.GlobalInitTask
import com.telmeno.telmeno.ext.LegacyDatabaseMigrationInitTask
import com.telmeno.telmeno.ext.LoadSirInitTask
import com.telmeno.telmeno.ext.RoomFixInitTask
import com.telmeno.telmeno.ext.ScreenAdapterInitTask
import com.telmeno.telmeno.ext.SmartRefreshTask
import com.telmeno.telmeno.model.LanguageEnum
import com.telmeno.baselibrary.BaseApplication
import com.telmeno.baselibrary.ext.InitTaskRunner
import com.telmeno.baselibrary.ext.getApplicationViewModelStore
import com.telmeno.baselibrary.helper.MyAppHelper
import com.telmeno.baselibrary.utils.SystemBarHelper
import com.telmeno.baselibrary.widget.toast.TipsToast
import com.hjq.language.MultiLanguages
import com.hjq.language.OnLanguageListener
import java.util.Locale
import timber.log.Timber

class App : BaseApplication(), ViewModelStoreOwner {
    /**
     * This is set before the language apply starts and cleared just before each restart, so a
     * second system locale change arriving in between is ignored.
     */
    private var isApplyingSystemLanguage = false

    override val viewModelStore: ViewModelStore
        get() = getApplicationViewModelStore()

    /**
     * Returns false inside the response-decryption process, which makes onCreate stop right after
     * the system bar call.
     */
    override fun shouldInitializeInCurrentProcess(): Boolean {
        return !ResponseDecryptProcess.isCurrentProcess()
    }

    override fun onCreate() {
        super.onCreate()
        // This runs in every process, because it comes before the process check.
        SystemBarHelper.setHideNavigationBarGlobally(false)
        if (!shouldInitializeInCurrentProcess()) {
            // 响应解密进程不初始化应用业务环境
            return
        }

        // This runs before the Norwegian migration, so a restored temporary locale is the one that
        // migration then inspects.
        restoreInterruptedTemporaryChineseLanguage()
        // This is skipped when MultiLanguages.isSystemLanguage returns true. Otherwise a stored language code of
        // "no", in any letter case, is replaced with the nb locale.
        migrateLegacyNorwegianLocale()

        LegacySettingsMigration.migrateIfNeeded(this)

        // 初始化 Native 响应解密器
        NativeResponseDecryptor.initialize(this)

        // 恢复并应用上次的暗色模式设置
        ThemeModeManager.applySavedMode()

        // 恢复并应用上次的横竖屏设置
        ScreenOrientationManager.applySavedMode()

        // 注册并执行初始化任务
        InitTaskRunner.Builder(this)
            .addTask(AppInitTask())
            .addTask(LegacyDatabaseMigrationInitTask())
            .addTask(RoomFixInitTask())
            .addTask(GlobalInitTask())
            .addTask(DownloadInitTask())
            .addTask(CrashInitTask())
            .addTask(TelmenoSDKInitTask())
            .addTask(ScreenAdapterInitTask())
            .addTask(GSYVideoPlayerInitTask())
            .addTask(LoadSirInitTask())
            .addTask(SmartRefreshTask())
            .build()
            .run()

        // 监听应用语种和系统语种的变化
        MultiLanguages.setOnLanguageListener(object : OnLanguageListener {
            override fun onAppLocaleChange(oldLocale: Locale, newLocale: Locale) {
                // 切换应用语言
                Timber.tag("MultiLanguages").d("监听到应用切换了语种，旧语种：$oldLocale，新语种：$newLocale")
                clearLocalizedRuntimeState()
            }

            override fun onSystemLocaleChange(oldLocale: Locale, newLocale: Locale) {
                // 切换系统语言
                Timber.tag("MultiLanguages").d("监听到系统切换了语种，旧语种：$oldLocale，新语种：$newLocale，是否跟随系统：${MultiLanguages.isSystemLanguage(this@App)}")

                // 判断当前是否跟随系统在做处理，如果当前没有跟随系统则直接不处理
                if (MultiLanguages.isSystemLanguage(this@App)) {
                    // Localized state is dropped before the language is reapplied, so values built
                    // under the old locale are not carried into the relaunch.
                    clearLocalizedRuntimeState()
                    applySystemLanguageThenRestart(newLocale)
                }
            }
        })
    }

    /**
     * When applyLanguageRuntime returns true, the restart waits for its callback. When it returns
     * false, the flag is cleared and the restart happens at once, so both paths end in a relaunch.
     */
    private fun applySystemLanguageThenRestart(systemLocale: Locale) {
        if (isApplyingSystemLanguage) return
        isApplyingSystemLanguage = true
        val applyStarted = LanguageSwitchCoordinator.applyLanguageRuntime(
            application = this,
            selectedLanguage = LanguageEnum.system,
            systemLocale = systemLocale,
        ) { success ->
            if (!success) {
                // A false result only adds a warning; the restart below still happens.
                Timber.tag("MultiLanguages").w("系统语言切换未完成 SDK 同步，将通过冷启动重试")
            }
            isApplyingSystemLanguage = false
            restartWithoutSplash()
        }
        if (!applyStarted) {
            isApplyingSystemLanguage = false
            restartWithoutSplash()
        }
    }

    /**
     * Both listener paths call this, so an app-only locale change also resets data flows, drops
     * the OTG localized message and cancels any visible tip toast.
     */
    private fun clearLocalizedRuntimeState() {
        DataFlowManager.reset()
        OtgSessionManager.clearLocalizedMessage()
        TipsToast.cancel()
        MyAppHelper.updateApplication(this)
    }

    private fun migrateLegacyNorwegianLocale() {
        if (MultiLanguages.isSystemLanguage(this)) return
        val currentLocale = MultiLanguages.getAppLanguage(this)
        // Only the language subtag is compared, so a stored no-NO locale is also replaced with the
        // nb locale.
        if (currentLocale.language.equals("no", ignoreCase = true)) {
            MultiLanguages.setAppLanguage(this, LanguageEnum.nb.locale)
        }
    }

    /**
     * This acts only when a restore marker is set. A blank tag falls back to MultiLanguages.clearAppLanguage. The
     * marker is cleared only after the locale is set, so an interruption before that repeats the
     * restore on the next start.
     */
    private fun restoreInterruptedTemporaryChineseLanguage() {
        if (!AppInfoManager.hasTemporaryChineseLanguageRestore()) return
        if (AppInfoManager.temporaryChineseLanguageFollowsSystem()) {
            MultiLanguages.clearAppLanguage(this)
        } else {
            val tag = AppInfoManager.temporaryChineseLanguageTag().takeIf { it.isNotBlank() }
            val locale = tag?.let(Locale::forLanguageTag)
            // Locale.forLanguageTag does not return null, so locale is null only when the tag was
            // blank. An ill-formed tag still yields a Locale and is set as is.
            if (locale != null) {
                MultiLanguages.setAppLanguage(this, locale)
            } else {
                MultiLanguages.clearAppLanguage(this)
            }
        }
        AppInfoManager.clearTemporaryChineseLanguageRestore()
        Timber.tag("MultiLanguages").w("已恢复被异常中断的临时中文语言设置")
    }

    fun restartWithoutSplash() {
        val intent = packageManager.getLaunchIntentForPackage(packageName)?.apply {
            // FLAG_ACTIVITY_NEW_TASK is required because the start comes from the application
            // context rather than an activity. CLEAR_TASK removes the existing activities, so the
            // launcher activity starts fresh.
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        }
        startActivity(intent)
    }
}
