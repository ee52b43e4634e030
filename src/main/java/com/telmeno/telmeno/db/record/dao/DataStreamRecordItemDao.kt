/*
 * Stores and reads the sample values of one recording, each linked to its header by recordId.
 */
package com.telmeno.telmeno.db.record.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.telmeno.telmeno.db.record.entity.DataStreamRecordItem

/**
 * 用于管理数据流记录中具体数据项的数据访问对象
 */
@Dao
interface DataStreamRecordItemDao {
    @Insert
    suspend fun insert(item: DataStreamRecordItem)

    /**
     * Room inserts the whole list in one transaction.
     */
    @Insert
    suspend fun insertAll(items: List<DataStreamRecordItem>)

    /**
     * Returns an empty list when the record has no samples; samples with equal timestamps come
     * back in no fixed order.
     */
    @Query("SELECT * FROM data_stream_record_item_db WHERE recordId = :recordId ORDER BY timestamp ASC")
    suspend fun getItemsByRecordId(recordId: Long): List<DataStreamRecordItem>

    /**
     * Removes every sample of one record, so pair it with DataStreamRecordDao.deleteById.
     */
    @Query("DELETE FROM data_stream_record_item_db WHERE recordId = :recordId")
    suspend fun deleteByRecordId(recordId: Long)
}
