/*
 * Holds the app's persisted settings in one singleton, each backed by a key in AppDataStore. Most
 * values are delegated vars built from LazyCacheSync, pairing a loader that reads a key with a
 * default and a saver that writes the same key. Others are plain get/put functions that call
 * AppDataStore each time they run. Some savers cascade: storing the location-permission flag
 * refreshes its presence flag and can switch on the permission-tips flag, which refreshes its own
 * presence flag. Login state is derived from the stored token and expiry, and the last block
 * exposes JVM-renamed accessors over the same values.
 */
package com.telmeno.telmeno.config

import com.telmeno.telmeno.delegate.LazyCacheSync
import com.telmeno.telmeno.model.devices.DevicePrefixEnum
import com.telmeno.baselibrary.ext.gson
import com.telmeno.baselibrary.ext.toJson
import com.telmeno.baselibrary.log.LogUtil
import com.telmeno.baselibrary.storage.datastore.AppDataStore
import com.google.gson.reflect.TypeToken
import java.util.UUID

object AppInfoManager {

    /**
     * The property's type is inferred from the loader's default, here String, and the saver must
     * write back to the same key the loader reads, or a reload would return stale data.
     */
    var firmwareVersion by LazyCacheSync(
        loader = { AppDataStore.getData("device_firmwareVersion", "") },
        saver = { value -> AppDataStore.putData("device_firmwareVersion", value) }
    )

    var sn by LazyCacheSync(
        loader = { AppDataStore.getData("device_sn", "") },
        saver = { value -> AppDataStore.putData("device_sn", value) }
    )

    var uds by LazyCacheSync(
        loader = { AppDataStore.getData("uds", "") },
        saver = { value -> AppDataStore.putData("uds", value) }
    )

    /**
     * The default is -1, so a loaded -1 means nothing has been stored under protocol_type yet.
     */
    var protocolType by LazyCacheSync(
        loader = { AppDataStore.getData("protocol_type", -1) },
        saver = { value -> AppDataStore.putData("protocol_type", value) },
    )

    var oldRoomDBVersion by LazyCacheSync(
        loader = { AppDataStore.getData("old_room_db_version", 0) },
        saver = { value -> AppDataStore.putData("old_room_db_version", value) }
    )

    /**
     * With the default of 0 this returns true until cacheNewRoomDBVersion has been saved as 4 or
     * more; for example, a stored 3 gives true and a stored 4 gives false.
     */
    fun isNeedFix(): Boolean = cacheNewRoomDBVersion < 4

    var cacheNewRoomDBVersion by LazyCacheSync(
        loader = { AppDataStore.getData("cache_new_room_db_version", 0) },
        saver = { value -> AppDataStore.putData("cache_new_room_db_version", value) }
    )

    var classicDashboardLayoutVersion by LazyCacheSync(
        loader = { AppDataStore.getData("classic_dashboard_layout_version", 0) },
        saver = { value -> AppDataStore.putData("classic_dashboard_layout_version", value) }
    )

    var classicDashboardHudUseDefaultColor by LazyCacheSync(
        loader = { AppDataStore.getData("classic_dashboard_hud_use_default_color", true) },
        saver = { value -> AppDataStore.putData("classic_dashboard_hud_use_default_color", value) }
    )

    /**
     * The default -1L makes this property a Long, so any assigned value must also be a Long.
     */
    var mVehicleId by LazyCacheSync(
        loader = { AppDataStore.getData("vehicle_id_key", -1L) },
        saver = { value -> AppDataStore.putData("vehicle_id_key", value) }
    )

    var cityRecord by LazyCacheSync(
        loader = { AppDataStore.getData("city_record", "") },
        saver = { value -> AppDataStore.putData("city_record", value) }
    )

    var userSelectSleepTime by LazyCacheSync(
        loader = { AppDataStore.getData("user_select_sleep_time", 5) },
        saver = { value -> AppDataStore.putData("user_select_sleep_time", value) }
    )

    /**
     * Loads whether the key exists at all, not its value, so a stored false still yields true. The
     * saver writes nothing, so assigning this only logs the new value; the real value is set by
     * the saver of scanneedLocationPermission.
     */
    var containsScanneedLocationPermission by LazyCacheSync(
        loader = {
            AppDataStore.contains(
                "scanneedlocationpermission",
                Boolean::class.javaPrimitiveType!!
            )
        },
        saver = {
            LogUtil.i("containsScanneedLocationPermission值更新了：" + it)
        }
    )

