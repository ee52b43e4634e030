/*
 * Keeps the state of the current diagnostic device connection in one process-wide object, so every
 * caller sees the same values. It reads and writes through a DevicesParams holder that is fetched
 * lazily. Each var property forwards its setter to a set* method that turns nulls into defaults
 * (empty strings, protocol type -1) and returns this object, so calls can be chained. Connection
 * predicates read an integer connect state, and some of them also check
 * OtgSessionManager.isReady(). A firmware-upgrade reconnect flag lives here rather than in the
 * holder, and resetAllDevicesParams returns most fields to their empty defaults.
 */
package com.telmeno.telmeno.common.devices.manager

import com.telmeno.telmeno.common.CommonManager
import com.telmeno.telmeno.common.devices.params.DevicesParams
import com.telmeno.telmeno.common.devices.params.PermissionState
import com.telmeno.telmeno.common.otg.OtgSessionManager
import com.telmeno.telmeno.config.AppConfig
import com.telmeno.telmeno.config.DebugConfig
import com.telmeno.telmeno.db.device.entity.BluetoothDevices
import com.telmeno.telmeno.model.devices.Device
import com.telmeno.telmeno.model.devices.DeviceMessage
import com.telmeno.telmeno.model.devices.DevicesConnectInfo
import com.telmeno.telmeno.model.voltage.VoltageBean
import com.telmeno.baselibrary.log.LogUtil
import com.telmeno.dal.DataBeanSupport

object DevicesManager {
    /**
     * Fetched on first use only; by lazy without a mode argument is synchronized, so concurrent
     * first reads get the same instance.
     */
    private val devicesParams: DevicesParams by lazy { DevicesParams.getDevicesParams() }

    @Volatile
    private var requiresReconnectAfterFirmwareUpgrade: Boolean = false

    var bluetoothDevices: BluetoothDevices?
        get() = devicesParams.mBluetoothDevices
        set(value) { setBluetoothDevices(value) }

    /**
     * Typed as read-only, but it is the holder's own mutable map; clearEcusStrList empties it
     * together with the ECU list.
     */
    val carEcuIdAndSupSys: Map<String, DataBeanSupport.Data> get() = devicesParams.carEcuIdAndSupSys

    val currentEcu: String
        get() = devicesParams.currentEcu

    val defaultEcu: Pair<Int, String>?
        get() {
            // Pairs position 0 with the first ECU, e.g. ["A", "B"] gives (0, "A"); an empty list
            // gives null.
            val ecus = ecusStrList
            return if (ecus.isNotEmpty()) Pair(0, ecus[0]) else null
        }

    val device: Device?
        get() = devicesParams.mDevice

    var deviceConnectState: Int
        get() = devicesParams.deviceConnectState.get()
        set(value) { setDeviceConnectState(value) }

    var deviceMessage: DeviceMessage?
        get() = devicesParams.mDeviceMessage
        set(value) { setDeviceMessage(value) }

    val devicesConnectInfo: DevicesConnectInfo get() = devicesParams.devicesConnectInfo

    val ecuSelectionStrategy: Boolean
        get() = DevicesManager.needSelectEcu()

    var ecusStrList: MutableList<String>
        get() = devicesParams.ecusStrList
        set(value) { value.toMutableList().let { clearEcusStrList().setEcusStrList(it) } }

    var fastCode: String
        get() = devicesParams.fastCode
        set(value) { setFastCode(value) }

    var firmwareVersion: String
        get() = devicesParams.firmwareVersion
        set(value) { setFirmwareVersion(value) }

    var permissionState: PermissionState?
        get() = devicesParams.mPermissionState
        set(value) { setPermissionState(value) }

    val protocolType: Int
        get() = devicesParams.protoType

    val reportEcuId: String
        get() = devicesParams.reportEcuId

    var sn: String
        set(value) { setSn(value) }
        get() {
            // Every read is logged, including reads made through getSn().
            LogUtil.d("DevicesManager#获取SN${devicesParams.sn}")
            return devicesParams.sn
        }

    val uds: String get() = devicesParams.uds

