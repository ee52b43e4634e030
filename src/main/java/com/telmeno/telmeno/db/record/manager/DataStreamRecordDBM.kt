/*
 * Reads and deletes recorded data streams and their item rows through two lazily fetched DAOs.
 * Item rows point to their parent recording through recordId. Every method suspends, so callers
 * need a coroutine.
 */
package com.telmeno.telmeno.db.record.manager

import com.telmeno.telmeno.db.database.DBFactory
import com.telmeno.telmeno.db.record.dao.DataStreamRecordDao
import com.telmeno.telmeno.db.record.dao.DataStreamRecordItemDao
import com.telmeno.telmeno.db.record.entity.DataStreamRecord
import com.telmeno.telmeno.db.record.entity.DataStreamRecordItem

/**
 * 数据流录制记录 DBM，提供查询与删除。
 */
object DataStreamRecordDBM {

    /**
     * Both DAOs are obtained from DBFactory on first use, not when the object loads.
     */
    private val recordDao: DataStreamRecordDao by lazy { DBFactory.getInstance().getDataStreamRecordDao() }
    private val itemDao: DataStreamRecordItemDao by lazy { DBFactory.getInstance().getDataStreamRecordItemDao() }

    /**
     * 删除一条录制记录及其子项。
     */
    suspend fun delete(record: DataStreamRecord) {
        // The items go first, so no item row is left pointing to a recording id that is already
        // gone.
        itemDao.deleteByRecordId(record.id)
        // The parent row is deleted by its id alone, so no other fields of the passed record are
        // used.
        recordDao.deleteById(record.id)
    }

    /** 按车辆删除录制记录：目前为空操作 */
    suspend fun deleteByVehicleId(vehicleId: Long) { }

    /**
     * 查询某车辆下的数据流录制记录列表（按 vehicleId 过滤）。
     */
    suspend fun findByVehicleId(vehicleId: Long) = recordDao.getAllRecords().filter { it.vehicleId == vehicleId }

    /**
     * 按录制记录 id 查询录制记录。
     */
    suspend fun getRecordById(recordId: Long): DataStreamRecord? = recordDao.getRecordById(recordId)

    /**
     * 按录制记录 id 查询子项列表（recordId = 主表 id）。
     */
    suspend fun getRecordItems(recordId: Long): List<DataStreamRecordItem> = itemDao.getItemsByRecordId(recordId)
}
