/*
 * Names the string keys under which settings are saved and the names of the cached databases. The
 * keys are grouped by topic: login, URL choice, Bluetooth device, permissions, language, device
 * details, alarms and dashboard. After them come two keys for Room database versions, and then the
 * database names. Only the string values reach stored data. The constant names can be changed
 * freely, but changing a value leaves data saved under the old value unread.
 */
package com.telmeno.telmeno.constant

object StorageConstant {
    /**
     * SharedPreferences 名称
     */

    // 这边存储的是用户登录相关信息
    const val KEY_LOGIN_INFO = "key_login_info"
    /**
     * Every string in this object is distinct, so no two settings share one stored entry, and a
     * new key must avoid all existing strings as well.
     */
    const val KEY_LOGIN_TOKEN = "key_login_token"
    const val KEY_LOGIN_TOKEN_EXPIRE_TIME = "key_login_token_expire_time"
    const val KEY_LOGIN_USER_ACCOUNT = "key_login_user_account"
    const val KEY_IS_LOGIN = "key_is_login"
    const val KEY_PENDING_PAYPAL_PAYMENT = "key_pending_paypal_payment"
    // URL选择类型
    const val SP_URL_TYPE = "SP_URL_TYPE"
    const val SP_WITH_PREFIX_TYPE = "SP_WITH_PREFIX_TYPE"
    const val SP_PAYPAL_USE_LIVE_ENVIRONMENT = "SP_PAYPAL_USE_LIVE_ENVIRONMENT"


    const val VEHICLE_ID_KEY = "vehicle_id_key"
    /**
     * These values are camel case, unlike the snake case keys around them; the literal is what
     * gets saved, so changing it to match the others would orphan stored values.
     */
    const val BLESELECTCONNECTDEVICEMAC_KEY = "BleSelectConnectDeviceMac"//蓝牙设备mac
    const val BLESELECTCONNECTDEVICENAME_KEY = "BleSelectConnectDeviceName"//默认设备名称
    const val BLESELECTCONNECTDEVICE_KEY = "BleSelectConnectDevice"//当前选择的连接设备

    const val CONNECTMETHOD_KEY = "ConnectMethod"//连接方式

    /**
     * 权限弹窗显示标志
     */
    const val APP_PERMISSION = "scanneedlocationpermission"
    /**
     * APP_PERMISSION above is saved under "scanneedlocationpermission", not under its constant
     * name, so anyone looking through saved preferences must search for the literal.
     */
    const val APP_PERMANENT_DENIAL_PERMISSION = "permanent_denial_permission"


    const val APP_FIRST_INSTALLATION = "first_installation"
    const val APP_USER_AGREEMENT = "show_user_agreement"
    const val APP_PERMISSION_TIPS =
        "show_permission_tips"


    /**
     * 保存语言标志
     */
    const val KEY_LANGUAGE_INT = "language_int"

    /**
     * 是否自定义设备UUID
     */
    const val CUSTOM_DEVICE_UUID = "custom_device_uuid"
    const val KEY_DEVICE_SN = "device_sn"

    const val KEY_DEVICE_FIRMWARE_VERSION = "device_firmwareVersion"

    const val KEY_PROTOCOL_TYPE = "protocol_type"

    const val KEY_UDS = "uds"

    const val KEY_SCREEN_ORIENTATION = "screen_orientation"

    const val KEY_UNIT_STANDARD = "unit_standard"

    const val KEY_SETTING_HARD_SLEEP = "setting_hard_sleep"

    const val KEY_USER_SELECT_SLEEP_TIME = "user_select_sleep_time"//SLEEP 时间设置

    const val KEY_THEME_MODE = "theme_mode"
    /**
     * Together with the keys just below, these name three separate stored entries for one
     * temporary Chinese language setting: whether it is active, its tag, and whether it follows
     * the system.
     */
    const val KEY_TEMPORARY_CHINESE_LANGUAGE_ACTIVE = "temporary_chinese_language_active"
    const val KEY_TEMPORARY_CHINESE_LANGUAGE_TAG = "temporary_chinese_language_tag"
    const val KEY_TEMPORARY_CHINESE_LANGUAGE_FOLLOWS_SYSTEM =
        "temporary_chinese_language_follows_system"

    const val KEY_CITY_RECORD = "city_record"

    const val KEY_OTG_VEHICLE_LANGUAGE_STATUS = "otg_vehicle_language_status"

    const val KEY_OBB_COPY_CODE_BIN = "isOBBCopyCodeBin"

    const val KEY_OTG_ROOT_URI = "otg_root_uri"

    //是否开启报警
    const val KEY_ENABLE_ALARM = "enable_alarm"

    //水温报警
    const val KEY_ALARM_WATER_TEMPERATURE = "alarm_water_temperature"

    //疲劳驾驶
    const val KEY_ALARM_TIRED_DRIVING = "alarm_tired_driving"

    //最高车速
    const val KEY_ALARM_MAX_SPEED = "alarm_max_speed"

    //RPM报警
    const val KEY_REV_ALARM = "rev_alarm"


    const val KEY_CLASSIC_DASHBOARD_HUD_USE_DEFAULT_COLOR = "classic_dashboard_hud_use_default_color"
    const val KEY_CLASSIC_DASHBOARD_LAYOUT_VERSION = "classic_dashboard_layout_version"



    /** 当前Room DB使用的版本号*/
    const val CACHE_NEW_ROOM_DB_VERSION = "cache_new_room_db_version"
    /**
     * This and CACHE_NEW_ROOM_DB_VERSION are keys for two separate stored entries, not database
     * names themselves.
     */
    const val OLD_ROOM_DB_VERSION = "old_room_db_version"

    /**
     * Room Cache db 数据缓存数据库名字
     */
    const val CODE_RECORD_DB_NAME = "code_record_db"
    /**
     * If these strings are passed to Room as database names, they also serve as file names, so
     * renaming one opens a new empty database and leaves the old file unused.
     */
    const val DATA_STREAM_RECORD_DB_NAME = "data_stream_record_db"
    const val DATA_STREAM_RECORD_ITEM_DB_NAME = "data_stream_record_item_db"
    const val MY_VEHICLE_DB_NAME = "vehicle_db"
    const val FUELING_RECORD_DB_NAME = "fueling_record_db"
    const val BLUETOOTH_DEVICES_DB_NAME = "bluetooth_devices_db"
    const val CLASSIC_DASHBOARD_PAGE_DB_NAME = "classic_dashboard_page_db"
    const val CLASSIC_DASHBOARD_ITEM_DB_NAME = "classic_dashboard_item_db"
    const val DIAGNOSTIC_REPORT_DB_NAME = "diagnostic_report_db"
    const val MORE_FUNCTIONS_DB_NAME = "more_functions_db"
    const val CHINA_CHECK_REPORT_DB_NAME = "china_check_report_db"
    /**
     * This value has no _db suffix, unlike its neighbours; the literal as written is the name in
     * use.
     */
    const val BATTERY_CHECK_INFO_DB_NAME = "battery_check_info"
    const val PID_DB_NAME = "pid_db"
    const val DOWNLOAD_INFO_DB_NAME = "download_info_db"

    /**
     * 首页是否循环读取PID
     */
    const val IS_HOME_LOOP_READ_PID = "is_home_loop_read_pid"

}
