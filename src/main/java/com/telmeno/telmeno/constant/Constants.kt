/*
 * Holds app-wide literals that separate screens must agree on: intent and preference keys,
 * event-bus channel names, connection status codes and asset file names.
 * getASSET_VEHICLE_VIN_ID_JSON2 is the only function, and it picks a vehicle list asset by the
 * application's language. The nested objects group codes by feature.
 */
package com.telmeno.telmeno.constant

import com.telmeno.baselibrary.ext.isChineseLanguage
import com.telmeno.baselibrary.helper.MyAppHelper

object Constants {
    const val BUGLY_APP_ID = "YOUR_BUGLY_APP_ID"
    const val BUGLY_APP_ID_TEST = "YOUR_BUGLY_APP_ID_TEST"
    const val WX_APPID = "YOUR_WX_APPID"
    /**
     * The language is checked on every call, not cached, so a language switch while the app runs
     * changes which asset later callers get.
     */
    fun getASSET_VEHICLE_VIN_ID_JSON2():String{
        if(MyAppHelper.application.isChineseLanguage()){
            return "VehicleList2.txt"
        }else{
            return "VehicleList2_en.txt"
        }
    }

    /**
     * HH gives a 24-hour clock, and MM (month) must stay upper case because mm means minutes.
     */
    const val DATE_FORMAT = "yyyy-MM-dd HH:mm:ss"

    //微信企业appId
    const val WX_ENTERPRISE_APPID = "YOUR_WX_ENTERPRISE_APPID"

    //微信客服链接
    const val WX_SERVICE_LINK = "https://work.weixin.org/kfid/YOUR_KF_ID"

    /**
     * The connection codes run -2, -1, 0, 1, 2 and 4, and all of them are distinct. The two
     * negative codes are not connected states, and 3 is not defined.
     */
    const val DISCONNECTED = -2
    const val NOT_CONNECTED_DEVICE = -1

    //诊断结果Key
    const val DIAGNOSIS_RESULT_KEY = "diagnosis_result_key"
    /**
     * Bus names mix lower- and upper-case text, so each must be used through its constant exactly
     * as written.
     */
    const val DIAGNOSIS_BUS = "diagnosis_bus"
    const val PERMIT_ALL_BUS = "PERMIT_ALL_BUS"

    const val IS_FULL_DISPLAY = "IS_FULL_DISPLAY"

    //添加车辆页面intent常量
    const val ENTER_TYPE = "ENTER_TYPE"
    const val DETAILS_DATA_KEY = "details_data"

    //用来更新总线事件
    const val UPDATE_DEVICES_CONNE_BUS = "UPDATE_DEVICES_CONNE_BUS"
    const val UPDATE_UI_DEVICES_CONNE_BUS = "UPDATE_UI_DEVICES_CONNE_BUS"

    //蓝牙断开
    const val DISCONNECT_VEHICE_BUS = "disconnect_vehice_bus"

    /**
     * 蓝牙打开tabBus
     */
    const val BT_OPEN_BUS = "bt_open_bus"
    const val GPS_OPEN_BUS = "gps_open_bus"
    const val PERMISSION_STATE_BUS = "permission_state_bus"

    //数据流绘图
    const val DATA_FLOW_CHART_SINGLE_BUS="data_flow_chart_single_bus"
    const val VIDEO_ANIM_BUS="video_anim_bus"
    const val TAB_SWITCH_BUS="tab_switch_bus"

    const val VIN_PARSE_DATA_VEHICLE_INFO_BUS = "VIN_PARSE_DATA_VEHICLE_INFO_BUS"
    const val NOTIFY_HOME_SELECT_VEHICLE_BUS = "NOTIFY_HOME_SELECT_VEHICLE_BUS"

    const val ALL_CONNECTED_SUCCESS = 4     //全部连接成功
    const val CAR_CONNECTED = 2             //车辆连接成功
    const val DEVICE_CONNECTED = 1          //设备连接成功
    const val DEVICE_CONNECTED_UNINITIALIZED = 0 //设备连接

    /**
     * The trailing space, dash or underscore is part of each prefix. SCB- and SCB_ are two
     * separate prefixes, and a name that matches one does not match the other.
     */
    const val DEVICE_TELMENO_PREFIX = "Telmeno "
    const val DEVICE_SCB_PREFIX = "SCB-"
    const val DEVICE_SCB_ZB_PREFIX = "SCB_"


    /**
     * 诊断手机打包相关
     */
    //协议选择接口intent常量
    const val ADD_CAR_PARAM_INTENT = "add_car_param_intent"
    const val SELECT_TYPE_INTENT = "select_type_intent"
    const val SPLASH_INTENT = "splash_intent"
    const val SELECT_HOME_INTENT = "select_home_intent"
    const val RESULT_INTENT = "result_intent"
    const val ADD_CAR_TYPE_INTENT = "add_car_type_intent"
    const val ADD_CAR_FROM_TYPE_INTENT = "ADD_CAR_FROM_TYPE_INTENT"
    const val COUNTRY_CODE_INTENT = "country_code_intent"

    //选择车辆是否允许按遥控返回键
    const val SELECT_CAR_DISABLED_BACK = "select_car_disabled_back"

