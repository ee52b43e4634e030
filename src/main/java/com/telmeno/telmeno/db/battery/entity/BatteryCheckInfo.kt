/*
 * Defines the Room row for one stored battery check, made Parcelable so it can be passed between
 * Android components.
 */
package com.telmeno.telmeno.db.battery.entity

import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.parcelize.Parcelize

/**
 * Leave id null on insert so Room generates the key. Status and saveTime are the only non-nullable
 * fields without defaults, so every record must carry real values for them.
 */
@Parcelize
@Entity(tableName = "battery_check_info")
data class BatteryCheckInfo(
    @PrimaryKey(autoGenerate = true) val id: Long? = null,
    @ColumnInfo(name = "bat_name") val batName: String?,
    val type: String?,
    val standard: String?,
    @ColumnInfo(name = "rated_voltage") val ratedVoltage: Double?,
    @ColumnInfo(name = "rated_current") val ratedCurrent: Double?,
    @ColumnInfo(name = "is_select") val isSelect: Boolean?,
    val resistance: Double?,
    @ColumnInfo(name = "electric_quality") val electricQuality: Double?,
    @ColumnInfo(name = "health_degree") val healthDegree: Double?,
    val status: Int,
    @ColumnInfo(name = "save_time") val saveTime: Long,
) : Parcelable