    var vin: String get() = devicesParams.vin
        set(value) { setVin(value) }

    var voltageBean: VoltageBean?
        get() = devicesParams.mVoltageBean
        set(value) { setVoltageBean(value) }

    fun clearEcuParams() {
        clearEcusStrList()
        // A null ECU sets both currentEcu and reportEcuId to empty strings.
        setCurrentEcu(null)
    }

    fun clearEcusStrList(): DevicesManager {
        devicesParams.ecusStrList.clear()
        devicesParams.carEcuIdAndSupSys.clear()
        return this
    }

    fun clearFirmwareUpgradeReconnectRequirement(): DevicesManager {
        requiresReconnectAfterFirmwareUpgrade = false
        return this
    }

    /**
     * Returns the position of the first equal entry, or 0 when nothing matches, so a miss looks
     * the same as a match at position 0; e.g. ["X", "Y", "Y"] with "Y" gives 1.
     */
    fun getEcuIndex(ecu:String): Int {
        var index = 0
        // The run@ label lets return@run leave forEachIndexed at the first match, instead of only
        // skipping one element.
        run run@{
            ecusStrList.forEachIndexed { i, s ->
                if (s==ecu) {
                    index = i
                    return@run
                }
            }
        }
        return index
    }

    fun hasRequiredDeviceInfo(
        sn: String?,
        firmwareVersion: String?,
    ): Boolean {
        // Prefers a non-blank name from the connected Device and falls back to the stored
        // Bluetooth record's name, which may be null.
        val deviceName = device?.name?.takeIf { it.isNotBlank() } ?: bluetoothDevices?.devicesName
        // 设备名为空时按多车型项目处理
        val isMultiCarProject = deviceName.isNullOrBlank() || CommonManager.isMultiVehicleProject(deviceName).second
        // The package-qualified name calls the top-level hasRequiredDeviceInfo of this package,
        // not this member, passing whether the device counts as a multi-vehicle project along with
        // the two values.
        return com.telmeno.telmeno.common.devices.manager.hasRequiredDeviceInfo(
            isMultiCarProject,
            sn,
            firmwareVersion,
        )
    }

    /**
     * As the predicate names label them, state 2 means car connected, 4 connection succeeded, 0
     * connected but uninitialized, -1 not connected and -2 disconnected.
     */
    fun isConnectCar(): Boolean = deviceConnectState == 2

    /**
     * A ready OTG session counts as connected whatever the state; otherwise any state of 1 or more
     * does, e.g. 2 or 4.
     */
    fun isConnectDevice(): Boolean = OtgSessionManager.isReady() || deviceConnectState >= 1

    fun isConnectSucceed(): Boolean = deviceConnectState == 4

    /**
     * State 2 already satisfies state >= 1 in isConnectDevice, so the result equals
     * isConnectDevice().
     */
    fun isConnected(): Boolean = OtgSessionManager.isReady() || isConnectDevice() || isConnectCar()

    fun isConnectingDevices(): Boolean {
        // False when there is no message, state or status; otherwise true only for the listed
        // status codes.
        return devicesParams.mDeviceMessage?.state?.status?.let {
            when (it) {
                41, 42, 43, 45, 48, 49, 51, 52, 54, 55, 56 -> true
                else -> false
            }
        } ?: false
    }

    fun isCurDevice(): Boolean {
        // When the stored Bluetooth record has a non-null name, the second check in
        // isCurDeviceByName compares that name with itself and returns true.
        return isCurDeviceByName(bluetoothDevices?.devicesName ?: "")
    }

    /**
     * Matches if either the connected Device's name or the stored Bluetooth name equals
     * deviceName; with both absent the result is false.
     */
    fun isCurDeviceByName(deviceName: String): Boolean {
        if (device?.name?.let { it == deviceName } == true) return true
        if (bluetoothDevices?.devicesName?.let { it == deviceName } == true) return true
        return false
    }

    fun isDeviceConnectedUninitialized(): Boolean {
        return deviceConnectState == 0
    }