    //年款页面跳转
    const val YEAR_INTENT = "year_intent"
    const val VIN_INTENT = "vin_intent"

    //添加车辆返回动作
    const val ADD_CAR_DISABLED_BACK = "add_car_disabled_back"

    //缓存偏好ID
    const val VEHICLE_ID_KEY = "VehicleId"
    const val MAKER_KEY="maker"
    /**
     * These asset names are fixed and ignore the language, unlike the name returned by
     * getASSET_VEHICLE_VIN_ID_JSON2 above.
     */
    const val ASSET_CARMAKER_JSON = "carmakerJson.txt"
    const val ASSET_MAKER_ID_JSON = "makerIDJson.txt"
    const val ASSET_CHINESE_COUNTRY_JSON = "chineseCountryJson.txt"

    const val ASSET_CITIES_JSON="cities.json"
    const val ASSET_PROVINCES_JSON="provinces.json"
    const val ASSET_VEHICLE_VIN_ID_JSON="VehicleList.txt"


    //系统分类数据
    object FaultCodeSystems {
        /**
         * Each value is identical to its constant's name.
         */
        const val POWER_SYSTEM = "POWER_SYSTEM"
        const val EMISSION_SYSTEM = "EMISSION_SYSTEM"
        const val STARTING_SYSTEM = "STARTING_SYSTEM"
        const val IGNITION_SYSTEM = "IGNITION_SYSTEM"
        const val COOLING_SYSTEM = "COOLING_SYSTEM"
        const val CAR_CONDITION_DETECTION = "CAR_CONDITION_DETECTION"
        const val FAULT_DYNAMIC_DATA_STREAM = "FAULT_DYNAMIC_DATA_STREAM"
        const val NETWORK_SYSTEM = "NETWORK_SYSTEM"
        const val INTAKE_SYSTEM = "INTAKE_SYSTEM"
    }

    /**
     * 诊断结果详情常量
     */
    const val DIAGNOSIS_RESULT_DETAILS_INTENT = "diagnosis_result_details_intent"
    const val DIAGNOSIS_CODES_INTENT = "diagnosis_codes_intent"
    const val IS_SINGLE_DIAGNOSIS_CODES_INTENT = "is_single_diagnosis_codes_intent"
    const val PART_FUNC_CHECK_STATE = "part_func_check_state"

    const val DEVICE_ID_KEY = "deviceId"

    const val BLUETOOTH_CONNECT_BUS = "bluetooth_connect_bus"
    const val RESET_DEVICES_CONNE_INFO_BUS="RESET_DEVICES_CONNE_INFO_BUS"
    const val ACCOUNT_ACTIVE_SUCCESS_BUS="ACCOUNT_ACTIVE_SUCCESS_BUS"
    const val WECHAT_LOGIN_CODE_BUS = "WECHAT_LOGIN_CODE_BUS"

    //软件当前版本号
    const val TELMENO_APP_VERSION = "1.9.5"
    const val HOME_ON_RESUME_BUS = "HOME_ON_RESUME_BUS"

    //开发者邮件地址
    const val COMPANY_EMAIL = "support@vendor.example"

    //软件标签
    const val SOFTWARE_TAG = "AcmeScan"
    const val AGREEMENT_BUS="agreement_bus"


    //车辆连接方式
    const val CONNECT_METHOD_AUTOMATIC = 0
    const val CONNECT_METHOD_MANUAL = 1

    const val BT_WEAK_SIGNAL_BUS="bt_weak_signal_bus"

    //报告内容长度限制
    const val REPORT_CONTENT_LENGTH_LIMIT=30

    //当前车辆电压值超过该值就提示电压过高
    const val OVER_VOLTAGE=13.2f


    /**
     * Here DEEP_TEST is 2 and QUICK_TEST is 1, while SpecialCarAutoScanBs numbers depth and fast
     * detection the other way round (1 and 2). A value from one object therefore cannot be read
     * with the other's meaning.
     */
    object SpecialCarDiagnosisMode{
        //深度测试
        const val DEEP_TEST=2
        //快速测试
        const val QUICK_TEST=1
    }


    object SpecialCarRightMenu{
        const val REPORT="report"
        const val EXIT="exit"
        const val FUNC_NOTICE="funcNotice"

    }

    /**
     * The values overlap. BACK_EVENT is 0. DEPTH_DETECTION, STOP_SCAN_3310 and
     * CLEAR_CODE_3310_FINISHED all equal 1. FAST_DETECTION and CLEAR_CODE_3310 both equal 2. A
     * receiver must know which step it is in before it can interpret a value.
     */
    object SpecialCarAutoScanBs{
        //点击遥控器返回键，关闭弹窗并停止动作扫描流程
        const val BACK_EVENT=0
        // 深度检测
        const val DEPTH_DETECTION=1
        // 快速检测
        const val FAST_DETECTION=2

        //快速检测停止扫描
        const val STOP_SCAN_3310=1
        //快速检测清码完成
        const val CLEAR_CODE_3310_FINISHED=1

        //清码-3310
        const val CLEAR_CODE_3310=2

        //清码
        const val CLEAR_CODE=3
    }
}
