/*
 * Copies selected settings from the legacy "sp_data" SharedPreferences file into AppDataStore, and
 * records the finished migration version in a separate preferences file. migrateIfNeeded checks
 * that version, then runs a chain of per-setting helpers and adds up the number of keys each one
 * wrote. Most helpers read a legacy key, may transform it, and write it through putIfAbsent, so a
 * value already in AppDataStore is kept. The completion marker is committed only after every
 * helper has returned. Any throwable leaves the marker unset, so the next call runs the whole
 * chain again.
 */
package com.telmeno.telmeno.db.database

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import com.telmeno.telmeno.model.LanguageEnum
import com.telmeno.telmeno.model.devices.DevicePrefixEnum
import com.telmeno.baselibrary.ext.toJson
import com.telmeno.baselibrary.log.LogUtil
import com.telmeno.baselibrary.storage.datastore.AppDataStore
import com.hjq.language.MultiLanguages
import kotlin.ranges.coerceIn

/**
 * 把旧版 sp_data 中需要保留的设置写入 AppDataStore。
 *
 * 完成的迁移版本记录在 legacy_settings_migration 中；迁移失败时不记录，
 * 下次启动会重试。
 */
object LegacySettingsMigration {

    private const val TAG = "LegacySettingsMigration"
    private const val LEGACY_PREFERENCES = "sp_data"
    private const val MIGRATION_PREFERENCES = "legacy_settings_migration"
    private const val COMPLETED_VERSION_KEY = "completed_version"
    /**
     * Raising this value makes installs marked with a lower version run the chain again; because
     * of putIfAbsent, a rerun only fills keys that are still missing, apart from the version-1
     * theme correction in migrateTheme.
     */
    private const val CURRENT_VERSION = 2
    /**
     * 144 hours, which is 518,400,000 ms; migrateLogin adds this to the legacy token refresh time
     * to get the expiry it stores.
     */
    private const val LEGACY_LOGIN_TTL_MILLIS = 144L * 60L * 60L * 1000L

    private const val LEGACY_THEME_KEY = "ui_display_settings"
    /**
     * The legacy numbering swaps dark and light compared with the new theme_mode values;
     * migrateTheme maps between the two.
     */
    private const val LEGACY_THEME_FOLLOW_SYSTEM = 0
    private const val LEGACY_THEME_DARK = 1
    private const val LEGACY_THEME_LIGHT = 2

    fun migrateIfNeeded(application: Application) {
        val migrationPrefs =
            application.getSharedPreferences(
                MIGRATION_PREFERENCES,
                Context.MODE_PRIVATE
            )
        val completedVersion = migrationPrefs.getInt(COMPLETED_VERSION_KEY, 0)
        // Installs already at version 2 or higher skip all reads of the legacy file.
        if (completedVersion >= CURRENT_VERSION) {
            return
        }

        val legacyPrefs = application.getSharedPreferences(LEGACY_PREFERENCES, Context.MODE_PRIVATE)
        // When the legacy file is empty, no marker is written, so every later call opens and
        // checks the file again.
        if (legacyPrefs.all.isEmpty()) {
            return
        }

        try {
            // Kotlin evaluates the + operands left to right, so the helpers run in the listed
            // order. If one throws, the helpers after it do not run. Keys that were already
            // written stay in place and are skipped on retry. Some inline transforms clamp values:
            // for example, a sleep time of 300 becomes 256 and -5 becomes 0.
            val updatedCount = legacyPrefs.run {
                migrateLanguage(application) +
                    putInt("UnitStandard", "unit_standard") { sourceValue ->
                        if (sourceValue == 1) 1
                        else 0
                    } +
                    putInt("settingLandOrPor", "screen_orientation") { sourceValue ->
                        when (sourceValue) {
                            // Legacy orientation 1 becomes 2 and 2 becomes 1; any other value,
                            // including 0, becomes 0.
                            1 -> 2
                            2 -> 1
                            else -> 0
                        }
                    } +
                    migrateTheme(completedVersion) +
                    putInt("SP_URL_TYPE", "SP_URL_TYPE") { sourceValue ->
                        sourceValue.coerceIn(0, 2)
                    } +
                    putInt("ConnectMethod", "ConnectMethod") { sourceValue ->
                        if (sourceValue == 1) 1
                        else 0
                    } +
                    putBoolean("BleSelectConnectDevice", "BleSelectConnectDevice") +
                    migrateSelectedDevice() +
                    putFloat("AlarmMaxSpeed", "alarm_max_speed") +
                    putFloat("AlarmWaterTemperature", "alarm_water_temperature") +
                    putFloat("AlarmTiredDriving", "alarm_tired_driving") +
                    putBoolean("EnableAlarm", "enable_alarm") +
                    putInt("settinghardsleep", "setting_hard_sleep") +
                    putInt("userselectsleeptime", "user_select_sleep_time") { sourceValue ->
                        sourceValue.coerceIn(0, 256)
                    } +
                    putString("androiddeviceuuid", "custom_device_uuid") { sourceValue ->
                        if (sourceValue == "asd") "" else sourceValue
                    } +
                    migrateDevicePrefix() +
                    putBoolean("privateAndLicenseIAgree", "show_user_agreement") +
                    putBoolean(
                        "scanneedlocationpermission",
                        "scanneedlocationpermission"
                    ) +
                    migrateLogin() +
                    putIfAbsent(
                        "first_installation",
                        Boolean::class.java,
                        true
                    )
            }
            // commit() writes synchronously and returns false on failure; throwing in that case
            // sends control to the catch block, so the migration is retried.
            val completionStateCommitted = migrationPrefs.edit()
                .putInt(COMPLETED_VERSION_KEY, CURRENT_VERSION)
                .commit()
            if (!completionStateCommitted) {
                throw IllegalStateException(
                    "Unable to persist legacy settings migration completion"
                )
            }
            LogUtil.i(
                "Legacy settings migration completed: migrated=$updatedCount",
                null,
                TAG,
                true
            )
        } catch (throwable: Throwable) {
            // The completion marker is not written, so the migration runs again
            // on the next start.
            LogUtil.e(
                "Legacy settings migration failed; it will be retried",
                throwable,
                TAG,
                true
            )
        }
    }

