/*
 * Room DAO for battery check records; BaseDao receives the battery_check_info table name.
 */
package com.telmeno.telmeno.db.battery.dao

import androidx.room.Dao
import com.telmeno.telmeno.db.battery.entity.BatteryCheckInfo
import com.telmeno.baselibrary.storage.db.dao.BaseDao

@Dao
abstract class BatteryCheckInfoDao : BaseDao<BatteryCheckInfo>("battery_check_info")
