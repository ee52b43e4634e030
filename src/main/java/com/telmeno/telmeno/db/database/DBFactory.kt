/*
 * Defines the app's Room database over thirteen entity tables and hands out one shared instance of
 * it. The companion lazily builds the database from the application context and the configured
 * file name, then caches it under a lock so later calls reuse it. Room generates the bodies of the
 * abstract DAO getters, and each property form forwards to one of them. The schema version comes
 * from roomDBVersion, and stored databases at versions 1 to 3 are upgraded step by step through
 * the listed auto migrations.
 */
package com.telmeno.telmeno.db.database

import androidx.room.AutoMigration
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.telmeno.telmeno.db.battery.dao.BatteryCheckInfoDao
import com.telmeno.telmeno.db.battery.entity.BatteryCheckInfo
import com.telmeno.telmeno.db.dashboard.dao.ClassicDashboardDao
import com.telmeno.telmeno.db.dashboard.entity.ClassicDashboardItemEntity
import com.telmeno.telmeno.db.dashboard.entity.ClassicDashboardPageEntity
import com.telmeno.telmeno.db.device.dao.BluetoothDevicesDao
import com.telmeno.telmeno.db.device.entity.BluetoothDevices
import com.telmeno.telmeno.db.download.dao.DownloadInfoDao
import com.telmeno.telmeno.db.download.entity.DownloadInfo
import com.telmeno.telmeno.db.fueling.dao.FuelingRecordDao
import com.telmeno.telmeno.db.fueling.entity.FuelingRecord
import com.telmeno.telmeno.db.more.dao.MoreFunctionsDao
import com.telmeno.telmeno.db.more.entity.MoreFunctions
import com.telmeno.telmeno.db.pid.dao.PidLDao
import com.telmeno.telmeno.db.pid.entity.PidL
import com.telmeno.telmeno.db.record.dao.ChinaCheckReportLDao
import com.telmeno.telmeno.db.record.dao.CodeRecordDao
import com.telmeno.telmeno.db.record.dao.DataStreamRecordDao
import com.telmeno.telmeno.db.record.dao.DataStreamRecordItemDao
import com.telmeno.telmeno.db.record.entity.ChinaCheckReportL
import com.telmeno.telmeno.db.record.entity.CodeRecord
import com.telmeno.telmeno.db.record.entity.DataStreamRecord
import com.telmeno.telmeno.db.record.entity.DataStreamRecordItem
import com.telmeno.telmeno.db.vehicle.dao.VehicleDao
import com.telmeno.telmeno.db.vehicle.entity.VehicleL
import com.telmeno.baselibrary.config.ManageConfig
import com.telmeno.baselibrary.helper.MyAppHelper

/**
 * Auto migrations need exportSchema on, because Room derives each step by comparing the exported
 * schema files of the two versions. Raising roomDBVersion needs another entry here, or Room fails
 * when it opens an older database that has no path to the new version.
 */
@Database(
  entities = [
    BluetoothDevices::class,
    BatteryCheckInfo::class,
    VehicleL::class,
    PidL::class,
    MoreFunctions::class,
    CodeRecord::class,
    ChinaCheckReportL::class,
    FuelingRecord::class,
    DownloadInfo::class,
    DataStreamRecord::class,
    DataStreamRecordItem::class,
    ClassicDashboardPageEntity::class,
    ClassicDashboardItemEntity::class,
  ],
  version = roomDBVersion,
  exportSchema = true,
  autoMigrations = [
    AutoMigration(from = 1, to = 2),
    AutoMigration(from = 2, to = 3),
    AutoMigration(from = 3, to = 4),
  ]
)
abstract class DBFactory : RoomDatabase() {

  companion object {
    /**
     * Holds the cached database and stays null until the first getInstance call.
     */
    @Volatile
    private var dbFactory: DBFactory? = null

    /**
     * Builds a new database object on every call and caches nothing. allowMainThreadQueries lets
     * DAO calls run on the UI thread without Room's thread check throwing.
     */
    fun create(): DBFactory {
      return Room
        .databaseBuilder(MyAppHelper.application, DBFactory::class.java, ManageConfig.configClient.saveDbName)
        .allowMainThreadQueries()
        .build()
    }
    /**
     * Synchronized on the companion, so two threads making the first call cannot each build a
     * database. Later calls return the cached one.
     */
    @Synchronized
    fun getInstance(): DBFactory = dbFactory ?: create().also { dbFactory = it }

    /**
     * JvmName is needed because this getter would otherwise compile to getInstance and clash with
     * the function above.
     */
    val instance: DBFactory @JvmName("instanceValue") get() = getInstance()
  }

  abstract fun getMyVehicleDao(): VehicleDao

  abstract fun getBluetoothDevicesDao(): BluetoothDevicesDao

  abstract fun getBatteryCheckInfoDao(): BatteryCheckInfoDao

  abstract fun getPidLDao(): PidLDao

  abstract fun getMoreFunctionsDao(): MoreFunctionsDao

  abstract fun getCodeRecordDao(): CodeRecordDao

  abstract fun getChinaCheckReportLDao(): ChinaCheckReportLDao

  abstract fun getFuelingRecordDao(): FuelingRecordDao

  abstract fun getDownloadInfoDao(): DownloadInfoDao

  abstract fun getDataStreamRecordDao(): DataStreamRecordDao

  abstract fun getDataStreamRecordItemDao(): DataStreamRecordItemDao

  abstract fun getClassicDashboardDao(): ClassicDashboardDao

  // Property forms other classes use for the DAOs above
  val myVehicleDao: VehicleDao @JvmName("myVehicleDaoValue") get() = getMyVehicleDao()
  /**
   * Each JvmName avoids a clash with the matching abstract getter, whose JVM name the default
   * property getter would share. ChinaCheckReportLDao and DownloadInfoDao have no property form
   * here.
   */
  val bluetoothDevicesDao: BluetoothDevicesDao @JvmName("bluetoothDevicesDaoValue") get() = getBluetoothDevicesDao()
  val batteryCheckInfoDao: BatteryCheckInfoDao @JvmName("batteryCheckInfoDaoValue") get() = getBatteryCheckInfoDao()
  val pidLDao: PidLDao @JvmName("pidLDaoValue") get() = getPidLDao()
  val moreFunctionsDao: MoreFunctionsDao @JvmName("moreFunctionsDaoValue") get() = getMoreFunctionsDao()
  val codeRecordDao: CodeRecordDao @JvmName("codeRecordDaoValue") get() = getCodeRecordDao()
  val fuelingRecordDao: FuelingRecordDao @JvmName("fuelingRecordDaoValue") get() = getFuelingRecordDao()
  val dataStreamRecordDao: DataStreamRecordDao @JvmName("dataStreamRecordDaoValue") get() = getDataStreamRecordDao()
  val dataStreamRecordItemDao: DataStreamRecordItemDao @JvmName("dataStreamRecordItemDaoValue") get() = getDataStreamRecordItemDao()
  val classicDashboardDao: ClassicDashboardDao @JvmName("classicDashboardDaoValue") get() = getClassicDashboardDao()
}
