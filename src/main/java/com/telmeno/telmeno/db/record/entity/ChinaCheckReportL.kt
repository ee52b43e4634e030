/*
 * Stores one saved diagnostic check report as a Room entity in table china_check_report_db, and is
 * Parcelable so it can be passed between Android components. Nested objects such as the Bluetooth
 * device, Mode 09 data, trouble codes and since-cleared data each sit in one column through the
 * listed type converters. Room generates the id when it is left at 0 on insert.
 */
package com.telmeno.telmeno.db.record.entity

import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import com.telmeno.telmeno.db.converters.StringDevicesConverters
import com.telmeno.telmeno.db.converters.StringMode09Converters
import com.telmeno.telmeno.db.converters.StringReadCodesDefineConverters
import com.telmeno.telmeno.db.converters.StringSinceDTCsClearedConverters
import com.telmeno.telmeno.db.converters.StringTroubleCodeAllConverters
import com.telmeno.telmeno.db.converters.StringVehicleLConverters
import com.telmeno.telmeno.db.device.entity.BluetoothDevices
import com.telmeno.telmeno.model.diagnosis.ReadCodesDefineKtxBean
import com.telmeno.dal.CommonBean
import com.telmeno.dal.Mode09Bean
import com.telmeno.dal.TroubleCodeAllBean
import kotlinx.parcelize.Parcelize

/**
 * Fields with no default (bluetoothDevices, vehicleId, maker, vinNum, imstateNumStr, milDistance)
 * must be passed on construction, and milDistance is the only one that cannot be null.
 * creationTime and updateTime are var so they can be set after construction, and their columns
 * carry a column default in the schema.
 */
@Parcelize
@Entity(tableName = "china_check_report_db")
@TypeConverters(StringVehicleLConverters::class, StringTroubleCodeAllConverters::class, StringDevicesConverters::class, StringMode09Converters::class, StringReadCodesDefineConverters::class, StringSinceDTCsClearedConverters::class)
data class ChinaCheckReportL(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val reportName: String? = null,
    val bluetoothDevices: BluetoothDevices?,
    val vehicleId: Long?,
    val maker: String?,
    val realResult: Int= 0,
    val vinSupport: Int= 0,
    val vinNum: String?,
    val cidcvnSupport: Int= 0,
    val onlycvnSupport: Int= 0,
    val mode09Bean: Mode09Bean? = null,
    val obdFaultIndicator: Int = 0,
    val obdCommonState: Int = 0,
    val notStartCar: Int = 0,
    val codeNum: Int = 0,
    val imstateNum: Int = 0,
    val imstateNumStr: String?,
    val milDistance: String,
    val troubleCodeAllBean: TroubleCodeAllBean? = null,
    val troubleCodeDetails: List<ReadCodesDefineKtxBean.Data>? = null,
    val sinceDTCsClearedBean: CommonBean.SinceDTCsClearedBean? = null,
    val dispositionState: Int = 0,
    val ecuId: String? = null,
    val reportEcuId: String? = null,
    @ColumnInfo(defaultValue = "") var creationTime: String? = null,
    @ColumnInfo(defaultValue = "") var updateTime: String? = null
) : Parcelable