    /**
     * Writing this flag stores it and then re-queries the store to refresh
     * containsScanneedLocationPermission, so the presence flag follows the write.
     */
    var scanneedLocationPermission by LazyCacheSync(
        loader = { AppDataStore.getData("scanneedlocationpermission", false) },
        saver = { value ->
            AppDataStore.putData("scanneedlocationpermission", value)
            containsScanneedLocationPermission = AppDataStore.contains(
                "scanneedlocationpermission",
                Boolean::class.javaPrimitiveType!!
            )
            if (value) {
                // Only a true value reaches here, so granting the flag also sets permissionTips to
                // true through that property's saver, while a false value leaves permissionTips
                // unchanged.
                permissionTips = value
            }
        }
    )

    var permanentDenialPermission by LazyCacheSync(
        loader = { AppDataStore.getData("permanent_denial_permission", false) },
        saver = { value -> AppDataStore.putData("permanent_denial_permission", value) }
    )

    /**
     * Checks presence rather than value, so it separates "never stored" from a stored false, which
     * permanentDenialPermission alone cannot do because its default is also false.
     */
    fun containsPermanentDenialPermission(): Boolean =
        AppDataStore.contains("permanent_denial_permission", Boolean::class.javaPrimitiveType!!)

    /**
     * Like containsScanneedLocationPermission, this saver only logs; the value is refreshed by the
     * saver of permissionTips after each write.
     */
    var containsPermissionTips by LazyCacheSync(
        loader = {
            AppDataStore.contains(
                "show_permission_tips",
                Boolean::class.javaPrimitiveType!!
            )
        },
        saver = { LogUtil.i("containsPermissionTips值更新了：" + it) }
    )

    /**
     * The write happens before the presence check, so containsPermissionTips becomes true after
     * the first assignment, whatever value is stored.
     */
    var permissionTips by LazyCacheSync(
        loader = { AppDataStore.getData("show_permission_tips", false) },
        saver = { value ->
            AppDataStore.putData("show_permission_tips", value)
            containsPermissionTips = AppDataStore.contains(
                "show_permission_tips",
                Boolean::class.javaPrimitiveType!!
            )
        }
    )

    var userAgreement by LazyCacheSync(
        loader = { AppDataStore.getData("show_user_agreement", false) },
        saver = { value -> AppDataStore.putData("show_user_agreement", value) }
    )

    var settingHardSleep by LazyCacheSync(
        loader = { AppDataStore.getData("setting_hard_sleep", 2) },
        saver = { value -> AppDataStore.putData("setting_hard_sleep", value) }
    )

    // 固定使用正式环境
    fun isPayPalLiveEnvironment(): Boolean = true

    fun setPayPalLiveEnvironment(useLive: Boolean) {
        // 空实现，不保存该标记
    }

    /**
     * Uses the key language_int, which is separate from the languageint key used by
     * getLanguageName, so the two values are stored apart.
     */
    fun getSdkLanguage(defValue: Int): Int = AppDataStore.getData("language_int", defValue)

    fun putSdkLanguage(position: Int) {
        AppDataStore.putData("language_int", position)
    }

    fun getUnitStandard(defValue: Int): Int = AppDataStore.getData("unit_standard", defValue)

    fun putUnitStandard(position: Int) {
        AppDataStore.putData("unit_standard", position)
    }

    fun getAlarmMaxSpeed(): Float = AppDataStore.getData("alarm_max_speed", 120f)

    fun putAlarmMaxSpeed(value: Float = 120f) {
        AppDataStore.putData("alarm_max_speed", value)
    }

    fun getAlarmWaterTemperature(): Float = AppDataStore.getData("alarm_water_temperature", 110f)

    fun putAlarmWaterTemperature(value: Float = 110f) {
        AppDataStore.putData("alarm_water_temperature", value)
    }

    fun getAlarmTiredDriving(): Float = AppDataStore.getData("alarm_tired_driving", 3f)

    fun putAlarmTiredDriving(value: Float = 3f) {
        AppDataStore.putData("alarm_tired_driving", value)
    }

    fun getRevAlarm(): Float = AppDataStore.getData("rev_alarm", 3500f)

    fun putRevAlarm(value: Float = 3500f) {
        AppDataStore.putData("rev_alarm", value)
    }

