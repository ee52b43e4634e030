/*
 * Room DAO for VehicleL entities; every operation comes from BaseDao, given "vehicle_db".
 */
package com.telmeno.telmeno.db.vehicle.dao

import androidx.room.Dao
import com.telmeno.telmeno.db.vehicle.entity.VehicleL
import com.telmeno.baselibrary.storage.db.dao.BaseDao

@Dao
abstract class VehicleDao : BaseDao<VehicleL>("vehicle_db")