    /**
     * Returns 0 without touching anything unless MultiLanguages.isSystemLanguage reports true for
     * the application.
     */
    private fun SharedPreferences.migrateLanguage(application: Application): Int {
        if (!MultiLanguages.isSystemLanguage(application)) return 0

        // "languageintShow" takes priority over "languageint"; when neither key exists, the helper
        // returns 0.
        val language = when {
            contains("languageintShow") -> getInt("languageintShow", -1)
            contains("languageint") -> getInt("languageint", -1)
            else -> return 0
        }

        // Both -1 and 0 are treated as following the system; any other value is looked up with
        // getByStatus.
        val languageEnum = if (language != -1 && language != 0) {
            LanguageEnum.getByStatus(language)
        } else {
            LanguageEnum.system
        }

        if (languageEnum == LanguageEnum.system) {
            MultiLanguages.clearAppLanguage(application)
        } else {
            MultiLanguages.setAppLanguage(application, languageEnum.locale)
        }

        // "Follow system" is stored as the language of the current system locale.
        val languageForBle = if (languageEnum == LanguageEnum.system) {
            LanguageEnum.fromSystemLocale(
                application.resources.configuration.locales[0]
            )
        } else {
            languageEnum
        }
        // A negative sdkLan falls back to English's value. Unlike the other helpers, the two keys
        // below are written with putData, which overwrites existing values, and the helper always
        // reports 2.
        val sdkLanguage = languageForBle.sdkLan
        val migratedSdkLanguage = if (sdkLanguage >= 0) sdkLanguage else LanguageEnum.en.sdkLan
        AppDataStore.putData("language_int", migratedSdkLanguage)
        val appLanguage = languageForBle.language
        AppDataStore.putData("languageint", appLanguage)
        return 2
    }

    private fun SharedPreferences.migrateLogin(): Int {
        var migrated = 0
        // The account is copied whenever it is non-blank, even when the legacy logged-in flag is
        // false.
        val account = getString("obdmatelogin_caaount", "").orEmpty()
        if (account.isNotBlank()) {
            migrated += putIfAbsent("key_login_user_account", String::class.java, account)
        }

        val isLoggedIn = getBoolean("obdmatelogin", false)
        if (!isLoggedIn) return migrated

        val token = getString("obdmatelogin_token", "").orEmpty()
        val refreshedAt = getLong("obdmatelogin_tokentime", 0L)
        // For example, refreshedAt = 1,000,000 gives expiresAt = 519,400,000. A token whose expiry
        // is already in the past is dropped.
        val expiresAt = refreshedAt + LEGACY_LOGIN_TTL_MILLIS
        // Only migrate a token that has not expired yet and is not already stored.
        if (account.isBlank() || token.isBlank() || refreshedAt <= 0L ||
            expiresAt <= System.currentTimeMillis() ||
            AppDataStore.contains("key_login_token", String::class.java)
        ) {
            return migrated
        }

        // The stored expiry is the computed value, not a field read from the legacy file.
        AppDataStore.putData("key_login_token", token)
        AppDataStore.putData("key_login_token_expire_time", expiresAt)
        migrated += 2
        return migrated
    }

