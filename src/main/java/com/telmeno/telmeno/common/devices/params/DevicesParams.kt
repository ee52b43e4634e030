/*
 * Keeps device-connection state in one shared instance and supplies the UI texts used while
 * connecting. The instance comes from the companion's devicesParams, which createDevicesParams
 * builds once. Protocol type, vehicle id, firmware version, sn and uds are write-through
 * properties: a set stores the value into AppInfoManager and then into the local field, while a
 * get always reads AppInfoManager, so their backing fields are never read. VIN, vehicle code, ECU
 * data, device objects and permission state live only in this object's memory. The companion's
 * text getters call getStringFromResource on every access and cache nothing.
 */
package com.telmeno.telmeno.common.devices.params

import com.telmeno.telmeno.R
import com.telmeno.telmeno.common.devices.manager.DevicesManager
import com.telmeno.telmeno.config.AppInfoManager
import com.telmeno.telmeno.db.device.entity.BluetoothDevices
import com.telmeno.telmeno.model.devices.Device
import com.telmeno.telmeno.model.devices.DeviceMessage
import com.telmeno.telmeno.model.devices.DevicesConnectInfo
import com.telmeno.telmeno.model.voltage.VoltageBean
import com.telmeno.baselibrary.helper.ActivityManager
import com.telmeno.baselibrary.utils.getStringFromResource
import com.telmeno.dal.DataBeanSupport
import java.util.concurrent.atomic.AtomicInteger

/**
 * The constructor is private, so outside code gets instances through createDevicesParams, normally
 * by way of the shared devicesParams.
 */
class DevicesParams private constructor() {
    var reportEcuId: String = ""

    /**
     * 记录传入的车型信息
     */
    var fastCode = ""


    var currentEcu = ""

    /**
     * 设备 ecu Id 和 系统模块 对应的 key 和value
     */
    val carEcuIdAndSupSys: MutableMap<String, DataBeanSupport.Data> by lazy {
        mutableMapOf()
    }
    var mVoltageBean: VoltageBean? = null



    /**
     * 协议类型，保存在AppInfoManager中
     */
    var protoType = -1
        get() = AppInfoManager.protocolType
        set(value) {
            // The -1 initializer only fills the unused backing field; reads return
            // AppInfoManager.protocolType even if this setter has never been called.
            AppInfoManager.protocolType = value
            field = value
        }


    var vin = ""

    /**
     * 所有的系统模块Id  和系统模块名称列表
     */
    val ecusStrList: MutableList<String> by lazy {
        mutableListOf<String>()
    }

    // 当前车辆的id，保存在AppInfoManager中
    var currentVehicleId: Long = 0L
        get() = AppInfoManager.mVehicleId
        set(value) {
            // As with protoType, a read of currentVehicleId returns AppInfoManager.mVehicleId, so
            // callers never see the 0L initializer.
            AppInfoManager.mVehicleId = value
            field = value
        }

    /**
     * 记录是否是自动连接的状态
     */
    var devicesConnectInfo: DevicesConnectInfo = DevicesConnectInfo()

    /**
     * Calls restDevicesConnectInfo on the existing object instead of assigning a new
     * DevicesConnectInfo, then returns this so calls can be chained, e.g.
     * DevicesParams.devicesParams.resetDevicesConnectInfo().vin.
     */
    fun resetDevicesConnectInfo(): DevicesParams {
        devicesConnectInfo.restDevicesConnectInfo()
        return this
    }

    var mDevice: Device? = null

    var mDeviceMessage: DeviceMessage? = null

    /**
     * Starts at -1; as an AtomicInteger it can be read and updated from several threads without
     * locking this object.
     */
    val deviceConnectState: AtomicInteger by lazy {
        AtomicInteger(-1)
    }

    var mBluetoothDevices: BluetoothDevices? = null
    /**
     * 获取设备的固件版本
     */
    var firmwareVersion = ""
        get() = AppInfoManager.firmwareVersion
        set(value) {
            // The same write-through order holds for firmwareVersion, sn and uds: AppInfoManager
            // is updated first, and each getter ignores the field.
            AppInfoManager.firmwareVersion = value
            field = value
        }

    /**
     * 获取设备的sn
     */
    var sn = ""
        get() = AppInfoManager.sn
        set(value) {
            AppInfoManager.sn = value
            field = value
        }

    /**
     * 获取设备的uds
     */
    var uds = ""
        get() = AppInfoManager.uds
        set(value) {
            AppInfoManager.uds = value
            field = value
        }

    /**
     * 获取当前权限的状态
     */
    var mPermissionState: PermissionState? = null

    companion object {
        /**
         * The SYNCHRONIZED lazy runs createDevicesParams once, even if several threads read this
         * at the same time; every later read returns that same instance.
         */
        val devicesParams: DevicesParams by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            createDevicesParams()
        }

        /**
         * The devicesParams property already compiles to a JVM getter named getDevicesParams, so
         * this function is renamed to devicesParamsInstance for Java callers, which avoids the
         * signature clash.
         */
        @JvmName("devicesParamsInstance")
        fun getDevicesParams(): DevicesParams = devicesParams

        // 自动连接的最大重试次数
        const val MAX_RETRY_COUNT = 3

