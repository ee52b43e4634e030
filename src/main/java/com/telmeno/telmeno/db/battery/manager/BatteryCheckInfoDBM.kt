/*
 * Supplies the shared DBManager base with its battery check DAO.
 */
package com.telmeno.telmeno.db.battery.manager

import com.telmeno.telmeno.db.battery.dao.BatteryCheckInfoDao
import com.telmeno.telmeno.db.battery.entity.BatteryCheckInfo
import com.telmeno.telmeno.db.database.DBFactory
import com.telmeno.baselibrary.storage.db.manager.DBManager

object BatteryCheckInfoDBM : DBManager<BatteryCheckInfoDao, BatteryCheckInfo>() {

    /**
     * Taken from the DBFactory instance on first use, then reused for every later initDBDao call.
     */
    private val dbDao: BatteryCheckInfoDao by lazy {
        DBFactory.getInstance().batteryCheckInfoDao
    }

    override fun initDBDao(): BatteryCheckInfoDao  = dbDao
}
