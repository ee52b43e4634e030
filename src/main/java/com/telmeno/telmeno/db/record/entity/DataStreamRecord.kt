/*
 * Defines one recording's header row, stored by Room and Parcelable so it can be passed between
 * screens; its samples are DataStreamRecordItem rows keyed by its id.
 */
package com.telmeno.telmeno.db.record.entity

import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.parcelize.Parcelize

@Parcelize
@Entity(tableName = "data_stream_record_db")
data class DataStreamRecord(
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0,
    var pid: Int,        // 数据PID
    var type: Int = 0,
    var name: String?,          // 数据名称
    var startTime: Long,        // 数据采集开始时间戳
    var endTime: Long = 0,      // 数据采集结束时间戳，默认为0
    var unit: String?,          // 数据单位
    var vehicleId: Long = 0,    // 车辆ID（可选）
) : Parcelable