    fun getEnableAlarm(): Boolean = AppDataStore.getData("enable_alarm", true)

    fun putEnableAlarm(value: Boolean = false) {
        AppDataStore.putData("enable_alarm", value)
    }

    fun getLanguageName(default: String): String = AppDataStore.getData("languageint", default)

    fun putLanguageName(name: String) {
        AppDataStore.putData("languageint", name)
    }

    fun getFirstInstallation(): Boolean = AppDataStore.getData("first_installation", false)

    fun putFirstInstallation(data: Boolean = true) {
        AppDataStore.putData("first_installation", data)
    }

    fun isHomeLoopRead(): Boolean = AppDataStore.getData("is_home_loop_read_pid", true)

    fun setHomeLoopRead(data: Boolean = true) {
        AppDataStore.putData("is_home_loop_read_pid", data)
    }

    /**
     * The value is normalized both when read and when written, so an out-of-range stored number is
     * still mapped by ThemeModeManager before use.
     */
    fun getThemeMode(): Int = ThemeModeManager.normalize(AppDataStore.getData("theme_mode", 0))

    fun putThemeMode(mode: Int) {
        AppDataStore.putData("theme_mode", ThemeModeManager.normalize(mode))
    }

    /**
     * The stored value is returned as is; only putScreenOrientation passes values through
     * ScreenOrientationManager.normalize.
     */
    fun getScreenOrientation(): Int =
        AppDataStore.getData("screen_orientation", 0)

    fun putScreenOrientation(orientation: Int) {
        AppDataStore.putData(
            "screen_orientation", ScreenOrientationManager.normalize(orientation)
        )
    }

    /**
     * 临时中文恢复状态：
     * active=true 时，记录了切换前是否跟随系统语言以及对应的语言标签。
     */
    fun hasTemporaryChineseLanguageRestore(): Boolean {
        // When this returns false, the follows-system and tag values are the reset defaults
        // written by clearTemporaryChineseLanguageRestore.
        return AppDataStore.getData("temporary_chinese_language_active", false)
    }

    fun temporaryChineseLanguageFollowsSystem(): Boolean {
        return AppDataStore.getData("temporary_chinese_language_follows_system", true)
    }

    fun temporaryChineseLanguageTag(): String {
        return AppDataStore.getData("temporary_chinese_language_tag", "")
    }

    /**
     * Records how to restore the language after a temporary switch to Chinese; a null tag is
     * stored as an empty string.
     */
    fun saveTemporaryChineseLanguageRestore(
        followsSystem: Boolean,
        languageTag: String?
    ) {
        AppDataStore.putData("temporary_chinese_language_follows_system", followsSystem)
        AppDataStore.putData("temporary_chinese_language_tag", languageTag.orEmpty())
        // The active flag is written last, so it turns on only after both restore values have been
        // stored.
        AppDataStore.putData("temporary_chinese_language_active", true)
    }

    fun clearTemporaryChineseLanguageRestore() {
        // Clearing writes the active flag first, then puts the other two keys back to the same
        // defaults their getters use.
        AppDataStore.putData("temporary_chinese_language_active", false)
        AppDataStore.putData("temporary_chinese_language_follows_system", true)
        AppDataStore.putData("temporary_chinese_language_tag", "")
    }

    var loginToken by LazyCacheSync(
        loader = { AppDataStore.getData("key_login_token", "") },
        saver = { value -> AppDataStore.putData("key_login_token", value) }
    )

    /**
     * Compared against System.currentTimeMillis in the isLogin loader, so it holds an absolute
     * time in epoch milliseconds, not a duration.
     */
    var loginTokenExpireTime by LazyCacheSync(
        loader = { AppDataStore.getData("key_login_token_expire_time", 0L) },
        saver = { value -> AppDataStore.putData("key_login_token_expire_time", value) }
    )

    var loginUserAccount by LazyCacheSync(
        loader = { AppDataStore.getData("key_login_user_account", "") },
        saver = { value -> AppDataStore.putData("key_login_user_account", value) }
    )

    var loginInfo by LazyCacheSync(
        loader = { AppDataStore.getData("key_login_info", "") },
        saver = { value -> AppDataStore.putData("key_login_info", value) }
    )

