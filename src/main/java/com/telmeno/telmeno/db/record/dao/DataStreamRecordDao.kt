/*
 * Reads and writes data stream record header rows. The id returned by insert is the value that
 * item rows store as recordId.
 */
package com.telmeno.telmeno.db.record.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.telmeno.telmeno.db.record.entity.DataStreamRecord

/**
 * 用于管理数据流记录的数据访问对象
 */
@Dao
interface DataStreamRecordDao {
    /**
     * Returns the generated row id; leave id at 0 so Room assigns it.
     */
    @Insert
    suspend fun insert(record: DataStreamRecord): Long

    /**
     * Null when no row has this id.
     */
    @Query("SELECT * FROM data_stream_record_db WHERE id = :id")
    suspend fun getRecordById(id: Long): DataStreamRecord?

    @Query("SELECT * FROM data_stream_record_db ORDER BY startTime DESC")
    suspend fun getAllRecords(): List<DataStreamRecord>

    @Update
    suspend fun update(record: DataStreamRecord)

    /**
     * Deletes only the header; its item rows remain until deleteByRecordId runs.
     */
    @Query("DELETE FROM data_stream_record_db WHERE id = :id")
    suspend fun deleteById(id: Long)
}