    /**
     * A missing or blank SelectedDevice returns 0 and writes nothing.
     */
    private fun SharedPreferences.migrateSelectedDevice(): Int {
        val selectedDevice = getString("SelectedDevice", null)
            ?.takeIf { it.isNotBlank() }
            ?: return 0
        return putIfAbsent(
            "BleSelectConnectDeviceName",
            String::class.java,
            selectedDevice
        )
    }

    /**
     * The default of true is never used, because the key's presence is checked first; the chosen
     * enum is stored as its JSON string.
     */
    private fun SharedPreferences.migrateDevicePrefix(): Int {
        if (!contains("SP_IS_WITH_PREFIX")) return 0
        val deviceType = if (getBoolean("SP_IS_WITH_PREFIX", true)) {
            DevicePrefixEnum.TELMENO_WITH_PREFIX
        } else {
            DevicePrefixEnum.TELMENO_NO_PREFIX
        }
        return putIfAbsent(
            "SP_WITH_PREFIX_TYPE",
            String::class.java,
            deviceType.toJson()
        )
    }

    /**
     * Mapping examples: legacy 0 becomes 0, legacy 1 (dark) becomes 2, and legacy 2 or any unknown
     * value becomes 1 (light).
     */
    private fun SharedPreferences.migrateTheme(completedVersion: Int): Int {
        if (!contains(LEGACY_THEME_KEY)) return 0
        val legacyTheme = getInt(LEGACY_THEME_KEY, LEGACY_THEME_FOLLOW_SYSTEM)
        // New theme mode: 0 = follow system, 1 = light, 2 = dark.
        val appTheme = when (legacyTheme) {
            LEGACY_THEME_FOLLOW_SYSTEM -> 0
            LEGACY_THEME_DARK -> 2
            else -> 1
        }

        // When no theme_mode exists yet, the mapped legacy value is written directly.
        if (!AppDataStore.contains("theme_mode", Int::class.java)) {
            AppDataStore.putData("theme_mode", appTheme)
            return 1
        }

        // The stored value is cast to Number and then converted with toInt(), so it can be
        // compared against the integer 1.
        val currentTheme = (AppDataStore.getData("theme_mode", 0) as Number).toInt()
        if (
            completedVersion == 1 &&
            legacyTheme == LEGACY_THEME_FOLLOW_SYSTEM &&
            currentTheme == 1
        ) {
            // A version 1 migration left a legacy "follow system" setting as light;
            // set it back to follow system.
            AppDataStore.putData("theme_mode", 0)
            // This overwrite runs only for installs marked version 1 whose legacy setting was
            // "follow system" and whose current mode is 1.
            return 1
        }
        return 0
    }

    /**
     * The transform runs before the blank check, so a transform that returns "" skips the key; for
     * example, "asd" becomes "" and the helper returns 0.
     */
    private fun SharedPreferences.putString(
        sourceKey: String,
        targetKey: String,
        transform: (String) -> String = { it }
    ): Int {
        if (!contains(sourceKey)) return 0
        val value = transform(getString(sourceKey, "").orEmpty())
        if (value.isBlank()) return 0
        return putIfAbsent(targetKey, String::class.java, value)
    }

    private fun SharedPreferences.putInt(
        sourceKey: String,
        targetKey: String,
        transform: (Int) -> Int = { it }
    ): Int {
        // The default of 0 is never used because of the contains check. If the stored value is not
        // an Int, SharedPreferences.getInt throws ClassCastException, the migration ends in the
        // catch block, and it is retried later.
        if (!contains(sourceKey)) return 0
        return putIfAbsent(targetKey, Int::class.java, transform(getInt(sourceKey, 0)))
    }

    private fun SharedPreferences.putBoolean(sourceKey: String, targetKey: String): Int {
        if (!contains(sourceKey)) return 0
        return putIfAbsent(
            targetKey,
            Boolean::class.java,
            getBoolean(sourceKey, false)
        )
    }

    private fun SharedPreferences.putFloat(sourceKey: String, targetKey: String): Int {
        if (!contains(sourceKey)) return 0
        return putIfAbsent(targetKey, Float::class.java, getFloat(sourceKey, 0f))
    }

    /**
     * Returns 1 only when it actually writes. A key is treated as present when
     * AppDataStore.contains reports it for the given class.
     */
    private fun <T : Any> putIfAbsent(key: String, clazz: Class<T>, value: T): Int {
        if (AppDataStore.contains(key, clazz)) return 0
        AppDataStore.putData(key, value)
        return 1
    }
}