    /**
     * The loader derives the state from the stored token and expiry. For example, a non-empty
     * token with an expiry of 0 gives false because now is never below 0. The saver only logs, so
     * an assigned value is not written to the store.
     */
    var isLogin by LazyCacheSync(
        loader = {
            val token = AppDataStore.getData("key_login_token", "")
            val expire = AppDataStore.getData("key_login_token_expire_time", 0L)
            val now = System.currentTimeMillis()
            token.isNotEmpty() && now < expire
        },
        saver = {
            LogUtil.i("isLogin值更新了：" + it)
        }
    )

    /**
     * The token and expiry are written before isLogin is set, because those two keys are what the
     * isLogin loader reads back.
     */
    fun saveLogin(token: String, expireTime: Long) {
        loginToken = token
        loginTokenExpireTime = expireTime
        isLogin = true
    }

    /**
     * Resets the token, expiry, login flag and login info, but leaves loginUserAccount as it is.
     */
    fun clearLogin() {
        loginToken = ""
        loginTokenExpireTime = 0L
        isLogin = false
        loginInfo = ""
    }

    fun setOBBCopyCodeBin(data: Boolean) {
        AppDataStore.putData("isOBBCopyCodeBin", data)
    }

    fun isOBBCopyCodeBin(): Boolean {
        return AppDataStore.getData("isOBBCopyCodeBin", false)
    }

    // 加载配置 true 选中连接 false 没有选中连接
    fun setConnectSelectDevice(isSelect: Boolean) {
        AppDataStore.putData("BleSelectConnectDevice", isSelect)
    }

    fun setConnectSelectDeviceMac(mac: String) {
        AppDataStore.putData("BleSelectConnectDeviceMac", mac)
    }

    fun setConnectSelectDeviceName(name: String) {
        AppDataStore.putData("BleSelectConnectDeviceName", name)
    }

    //连接方式，默认 0
    fun setConnectMethod(connectMethod: Int) {
        AppDataStore.putData("ConnectMethod", connectMethod)
    }

    /**
     * Returns false until setConnectSelectDevice has stored a value.
     */
    fun getConnectSelectDevice(): Boolean {
        return AppDataStore.getData("BleSelectConnectDevice", false)
    }

    // 拿到选中连接的设备 mac地址
    fun getConnectSelectDeviceMac(): String {
        return AppDataStore.getData("BleSelectConnectDeviceMac", "")
    }

    fun getConnectSelectDeviceName(): String {
        return AppDataStore.getData("BleSelectConnectDeviceName", "")
    }

    fun getConnectMethod(): Int {
        return AppDataStore.getData("ConnectMethod", 0)
    }

    /**
     * 生成随机 UUID 并持久存储
     * 仅在首次启动或清除数据后使用一次
     * @return 持久 UUID
     */
    fun getCustomDeviceUUID(): String {
        // An empty stored value is treated as absent. A new random UUID is then generated and
        // stored, so later calls return the same string until the app's data is cleared.
        var uuid = AppDataStore.getData("custom_device_uuid", "")
        if (uuid.isEmpty()) {
            uuid = UUID.randomUUID().toString()
            AppDataStore.putData("custom_device_uuid", uuid)
        }
        return uuid
    }

    fun setUrlType(urlType: Int) {
        AppDataStore.putData("SP_URL_TYPE", urlType)
    }

    fun getUrlType(): Int {
        // Only when DebugConfig.isDebug is true is the stored value read; otherwise the stored
        // value is ignored, and setUrlType has no effect on the result.
        return if (DebugConfig.isDebug) {
            AppDataStore.getData("SP_URL_TYPE", DebugConfig.defaultUrlType)
        } else {
            DebugConfig.defaultUrlType
        }
    }

    /**
     * The enum is stored as a JSON string, and getSpWithPrefixType reads it back with Gson.
     */
    fun setSpWithPrefixType(prefixType: DevicePrefixEnum) {
        AppDataStore.putData("SP_WITH_PREFIX_TYPE", prefixType.toJson())
    }

    fun getSpWithPrefixType(): DevicePrefixEnum {
        if (DebugConfig.isDebug) {
            // The default is serialized the same way as stored values, so the parse below handles
            // a missing key and a stored value alike.
            val prefixJson =
                AppDataStore.getData(
                    "SP_WITH_PREFIX_TYPE",
                    DebugConfig.defaultWithPrefix.toJson()
                )
            // A TypeToken supplies the target type for Gson, so the JSON is turned back into a
            // DevicePrefixEnum constant.
            val type = object : TypeToken<DevicePrefixEnum>() {}.type
            return gson(true).fromJson(prefixJson, type)
        }

        return DebugConfig.defaultWithPrefix
    }

