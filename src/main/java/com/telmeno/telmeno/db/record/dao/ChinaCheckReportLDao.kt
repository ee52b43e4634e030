/*
 * Declares the Room DAO for ChinaCheckReportL rows, adding nothing beyond BaseDao given the table
 * name.
 */
package com.telmeno.telmeno.db.record.dao

import androidx.room.Dao
import com.telmeno.telmeno.db.record.entity.ChinaCheckReportL
import com.telmeno.baselibrary.storage.db.dao.BaseDao

@Dao
abstract class ChinaCheckReportLDao : BaseDao<ChinaCheckReportL>("china_check_report_db") {
}