        /**
         * Fixed marker strings: these getters return the same literal each time and do not touch
         * resources.
         */
        val nullPoint: String
            get() = "nullPoint"
        val notPair: String
            get() = "notPair"

        const val isScanFiltering = true

        // 初始化车辆数据时设备反馈的最大次数，设置为0则不判断该字段
        const val MAX_INIT_VEHICLE_FEED_COUNT = 0

        // 工厂方法来创建 DevicesParams 实例
        fun createDevicesParams(): DevicesParams {
            return DevicesParams()
        }


        /**
         * From here on, each text getter looks up its string resource again on every read. The
         * homeOpenBt and homeNotOpenBt getters both read R.string.open_bluetooth, so they return
         * the same text.
         */
        val pleaseOpenGps: String
            get() = getStringFromResource(R.string.please_open_gps)

        /**
         * 请打开您的GPS以搜索蓝牙设备.
         */
        val pleaseOpenGpsMessage: String
            get() = getStringFromResource(R.string.please_open_gps_message)

        /**
         * 授权GPS定位权限
         */
        val openGpsPermissionMessage: String
            get() = getStringFromResource(R.string.open_gps_permission_message)

        /**
         * 请打开您的GPS权限.
         */
        val pleaseOpenGpsPermission: String
            get() = getStringFromResource(R.string.please_open_gps_permission)

        /**
         * 正在准备连接设备
         */
        val textStartConnectCar: String
            get() = getStringFromResource(R.string.text_start_connect_car)

        /**
         * 正在连接设备
         */
        val textConnectingDevice: String
            get() = getStringFromResource(R.string.text_connecting_device_)

        /**
         * 正在连接设备.
         */
        val textConnectingDevice2: String
            get() = getStringFromResource(R.string.text_connecting_device_2)

        /**
         * 连接设备成功.
         */
        val successfulDeviceCommunication: String
            get() = getStringFromResource(R.string.text_successful_device)

        /**
         * "连接 Device"
         */
        val connectDevice: String
            get() = getStringFromResource(R.string.connect_device)

        val successfulCommunication: String
            get() = getStringFromResource(R.string.text_successful_communication)

        /**
         * 车辆已连接
         */
        val homeConnectSuccess: String
            get() = getStringFromResource(R.string.homeConnectSuccess)


        /**
         * 主页断开连接时默认的线路名称显示文本
         */
        val homeDefaultLine: String
            get() = getStringFromResource(R.string.home_default_line)


        /**
         * 主页蓝牙能量信号弱的时候
         */
        val homeDeviceWeak: String
            get() = getStringFromResource(R.string.btsignalweak)


        /**
         * "请打开您的蓝牙，以便重新连接OBD设备"
         */
        val homeOpenBt: String
            get() = getStringFromResource(R.string.open_bluetooth)

        /**
         * "断开连接"
         */
        val homeDisconnected: String
            get() = getStringFromResource(R.string.disconnected)


        /**
         * 请打开蓝牙，以连接工具
         */
        val homeNotOpenBt: String
            get() = getStringFromResource(R.string.open_bluetooth)

        /**
         * 手动连接的提示
         */
        val manualConnectionHintStr: String
            get() = getStringFromResource(R.string.manual_connection_hint)

        /**
         * Recomputed on each read from DevicesManager's connection info, so two reads can give
         * different text if the auto-connect state changes in between.
         */
        val manualConnectionHint: String
            get() {
                ActivityManager.top()
                // 自动连接时只展示手动连接的提示
                return if (DevicesManager.devicesConnectInfo.isAutoConn2) {
                    manualConnectionHintStr
                } else {
                    // Outside auto-connect, textConnectingDevice is passed to
                    // String.format with the hint as template. The auto-connect check
                    // reads DevicesManager.devicesConnectInfo, not this instance's field.
                    String.format(manualConnectionHintStr, textConnectingDevice)
                }
            }

        /**
         * "车辆通信暂无反馈"
         */
        val textUnableToCommunicate: String
            get() = getStringFromResource(R.string.show_car_not_message)


        /**
         * "获取设备信息"
         */
        val btGetDeviceInfo: String
            get() = getStringFromResource(R.string.text_getting_deviceInfo)

        /**
         * "获取设备信息失败"
         */
        val btGetDeviceInfoFail: String
            get() = getStringFromResource(R.string.text_get_deviceInfo_fault)

        /**
         * "断开连接"
         */

        val btDisconnect: String
            get() = getStringFromResource(R.string.bt_disconnect)

        /**
         * "重试"
         */

        val btRetry: String
            get() = getStringFromResource(R.string.bt_retry)

        /**
         * The Bluetooth and nearby-device permission texts below use the same uncached lookup.
         */
        val btConnectionCentral: String
            get() = getStringFromResource(R.string.bt_connection_central)

        val openNearbyEquipmentPermissionMessage: String
            get() = getStringFromResource(R.string.open_nearby_equipment_permission_message)

        /**
         * 请打开您的附近设备权限.
         */
        val pleaseOpenNearbyEquipmentPermission: String
            get() = getStringFromResource(R.string.please_open_nearby_equipment_permission)


    }
}
