/*
 * Room DAO for FuelingRecord rows, adding nothing beyond BaseDao, which receives the table name.
 */
package com.telmeno.telmeno.db.fueling.dao

import androidx.room.Dao

import com.telmeno.telmeno.db.fueling.entity.FuelingRecord
import com.telmeno.baselibrary.storage.db.dao.BaseDao

@Dao
abstract class FuelingRecordDao : BaseDao<FuelingRecord>("fueling_record_db")
