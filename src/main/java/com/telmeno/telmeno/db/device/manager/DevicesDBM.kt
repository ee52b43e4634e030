/*
 * Keeps one device row per MAC-style key in the Bluetooth devices table, on top of the generic
 * DBManager insert, update and lookup calls. The connect path, the device-info path and the OTG
 * path each look up a row by key and then either change the found row and update it, or build a
 * new row and insert it. The first two paths take the current device from DevicesManager and
 * return null when there is none. The OTG path builds its key from the handheld's serial number.
 */
package com.telmeno.telmeno.db.device.manager

import android.text.TextUtils
import com.telmeno.telmeno.common.devices.manager.DevicesManager
import com.telmeno.telmeno.common.otg.OtgDeviceRecord
import com.telmeno.telmeno.db.database.DBFactory
import com.telmeno.telmeno.db.device.dao.BluetoothDevicesDao
import com.telmeno.telmeno.db.device.entity.BluetoothDevices
import com.telmeno.telmeno.model.devices.DeviceGetDeviceInfoBean
import com.telmeno.telmeno.model.devices.HandheldDeviceInfoBean
import com.telmeno.baselibrary.storage.db.manager.DBManager
import com.telmeno.baselibrary.utils.TimeUtils
import kotlinx.coroutines.runBlocking

object DevicesDBM : DBManager<BluetoothDevicesDao, BluetoothDevices>() {

    /**
     * creationTime is only filled when empty, so a row keeps its first creation stamp, while
     * updateTime is overwritten on every call.
     */
    override fun fillTime(obj: BluetoothDevices): BluetoothDevices {
        val format = TimeUtils.getFormattedDateTime()
        if (TextUtils.isEmpty(obj.creationTime)) {
            obj.creationTime = format
        }
        obj.updateTime = format
        return obj
    }

    /**
     * runBlocking holds the calling thread until the lookup and the write finish, so callers get a
     * finished row back.
     */
    fun createBluetoothDevices(): BluetoothDevices? = runBlocking {
        val device = DevicesManager.device
        if (device == null) return@runBlocking null
        val devices = findMac(device.deviceId)
        if (devices != null) {
            // For a row that already exists, only its name and MAC are refreshed here; serial and
            // version fields stay as they were.
            devices.devicesName = device.name
            devices.mac = device.deviceId
            update(devices)
            return@runBlocking devices
        } else {
            // A new row gets the same epoch-millisecond string in all three time fields, and no
            // serial or version until device info arrives.
            val timeMillis:String = System.currentTimeMillis().toString()
            val mBluetoothDevices = BluetoothDevices(
                devicesName = device.name,
                mac = device.deviceId,
                sn = null,
                firmwareVer = null,
                hardwareVer = null,
                creationTime = timeMillis,
                updateTime = timeMillis,
                connectTime =timeMillis,
            )
            insert(mBluetoothDevices)
            return@runBlocking mBluetoothDevices
        }
    }
    /**
     * `::mac.name` passes the property name "mac" as the parameter key, so renaming the property
     * changes the lookup key.
     */
    suspend fun findMac(macValue: String): BluetoothDevices? =
        findByParams(BluetoothDevices::mac.name, macValue)

    /**
     * A null result from the list query becomes an empty list.
     */
    suspend fun findDevicesName(value: String): List<BluetoothDevices?> =
        findByParamsList(BluetoothDevices::devicesName.name, value) ?: ArrayList()

    /**
     * For an existing row this sets serial, firmware, a fixed hardware version and connectTime,
     * but leaves devicesName unchanged.
     */
    fun updateBluetoothDevices(beanData: DeviceGetDeviceInfoBean): BluetoothDevices? = runBlocking {
        val timeMillis = System.currentTimeMillis().toString()
        val device = DevicesManager.device
        if (device == null) return@runBlocking null
        val devices = findMac(device.deviceId)
        if (devices != null) {
            devices.sn = beanData.sn
            devices.firmwareVer = beanData.firmwareVersion
            devices.hardwareVer = "1.0.0"
            devices.connectTime = timeMillis
            update(devices)
            return@runBlocking devices
        } else {
            val mBluetoothDevices = BluetoothDevices(
                devicesName = device.name,
                mac = device.deviceId,
                sn = beanData.sn,
                firmwareVer = beanData.firmwareVersion,
                hardwareVer = "1.0.0",
                creationTime = timeMillis,
                updateTime = timeMillis,
                connectTime =timeMillis,
            )
            insert(mBluetoothDevices)
            return@runBlocking mBluetoothDevices
        }
    }

    /** Persists a handheld connected via OTG under a MAC derived from its serial number. */
    suspend fun saveOtgDevice(deviceInfo: HandheldDeviceInfoBean): BluetoothDevices? {
        // A null or blank serial or type returns null before any database access.
        val sn = deviceInfo.deviceSn?.takeIf { it.isNotBlank() } ?: return null
        val type = deviceInfo.deviceType?.takeIf { it.isNotBlank() } ?: return null
        val now = System.currentTimeMillis().toString()
        val mac = OtgDeviceRecord.mac(sn)
        val existing = findMac(mac)
        if (existing != null) {
            existing.devicesName = type
            existing.sn = sn
            existing.firmwareVer = deviceInfo.firmwareVer
            // An existing hardware version is kept; "1.0.0" is only filled in when it is null.
            existing.hardwareVer = existing.hardwareVer ?: "1.0.0"
            existing.connectTime = now
            // Unlike the two Bluetooth paths, this path sets updateTime itself.
            existing.updateTime = now
            update(existing)
            return existing
        }
        val row = BluetoothDevices(
            devicesName = type,
            mac = mac,
            sn = sn,
            firmwareVer = deviceInfo.firmwareVer,
            hardwareVer = "1.0.0",
            creationTime = now,
            updateTime = now,
            connectTime = now,
        )
        insert(row)
        return row
    }

    override fun initDBDao(): BluetoothDevicesDao {
       return bluetoothDevicesDao
    }

    /**
     * The DAO is fetched from DBFactory on first use, not when the object is created.
     */
    private val bluetoothDevicesDao: BluetoothDevicesDao by lazy { DBFactory.getInstance().bluetoothDevicesDao }
}