    fun isDeviceInfoMissing(): Boolean {
        // Order matters. A ready OTG session or any negative state reports nothing missing, and
        // state 0 always reports missing. Only states above 0 reach the sn and firmwareVersion
        // check.
        if (OtgSessionManager.isReady()) return false
        val state = deviceConnectState
        if (state < 0) return false
        if (state == 0) return true
        return !hasRequiredDeviceInfo(
            sn = sn,
            firmwareVersion = firmwareVersion,
        )
    }

    /**
     * Both -2 here and -1 below count only while no OTG session is ready, because OTG readiness
     * overrides the connect state.
     */
    fun isDisconnected(): Boolean = !OtgSessionManager.isReady() && deviceConnectState == -2

    fun isNotConnected(): Boolean = !OtgSessionManager.isReady() && deviceConnectState == -1

    /**
     * Substring match: a uds value containing 27145 anywhere passes.
     */
    fun isProtocolType27145(): Boolean = uds.contains("27145")

    fun isVoltageCarStart(mVoltageBean: VoltageBean): Boolean {
        // The threshold comes from DebugConfig when DebugConfig.isDebug is set, otherwise it is
        // 13.2. The comparison is inclusive, so 13.2 passes and 13.19 does not.
        val connectCarVoltage = if (DebugConfig.isDebug) DebugConfig.carVoltageValue else 13.2
        return mVoltageBean.voltage >= connectCarVoltage
    }

    fun markFirmwareUpgradeSucceeded(): DevicesManager {
        requiresReconnectAfterFirmwareUpgrade = true
        return this
    }

    /**
     * True when the ECU list is empty or has two or more entries, unless the current device is the
     * one named by AppConfig.BTNAMEJUDGE_3110; a single ECU such as ["A"] gives false.
     */
    fun needSelectEcu(): Boolean = ecusStrList.run { isEmpty() || size > 1 } && !isCurDeviceByName(AppConfig.BTNAMEJUDGE_3110)

    fun requiresReconnectAfterFirmwareUpgrade(): Boolean {
        // The flag alone is not enough: with a negative state this returns false, and
        // setDeviceConnectState also clears the flag then.
        return requiresReconnectAfterFirmwareUpgrade && deviceConnectState >= 0
    }

    fun resetAllDevicesParams(isClearEcu: Boolean = true): DevicesManager {
        // Passing false keeps the ECU list, the ECU map and the current ECU; permissionState is
        // left as it is in either case.
        if (isClearEcu) clearEcuParams()
        resetDevicesConnectInfo()
        setBluetoothDevices(null)
        setDevice(null)
        // The default -1 marks the device as not connected and so also clears the firmware-upgrade
        // reconnect flag.
        setDeviceConnectState()
        setFirmwareVersion(null)
        setSn(null)
        setProtocolType(null)
        setUds(null)
        setFastCode(null)
        setVin(null)
        setVoltageBean(null)
        setDeviceMessage(null)
        return this
    }

    fun resetDevicesConnectInfo(): DevicesManager {
        devicesParams.resetDevicesConnectInfo()
        return this
    }

    fun setBluetoothDevices(mBluetoothDevices: BluetoothDevices?): DevicesManager {
        devicesParams.mBluetoothDevices = mBluetoothDevices
        return this
    }

    fun setCurrentEcu(ecu: String?, index: Int = 0): DevicesManager {
        ecu?.let {
            devicesParams.currentEcu = it
            // The report counts from 1 while index counts from 0: ecu "X" at index 0 becomes
            // "ECU1(#X)", and omitting index always yields ECU1.
            val ecuIndex = index + 1
            devicesParams.reportEcuId = "ECU$ecuIndex(#$it)"
        }?: {
            devicesParams.currentEcu = ""
            devicesParams.reportEcuId = ""
        }()
        return this
    }

    fun setDevice(mDevice: Device?): DevicesManager {
        devicesParams.mDevice = mDevice
        return this
    }

    fun setDeviceConnectState(
        newValue: Int = -1,
    ): DevicesManager {
        // Any negative state drops a pending firmware-upgrade reconnect before the new value is
        // stored.
        if (newValue < 0) requiresReconnectAfterFirmwareUpgrade = false
        devicesParams.deviceConnectState.set(newValue)
        return this
    }

