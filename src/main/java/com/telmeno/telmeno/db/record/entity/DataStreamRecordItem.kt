package com.telmeno.telmeno.db.record.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * 用于存储数据流记录中的单个数据项
 */
@Entity(tableName = "data_stream_record_item_db")
data class DataStreamRecordItem(
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0,
    var recordId: Long,     // 关联的DataStreamRecord的ID
    var value: String?,     // 数据值
    var timestamp: Long     // 记录时间戳
)
