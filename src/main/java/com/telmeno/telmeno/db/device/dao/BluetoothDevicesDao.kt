/*
 * Room DAO for the bluetooth_devices_db table, built on BaseDao and given the table name the
 * entity declares.
 */
package com.telmeno.telmeno.db.device.dao

import androidx.room.Dao
import com.telmeno.telmeno.db.device.entity.BluetoothDevices
import com.telmeno.baselibrary.storage.db.dao.BaseDao

@Dao
abstract class BluetoothDevicesDao : BaseDao<BluetoothDevices>("bluetooth_devices_db")