    fun setDeviceMessage(mDeviceMessage: DeviceMessage?): DevicesManager {
        devicesParams.mDeviceMessage = mDeviceMessage
        return this
    }

    fun setEcusStrList(ecus: MutableList<String>): DevicesManager {
        // Appends without clearing and keeps duplicates; the ecusStrList setter clears first so
        // that it replaces the list.
        devicesParams.ecusStrList.addAll(ecus)
        return this
    }

    fun setFastCode(fastCode: String?): DevicesManager {
        // Null is stored as an empty string, as in the other String setters here.
        devicesParams.fastCode = fastCode.orEmpty()
        return this
    }

    fun setFirmwareVersion(firmwareVersion: String?): DevicesManager {
        devicesParams.firmwareVersion = firmwareVersion.orEmpty()
        return this
    }

    fun setPermissionState(mPermissionState: PermissionState?): DevicesManager {
        devicesParams.mPermissionState = mPermissionState
        return this
    }

    fun setProtocolType(protoType: Int?): DevicesManager {
        // A null protocol type is stored as -1.
        devicesParams.protoType = protoType ?: -1
        return this
    }

    fun setSn(sn: String?): DevicesManager {
        LogUtil.d("DevicesManager#设置SN$sn")
        devicesParams.sn = sn.orEmpty()
        return this
    }

    fun setUds(sn: String?): DevicesManager {
        devicesParams.uds = sn.orEmpty()
        return this
    }

    fun setVin(vin: String?): DevicesManager {
        devicesParams.vin = vin.orEmpty()
        return this
    }

    fun setVoltageBean(mVoltageBean: VoltageBean?): DevicesManager {
        devicesParams.mVoltageBean = mVoltageBean
        return this
    }


    // Call forms other classes use for the values above
    @JvmName("bluetoothDevicesValue") fun getBluetoothDevices(): BluetoothDevices? = bluetoothDevices
    @JvmName("carEcuIdAndSupSysValue") fun getCarEcuIdAndSupSys(): MutableMap<String, DataBeanSupport.Data> = devicesParams.carEcuIdAndSupSys
    @JvmName("currentEcuValue") fun getCurrentEcu(): String = currentEcu
    @JvmName("defaultEcuValue") fun getDefaultEcu(): Pair<Int, String>? = defaultEcu
    @JvmName("deviceValue") fun getDevice(): Device? = device
    @JvmName("deviceConnectStateValue") fun getDeviceConnectState(): Int = deviceConnectState
    @JvmName("devicesConnectInfoValue") fun getDevicesConnectInfo(): DevicesConnectInfo = devicesConnectInfo
    @JvmName("ecusStrListValue") fun getEcusStrList(): MutableList<String> = ecusStrList
    @JvmName("firmwareVersionValue") fun getFirmwareVersion(): String = firmwareVersion
    @JvmName("reportEcuIdValue") fun getReportEcuId(): String = reportEcuId
    @JvmName("snValue") fun getSn(): String = sn
    @JvmName("udsValue") fun getUds(): String = uds
    val isConnectCar: Boolean @JvmName("isConnectCarValue") get() = isConnectCar()
    val isConnectDevice: Boolean @JvmName("isConnectDeviceValue") get() = isConnectDevice()
    val isConnectSucceed: Boolean @JvmName("isConnectSucceedValue") get() = isConnectSucceed()
    val isDeviceInfoMissing: Boolean @JvmName("isDeviceInfoMissingValue") get() = isDeviceInfoMissing()
    val isDisconnected: Boolean @JvmName("isDisconnectedValue") get() = isDisconnected()
    val isNotConnected: Boolean @JvmName("isNotConnectedValue") get() = isNotConnected()
    val isProtocolType27145: Boolean @JvmName("isProtocolType27145Value") get() = isProtocolType27145()
    val isConnectingDevices: Boolean @JvmName("isConnectingDevicesValue") get() = isConnectingDevices()
}
