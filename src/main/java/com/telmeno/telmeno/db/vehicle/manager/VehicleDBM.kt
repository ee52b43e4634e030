/*
 * Stores vehicle records through a generic base DB manager, with a DAO taken lazily from the
 * shared database factory. Writes are expected to pass through fillTime, which stamps creation and
 * update times. Lookups wrap the suspend base queries in runBlocking or stay suspend, and derive
 * results such as duplicate checks, the newest vehicle and unused default names.
 */
package com.telmeno.telmeno.db.vehicle.manager

import android.text.TextUtils

import com.telmeno.telmeno.common.devices.manager.DevicesManager
import com.telmeno.telmeno.db.database.DBFactory
import com.telmeno.telmeno.db.vehicle.dao.VehicleDao
import com.telmeno.telmeno.db.vehicle.entity.VehicleL
import com.telmeno.baselibrary.log.LogUtil
import com.telmeno.baselibrary.storage.db.manager.DBManager
import com.telmeno.baselibrary.utils.TimeUtils

import kotlinx.coroutines.runBlocking

object VehicleDBM : DBManager<VehicleDao, VehicleL>() {

    private val dbDao by lazy {
        DBFactory.instance.myVehicleDao
    }

    /**
     * The creation time is written only once, while the update time is overwritten on every call,
     * so both share one timestamp on first save.
     */
    override fun fillTime(obj: VehicleL): VehicleL {
        val formattedDateTime = TimeUtils.getFormattedDateTime()
        if (TextUtils.isEmpty(obj.creationTime)) {
            obj.creationTime = formattedDateTime
        }
        obj.updateTime = formattedDateTime
        return obj
    }

    override fun initDBDao(): VehicleDao = dbDao

    /**
     * This replaces deviceIds with a one-element list only when a Bluetooth device exists with a
     * positive id; otherwise the vehicle is returned unchanged.
     */
    fun VehicleL.bindDevice(): VehicleL {
        val devicesManager = DevicesManager.getBluetoothDevices()
        if (devicesManager != null) {
            if (devicesManager.id > 0){
                deviceIds = mutableListOf(devicesManager.id)
            }
        }
        return this
    }

    /**
     * 根据车辆ID删除车辆信息
     * @param vehicleId 车辆ID
     */
    fun deleteByVehicleId(vehicleId: Long): Int = runBlocking {
        deleteByParams("id", vehicleId.toString())
    }

    /**
     * A null result from findAll becomes an empty list, so callers never get null.
     */
    fun findAllVehicle(): MutableList<VehicleL> = runBlocking {
        (findAll() ?: arrayListOf()).toMutableList()
    }

    fun findLastUpdatedVehicle(): VehicleL? {
        val vehicles = findAllVehicle()
        if (vehicles.isEmpty()) {
            return null
        }
        // This compares parsed update times rather than raw strings and returns the most recently
        // updated vehicle.
        return vehicles.maxByOrNull { TimeUtils.parseDateTime(it.updateTime) }
    }

    fun findVehicleByCustomizedVin(): List<VehicleL>? = runBlocking {
        findAll()?.filter {
            // inputMode为null、不含vin，或者vin的值存在且不是自动输入，为定制设备
            it.inputMode?.containsKey("vin") != true || it.inputMode!!["vin"]?.autoInput == false
        }
    }

    suspend fun findVin(mVin: String): VehicleL? {
        return try {
            val list = findByParamsList("vin", mVin)
            when {
                list.isNullOrEmpty() -> {
                    // If the exact column query finds nothing, a full scan retries the VIN
                    // case-insensitively.
                    findAll()?.find { vehicleL ->  vehicleL.vin?.equals(mVin, ignoreCase = true) == true }
                }
                list.size > 1 -> {
                    // With more than one match, the first row wins after logging the count.
                    LogUtil.d("findVin 获取数据出现异常数据，数据条数为${list.size}", tag = TAG, isSave = true)
                    list[0]
                }
                else -> list[0]
            }
        } catch (e: Exception) {
            LogUtil.d("findVin 获取数据出现异常数据，${e.message}}", tag = TAG, isSave = true)
            // The error is logged and then rethrown, so callers still see the failure.
            throw e
        }
    }

    suspend fun isExistCarName(carName: String): Boolean {
        return !findByParamsList("name", carName).isNullOrEmpty()
    }

    suspend fun isDuplicateVin(mVin: String, excludeVehicleId: Long? = null): Boolean {
        if (mVin.isBlank()) {
            return false
        }
        // The excluded id lets an edited vehicle keep its own VIN without counting as a duplicate.
        return findAll()?.any { vehicle ->
            vehicle.vin?.equals(mVin, ignoreCase = true) == true &&
                    (excludeVehicleId == null || vehicle.id != excludeVehicleId)
        } ?: false
    }

    suspend fun generateDefaultName(baseName: String = "My Car"): String {
        val existingNames = (findAll() ?: arrayListOf())
            .mapNotNull { vehicle -> vehicle.name }
            .toSet()
        // The suffix has no separator: if "My Car0" and "My Car1" exist, this returns "My Car2".
        var index = 0
        while (true) {
            val candidateName = "$baseName$index"
            if (!existingNames.contains(candidateName)) {
                return candidateName
            }
            index++
        }
    }

    /**
     * The member and the extension would share the same JVM signature, so this one is renamed.
     */
    @JvmName("bindDeviceTo")
    fun bindDevice(vehicle: VehicleL): VehicleL = vehicle.bindDevice()
}
