/*
 * Keeps track of which stored vehicle is current and reads and writes vehicle records, blocking on
 * each database call with runBlocking. The current id and VIN live in the lazily fetched device
 * parameters. Creating a vehicle builds a name, inserts the row and then selects it through
 * setCurrentVehicleId, which reads the row back before storing its id and VIN. Readers treat an id
 * of zero or below as no selection. Deletion removes code records and check reports before the
 * vehicle row.
 */
package com.telmeno.telmeno.common.vehicle

import com.telmeno.telmeno.R
import com.telmeno.telmeno.common.devices.params.DevicesParams
import com.telmeno.telmeno.db.record.manager.ChinaCheckReportLDBM
import com.telmeno.telmeno.db.record.manager.CodeRecordDBM
import com.telmeno.telmeno.db.vehicle.entity.VehicleL
import com.telmeno.telmeno.db.vehicle.manager.VehicleDBM
import com.telmeno.telmeno.model.vehicle.InputMode
import com.telmeno.telmeno.model.vehicle.VehicleInfoMode
import com.telmeno.baselibrary.utils.getStringFromResource
import kotlinx.coroutines.runBlocking

object VehicleManager {
    /**
     *设备参数
     */
    internal val devicesParams: DevicesParams by lazy {
        DevicesParams.getDevicesParams()
    }

    //region 设置
    /**
     *用第一条车辆信息创建车辆并持久化保存,然后设为当前车辆
     * @return 当前车辆ID
     */
    fun createVehicle(mVehicleInfoList: MutableList<VehicleInfoMode.VehicleInfo>?): Long {

        // A null or empty list returns 0, the same value readers treat as no vehicle, so nothing
        // is inserted or selected.
        if (mVehicleInfoList.isNullOrEmpty()) {
            return 0
        }

        // runBlocking holds the calling thread until the lookup, insert and selection have all
        // finished.
        val mVehicle = runBlocking {
            //车辆名称按照已有车辆的编号生成
            val curCount = VehicleDBM.findAll()
            val name = generateName(curCount)

            //创建车辆并持久化保存,然后设置为当前使用车辆
            val mVehicleL = VehicleL(
                name = name,
                brand = mVehicleInfoList[0].brand,
                vin = mVehicleInfoList[0].vin,
                maker = mVehicleInfoList[0].brand,
                carType = mVehicleInfoList[0].modelName,
                engineCapacity = mVehicleInfoList[0].engineCode,
                year = mVehicleInfoList[0].years,
                displacement = mVehicleInfoList[0].displacement,
                transType = mVehicleInfoList[0].transType,
                driverType = mVehicleInfoList[0].driverType,
                fuelGrade = mVehicleInfoList[0].fuelGrade,
                makeInt = mVehicleInfoList[0].make?.toInt(),
                emissionStandard = mVehicleInfoList[0].emissionStandard,
                level = mVehicleInfoList[0].level
            )
            mVehicleL.inputMode = mutableMapOf(
                "name" to InputMode("name", true, false, 0, 12, null),
                "vin" to InputMode("vin", true, false, 0, 12, null)
            )
            // The id returned by insert is selected straight away; if setCurrentVehicleId cannot
            // read the row back, the current id becomes 0 but this id is still returned.
            val vt = VehicleDBM.insert(mVehicleL)
            setCurrentVehicleId(vt)
            vt
        }
        return mVehicle
    }


    /**
     *删除指定车辆ID相关信息
     */
    fun deleteRelatedVehicleInfo(
        vehicleId: Long,
    ): Boolean {
        // Rows tied to the vehicle are removed before the vehicle itself; the result is always
        // true, and the current vehicle id in devicesParams is not changed here.
        CodeRecordDBM.deleteByVehicleId(vehicleId)
        ChinaCheckReportLDBM.deleteByVehicleId(vehicleId)
        VehicleDBM.deleteByVehicleId(vehicleId)
        return true
    }
    //endregion

    //region 获取
    /**
     *获取当前车辆
     */
    fun getCurrentVehicle(): VehicleL? {
        // A zero or negative id skips the database lookup entirely.
        if (devicesParams.currentVehicleId <= 0L) {
            return null
        }
        val mVehicle = runBlocking {
            VehicleDBM.find(devicesParams.currentVehicleId)
        }
        return mVehicle
    }

    /**
     * 查询当前选中车辆id
     */
    fun getCurrentVehicleId(): Long {
        return devicesParams.currentVehicleId
    }

    fun getVehicleMakeId(): Int {
        // Returns 0 when there is no current vehicle or its makeInt is null.
        val re = getCurrentVehicle()?.makeInt
        if (re != null) {
            return re
        }
        return 0
    }