    // Accessor and property forms other classes use for the values above
    @JvmName("loginTokenValue") fun getLoginToken(): String = loginToken
    @JvmName("loginUserAccountValue") fun getLoginUserAccount(): String = loginUserAccount
    @JvmName("loginUserAccountUpdate") fun setLoginUserAccount(value: String) { loginUserAccount = value }
    @JvmName("loginInfoValue") fun getLoginInfo(): String = loginInfo
    @JvmName("loginInfoUpdate") fun setLoginInfo(value: String) { loginInfo = value }
    @JvmName("scanneedLocationPermissionUpdate") fun setScanneedLocationPermission(value: Boolean) { scanneedLocationPermission = value }
    @JvmName("permanentDenialPermissionValue") fun getPermanentDenialPermission(): Boolean = permanentDenialPermission
    @JvmName("permanentDenialPermissionUpdate") fun setPermanentDenialPermission(value: Boolean) { permanentDenialPermission = value }
    @JvmName("userAgreementValue") fun getUserAgreement(): Boolean = userAgreement
    @JvmName("userAgreementUpdate") fun setUserAgreement(value: Boolean) { userAgreement = value }
    @JvmName("cityRecordValue") fun getCityRecord(): String = cityRecord
    @JvmName("cityRecordUpdate") fun setCityRecord(value: String) { cityRecord = value }

    /**
     * Reading this property calls getCustomDeviceUUID, so the first read can generate and store a
     * UUID.
     */
    val customDeviceUUID: String @JvmName("customDeviceUUIDValue") get() = getCustomDeviceUUID()
    val firstInstallation: Boolean @JvmName("firstInstallationValue") get() = getFirstInstallation()
    val themeMode: Int @JvmName("themeModeValue") get() = getThemeMode()
    val enableAlarm: Boolean @JvmName("enableAlarmValue") get() = getEnableAlarm()
    val alarmMaxSpeed: Float @JvmName("alarmMaxSpeedValue") get() = getAlarmMaxSpeed()
    val alarmTiredDriving: Float @JvmName("alarmTiredDrivingValue") get() = getAlarmTiredDriving()
    val alarmWaterTemperature: Float @JvmName("alarmWaterTemperatureValue") get() = getAlarmWaterTemperature()
    val revAlarm: Float @JvmName("revAlarmValue") get() = getRevAlarm()
    /**
     * Backed directly by the store through the get/set functions above, with no LazyCacheSync
     * delegate involved.
     */
    var connectSelectDeviceMac: String
        @JvmName("connectSelectDeviceMacValue") get() = getConnectSelectDeviceMac()
        @JvmName("connectSelectDeviceMacUpdate") set(value) = setConnectSelectDeviceMac(value)
    var connectSelectDeviceName: String
        @JvmName("connectSelectDeviceNameValue") get() = getConnectSelectDeviceName()
        @JvmName("connectSelectDeviceNameUpdate") set(value) = setConnectSelectDeviceName(value)
    /**
     * Setting urlType always stores the value, but reading it goes through getUrlType and so
     * returns the default when DebugConfig.isDebug is false.
     */
    var urlType: Int
        @JvmName("urlTypeValue") get() = getUrlType()
        @JvmName("urlTypeUpdate") set(value) = setUrlType(value)
    var spWithPrefixType: DevicePrefixEnum
        @JvmName("spWithPrefixTypeValue") get() = getSpWithPrefixType()
        @JvmName("spWithPrefixTypeUpdate") set(value) = setSpWithPrefixType(value)
    /**
     * The isLogin property's getter would compile to a JVM method named isLogin, so this function
     * is renamed to isLoginValue to avoid the clash.
     */
    @JvmName("isLoginValue") fun isLogin(): Boolean = isLogin
    /**
     * The call with parentheses resolves to the isHomeLoopRead function, so this property reads
     * the store on each access.
     */
    val isHomeLoopRead: Boolean @JvmName("isHomeLoopReadValue") get() = isHomeLoopRead()
    val isNeedFix: Boolean @JvmName("isNeedFixValue") get() = isNeedFix()
    val isPayPalLiveEnvironment: Boolean @JvmName("isPayPalLiveEnvironmentValue") get() = isPayPalLiveEnvironment()
}
