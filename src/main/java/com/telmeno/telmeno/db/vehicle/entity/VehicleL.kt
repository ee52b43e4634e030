/*
 * A Room entity for the vehicle_db table holding one vehicle's descriptive fields, with list and
 * map columns turned into storable values by the listed type converters; Parcelable lets it pass
 * between Android components. Its methods manage the carSystemIds entries: filterCarSystemIds
 * matches them, removeCarSystemIds drops matches, and updateCarSystemIds reuses the filter to
 * overwrite matches or add one new entry. None of them creates carSystemIds when it is null.
 */
package com.telmeno.telmeno.db.vehicle.entity

import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import com.telmeno.telmeno.db.converters.CarSystemIdListConverters
import com.telmeno.telmeno.db.converters.InputModeMapConverters
import com.telmeno.telmeno.db.converters.IntListConverters
import com.telmeno.telmeno.db.converters.LongListConverters
import com.telmeno.telmeno.db.converters.StringListConverters
import com.telmeno.telmeno.model.vehicle.CarSystemIdBean
import com.telmeno.telmeno.model.vehicle.InputMode
import kotlinx.parcelize.Parcelize

@Parcelize
@Entity(tableName = "vehicle_db")
@TypeConverters(
    StringListConverters::class,
    IntListConverters::class,
    LongListConverters::class,
    InputModeMapConverters::class,
    CarSystemIdListConverters::class
)
data class VehicleL(
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0,
    var name: String? = null,
    var brand: String? = null,
    var vin: String? = null,
    var year: String? = null,
    var maker: String? = null,
    var carType: String? = null,
    var engineCapacity: String? = null,
    var displacement: String? = null,
    var transType: String? = null,
    var driverType: String? = null,
    var fuelGrade: String? = null,
    var makeInt: Int? = null,
    var fastInit: String? = null,
    var carTypeInt: Int? = null,
    var fuelInt: Int? = null,
    var emissionStandard: String? = null,
    var level: String? = null,
    var carEcuIdAndSupSys: List<String>? = null,
    var deviceIds: List<Long>? = null,
    var allowPids: List<Int>? = null,
    var allowFreeze: List<Int>? = null,
    var inputMode: Map<String, InputMode>? = null,
    @ColumnInfo(defaultValue = "")
    var creationTime: String = "",
    @ColumnInfo(defaultValue = "")
    var updateTime: String = "",

    var carSystemIds: MutableList<CarSystemIdBean>? = null,
    var canKProtocol: String? = null
) : Parcelable {

    /**
     * 根据条件过滤出 CarSystemIdBean
     */
    fun filterCarSystemIds(
        deviceName: String?,
        carName: String?,
        isLt3: Boolean?
    ): List<CarSystemIdBean>? {
        // Each null argument matches anything, so all-null arguments return every entry; carName
        // ignores case, deviceName does not. Yields null when carSystemIds is null.
        return carSystemIds?.filter { bean ->
            (deviceName == null || bean.deviceName == deviceName) &&
                    (carName == null || carName.equals(bean.carName, ignoreCase = true)) &&
                    (isLt3 == null || bean.isLt3 == isLt3)
        }
    }

    /**
     * 根据条件删除 CarSystemIdBean
     * @return 被删除的元素列表
     */
    fun removeCarSystemIds(deviceName: String?, carName: String?): List<CarSystemIdBean> {
        // Matches like filterCarSystemIds but without isLt3, so entries with either isLt3 value
        // are removed; orEmpty gives an empty result when carSystemIds is null.
        val removed = carSystemIds?.filter { bean ->
            (deviceName == null || bean.deviceName == deviceName) &&
                    (carName == null || carName.equals(bean.carName, ignoreCase = true))
        }.orEmpty()

        carSystemIds?.removeAll(removed)
        // The returned list still holds the removed beans.
        return removed
    }

    /**
     * 根据条件更新 CarSystemIdBean 的 systemIdList
     * 如果都没有的话就创建新的
     * @return 修改成功的列表
     */
    fun updateCarSystemIds(
        deviceName: String?,
        carName: String?,
        isLt3: Boolean?,
        systemIdList: List<String>
    ): List<CarSystemIdBean> {
        // filter returns the stored bean instances, so the assignments below edit carSystemIds
        // directly; the mutable copy lets a new bean be appended.
        val updated = filterCarSystemIds(deviceName, carName, isLt3)?.toMutableList() ?: mutableListOf()
        if (updated.isEmpty()) {
            // Null arguments become "" and false, e.g. deviceName null, carName "X", isLt3 null
            // gives a bean with deviceName "", carName "X", isLt3 false.
            val newBean = CarSystemIdBean(
                systemIdList= systemIdList,
                carName = carName ?: "",
                deviceName = deviceName ?: "",
                isLt3 = isLt3 ?: false // 默认值
            )
            // When carSystemIds is null the new bean is not stored but is still returned.
            carSystemIds?.add(newBean)
            updated.add(newBean)
        } else {
            // Every match receives the same systemIdList reference.
            updated.forEach { bean ->
                bean.systemIdList = systemIdList
            }
        }
        return updated
    }

}