    /**
     * 获取指定车辆
     * @param mVehicleId Long?
     * @return VehicleL?
     */
    fun getFindIdVehicle(mVehicleId: Long?): VehicleL? {
        return runBlocking {
            // A null id gives null without querying the database.
            mVehicleId?.let { VehicleDBM.find(it) }
        }
    }

    //endregion

    //region 判定
    /**
     *判断是否存在车辆
     */
    fun isExitVehicle(): Boolean {
        // Elvis binds tighter than the comparison, so a null list counts as size 0 and gives
        // false.
        val re = runBlocking { VehicleDBM.findAll()?.size ?: 0 > 0 }
        return re
    }

    /**
     *判断是否存在使用了用户输入反查Vin的车辆
     */
    fun isExitVehicleByCustomizedVin(): Boolean {
        val re = runBlocking {
            VehicleDBM.findVehicleByCustomizedVin()?.size ?: 0 > 0
        }
        return re
    }

    /**
     *判断是否为有效Int数字
     */
    fun isValidInt(input: String): Boolean {
        val regex = Regex("[0-9]+") // 正则表达式，表示匹配一个或多个连续的数字字符
        // The whole string must be digits, so an empty string or "-1" is rejected.
        return regex matches input // matches方法检查整个字符串是否与正则表达式匹配
    }
    //endregion

    //region 其他


    fun generateName(mList: List<VehicleL>?): String {
        val prefix = getStringFromResource(R.string.my_carsr)
        if (!mList.isNullOrEmpty()) {
            // Only names of the form prefix plus digits take part in numbering; other names are
            // ignored.
            val numbered = mList.filter {
                val subString = it.name
                if (!subString.isNullOrEmpty() && subString.length > prefix.length) {
                    val suffix = subString.substring(prefix.length)
                    isValidInt(suffix)
                } else {
                    false
                }
            }

            if (mList.isEmpty()) {
                return "$prefix${1}"
            }
            // 按名称中的编号数值排序
            val sortedNumbered = numbered.sortedBy { it.name?.substring(prefix.length)?.toIntOrNull() }

            // pos is the first number missing from the sorted sequence, or 0 if there is no gap.
            // For example, numbers 1, 2, 4 give index 2 holding 4 instead of 3, so the result is
            // prefix3. Numbers 2, 3 give prefix1.
            var pos = 0
            // 遍历列表中的每个元素，判断它是否等于索引值加1
            for (index in sortedNumbered.indices) {
                val new = sortedNumbered[index].name?.substring(prefix.length)?.toInt()
                // 如果找到了第一个不符合的情况，就退出循环
                if (new != index + 1) {
                    pos = index + 1
                    break
                }
            }

            // 返回第一个不符合的编号，如果列表中所有元素都符合，那么返回索引值0
            // 按照已有的编号生成最小未命名编号
            var conIndex = pos
            // With no gap, the next number follows the highest: 1, 2, 3 gives prefix4. If no names
            // are numbered, the result is prefix1.
            if (conIndex == 0) {
                if (sortedNumbered.isNotEmpty()) {
                    val lastSub: String = sortedNumbered.last().name!!
                    val lastXxSub = lastSub.substring(prefix.length)
                    val lastXxSubInt = lastXxSub.toInt()
                    conIndex = lastXxSubInt
                    conIndex++
                } else {
                    conIndex = 1
                }
            }
            return "$prefix$conIndex"


        } else {
            // 如果列表为空，那么返回编号1
            return "$prefix${1}"
        }
    }

    /**
     *设置当前车辆ID
     */
    fun setCurrentVehicleId(currentVehicleId: Long): VehicleManager {
        val mMutableList = mutableListOf<String>()
        mMutableList.isEmpty()
        // The id is stored only if its record exists, and it is taken from that record.
        val mVehicle = getFindIdVehicle(currentVehicleId)
        if (mVehicle != null) {
            this.devicesParams.currentVehicleId = mVehicle.id
            this.devicesParams.vin = mVehicle.vin ?: ""
        } else {
            // An unknown id clears the selection but leaves the previous VIN in devicesParams.
            this.devicesParams.currentVehicleId = 0
        }
        // Returns the object itself so calls can be chained.
        return this
    }
    //endregion


    // Property forms other classes use
    val currentVehicle: VehicleL? @JvmName("currentVehicleValue") get() = getCurrentVehicle()
    /**
     * The JvmName annotations keep these property accessors from clashing on the JVM with the
     * getCurrentVehicle, getCurrentVehicleId and getVehicleMakeId methods of the same names.
     * Assigning currentVehicleId goes through setCurrentVehicleId, so it checks that the record
     * exists.
     */
    var currentVehicleId: Long
        @JvmName("currentVehicleIdValue") get() = getCurrentVehicleId()
        @JvmName("currentVehicleIdUpdate") set(value) { setCurrentVehicleId(value) }
    val vehicleMakeId: Int @JvmName("vehicleMakeIdValue") get() = getVehicleMakeId()
}
