/*
 * Builds diagnostic report records (performance, battery, trip, self-check, freeze-frame, full-car
 * scan and fault-code reports), stores them through the inherited DBManager operations, and looks
 * them up by vehicle, device, type or name. Each save method reads the current vehicle, Bluetooth
 * device and ECU state from the managers at call time and passes them to
 * CodeRecord.createCodeRecord with its own payload. It then fills in the vehicle link and
 * normalized maker, inserts the record and logs the returned ID. Every public method wraps its
 * database work in runBlocking, so callers are blocked until it finishes.
 */
package com.telmeno.telmeno.db.record.manager

import android.text.TextUtils
import com.telmeno.telmeno.common.CommonManager
import com.telmeno.telmeno.common.devices.manager.DevicesManager
import com.telmeno.telmeno.common.vehicle.VehicleManager
import com.telmeno.telmeno.db.database.DBFactory
import com.telmeno.telmeno.db.record.dao.CodeRecordDao
import com.telmeno.telmeno.db.record.entity.CodeRecord
import com.telmeno.telmeno.ext.toCheckSystemStatusData
import com.telmeno.telmeno.model.CommonItemBean
import com.telmeno.telmeno.model.diagnosis.AllReadCodesDefineBean
import com.telmeno.telmeno.model.obd.DiagnosticItem
import com.telmeno.telmeno.model.obd.SelfCheckReportBean
import com.telmeno.telmeno.model.partfunc.BatteryResultBean
import com.telmeno.telmeno.model.performance.PerformanceRecordBean
import com.telmeno.telmeno.model.pid.FreezeFrameGroupBean
import com.telmeno.telmeno.model.schedule.TripL
import com.telmeno.telmeno.model.specialcar.SpecialCarCommonBean
import com.telmeno.baselibrary.ext.toJson
import com.telmeno.baselibrary.log.LogUtil
import com.telmeno.baselibrary.storage.db.dao.BaseDao
import com.telmeno.baselibrary.storage.db.manager.DBManager
import com.telmeno.baselibrary.utils.TimeUtils
import com.telmeno.dal.BatteryChartBean
import kotlinx.coroutines.runBlocking

/**
 * Singleton manager for CodeRecord rows; all reads and writes below go through the base class
 * helpers bound to the DAO returned by initDBDao.
 */
object CodeRecordDBM : DBManager<CodeRecordDao, CodeRecord>() {

    /**
     * The DAO is fetched from DBFactory on first use, not when the object is created.
     */
    private val dbDao by lazy { DBFactory.instance.codeRecordDao }

    override fun initDBDao(): CodeRecordDao = dbDao

    /**
     * Stamps a record with time fields. creationTime and the millisecond time are set only when
     * creationTime is empty, while updateTime is refreshed on every call.
     */
    override fun fillTime(obj: CodeRecord): CodeRecord {
        val timeString = TimeUtils.getFormattedDateTime()
        // Example: a new record with empty creationTime gets creationTime, updateTime and time
        // from this call. A record that already has a creationTime keeps it and its time, and only
        // updateTime changes.
        if (TextUtils.isEmpty(obj.creationTime)) {
            obj.creationTime = timeString
            obj.time = System.currentTimeMillis()
        }
        obj.updateTime = timeString
        return obj
    }

    /**
     * Turns a raw brand into the stored maker value and maps an empty normalized result to null,
     * so an empty brand is stored as null rather than an empty string.
     */
    private fun reportMakerName(maker: String?): String? {
        val n = CommonManager.normalizeBrandForStorage(maker)
        return n.ifEmpty { null }
    }

    /**
     * 根据车辆Id删除报告
     */
    fun deleteByVehicleId(vehicleId: Long): Int {
        // The vehicle ID is passed to the generic parameter delete as a string; the returned Int
        // comes straight from deleteByParams.
        return runBlocking { deleteByParams("vehicleLId", vehicleId.toString()) }
    }

    /**
     * 根据车辆Id查询报告
     */
    @Throws(InterruptedException::class)
    fun findVehicleLId(vehicleLId: Long): List<CodeRecord> {
        // A null result from the lookup becomes an empty list, so callers never get null.
        return runBlocking { findByParamsList("vehicleLId", vehicleLId.toString()) ?: ArrayList() }
    }

    /**
     * 根据设备Id查询报告
     */
    @Throws(InterruptedException::class)
    fun findDeviceId(deviceId: Long): List<CodeRecord> {
        // Same conversion as findVehicleLId, matching on the deviceId column instead; a null
        // result also becomes an empty list.
        return runBlocking { findByParamsList("deviceId", deviceId.toString()) ?: ArrayList() }
    }

    /**
     * 根据设备名称查询报告
     */
    @Throws(InterruptedException::class)
    fun findDeviceName(deviceName: String): List<CodeRecord> {
        // Matches the device name exactly as given; a null result becomes an empty list.
        return runBlocking { findByParamsList("deviceName", deviceName) ?: ArrayList() }
    }

    /**
     * 根据类型和车辆Id查询报告
     */
    fun findSavaTypeVehicleId(savaType: Int, vehicleId: Long): List<CodeRecord> {
        // Both conditions must match; the values are passed as strings tagged with the Integer
        // data type, and rows are ordered by creationTime.
        return runBlocking { findByParamsOrderList("creationTime", true, Triple("savaType", savaType.toString(), BaseDao.DataType.Integer), Triple("vehicleLId", vehicleId.toString(), BaseDao.DataType.Integer)) ?: ArrayList() }
    }

    /**
     * 判断报告名称是否存在
     */
    fun hasReportName(savaType: Int, reportName: String?): Boolean {
        return runBlocking {
            // A null name short-circuits to false without querying the database.
            if (reportName == null) return@runBlocking false
            // Looks for any record of the same save type whose reportName equals the given text;
            // any match, even a duplicate, makes the name count as taken.
            val data = findByParamsOrderList("creationTime",true,Triple("savaType", savaType.toString(), BaseDao.DataType.Integer),Triple("reportName", reportName, BaseDao.DataType.Text))
            // A null query result is treated the same as an empty one, so it returns false.
            data?.isNotEmpty() == true
        }
    }



    /**
     * 保存性能测试报告
     */
    fun saveAccelerationCalculatorRecord(performanceRecordBean: PerformanceRecordBean, saveName: String? = null): Long {
        // The device and ECU fields come from DevicesManager at the moment of saving; when no
        // Bluetooth device is present, deviceId and deviceName are passed as null.
        return runBlocking {
            val vehicleBean = VehicleManager.getCurrentVehicle()
            val bleDeviceBean = DevicesManager.getBluetoothDevices()
            val saveType = RecordSaveTypeEnum.PerformanceTest.saveType
            val ecuIdStrList = DevicesManager.getEcusStrList()
            val currentEcu = DevicesManager.getCurrentEcu()
            val reportEcuId = DevicesManager.getReportEcuId()
            val codeRecord = CodeRecord.createCodeRecord(savaType = saveType, deviceId = bleDeviceBean?.id, deviceName = bleDeviceBean?.devicesName, ecus = ecuIdStrList, performanceResult = performanceRecordBean, reportName = saveName, ecuId = currentEcu, reportEcuId = reportEcuId)
            // Without a current vehicle, vehicleLId and maker keep whatever createCodeRecord set,
            // so the record is not linked to any vehicle.
            if (vehicleBean != null) {
                codeRecord.vehicleLId = vehicleBean.id
                codeRecord.maker = reportMakerName(vehicleBean.maker)
            }
            // The Long returned by insert is both logged and returned as this method's result.
            val codeId = insert(codeRecord)
            LogUtil.i(msg = "保存性能测试报告ID:${codeId} 数据：${codeRecord.toJson()}"  ,tag = TAG)
            codeId
        }
    }

    /**
     * 保存电池检测报告
     */
    fun saveBatteryRecord(batteryChat: BatteryChartBean.Chart, saveName: String?): Long {
        return runBlocking {
            val vehicleBean = VehicleManager.getCurrentVehicle()
            val bleDeviceBean = DevicesManager.getBluetoothDevices()
            val saveType = RecordSaveTypeEnum.BatteryCheck.saveType
            val ecuIdStrList = DevicesManager.getEcusStrList()
            val currentEcu = DevicesManager.getCurrentEcu()
            val reportEcuId = DevicesManager.getReportEcuId()
            // Wraps the raw chart in a BatteryResultBean before it is stored as batteryResult.
            val batteryData = BatteryResultBean(batteryChat)
            val codeRecord = CodeRecord.createCodeRecord(savaType = saveType, deviceId = bleDeviceBean?.id, deviceName = bleDeviceBean?.devicesName, ecus = ecuIdStrList, reportName = saveName, batteryResult = batteryData, ecuId = currentEcu, reportEcuId = reportEcuId)
            if (vehicleBean != null) {
                codeRecord.vehicleLId = vehicleBean.id
                codeRecord.maker = reportMakerName(vehicleBean.maker)
            }
            val codeId = insert(codeRecord)
            LogUtil.i(msg = "保存电池检测报告ID:${codeId} 数据：$codeRecord", tag = TAG)
            codeId
        }
    }

    /**
     * 保存行程报告
     */
    fun saveTripLRecord(mTripL: TripL, saveName: String?): Long {
        return runBlocking {
            val vehicleBean = VehicleManager.getCurrentVehicle()
            val bleDeviceBean = DevicesManager.getBluetoothDevices()
            // Trip reports are stored under the StartScheduleAnalysis save type, with the TripL
            // passed as tripLResult.
            val saveType = RecordSaveTypeEnum.StartScheduleAnalysis.saveType
            val ecuIdStrList = DevicesManager.getEcusStrList()
            val currentEcu = DevicesManager.getCurrentEcu()
            val reportEcuId = DevicesManager.getReportEcuId()
            val codeRecord = CodeRecord.createCodeRecord(savaType = saveType, deviceId = bleDeviceBean?.id, deviceName = bleDeviceBean?.devicesName, ecus = ecuIdStrList, reportName = saveName, tripLResult = mTripL, ecuId = currentEcu, reportEcuId = reportEcuId)
            if (vehicleBean != null) {
                codeRecord.vehicleLId = vehicleBean.id
                codeRecord.maker = reportMakerName(vehicleBean.maker)
            }
            val codeId = insert(codeRecord)
            LogUtil.i(msg = "保存行程报告ID:${codeId} 数据：${codeRecord.toJson()}", tag = TAG)
            codeId
        }
    }

    /**
     * 保存车况自检报告
     */
    fun saveVehicleSelfCheckRecord(report: SelfCheckReportBean, items: List<DiagnosticItem>, saveName: String? = null): Long{
        return runBlocking {
            val vehicleBean = VehicleManager.getCurrentVehicle()
            val bleDeviceBean = DevicesManager.getBluetoothDevices()
            val saveType = RecordSaveTypeEnum.VehicleSelfCheck.saveType
            val ecuIdStrList = DevicesManager.getEcusStrList()
            val currentEcu = DevicesManager.getCurrentEcu()
            val reportEcuId = DevicesManager.getReportEcuId()

            // Copies the report's sections (freeze frames, readiness, trouble codes, monitors,
            // mode 09, EVAP, PID data) into one record, together with the separately passed
            // diagnostic item list.
            val codeRecord = CodeRecord.createCodeRecord(savaType = saveType, deviceId = bleDeviceBean?.id, deviceName = bleDeviceBean?.devicesName, ecus = ecuIdStrList, reportName = saveName, ecuId = currentEcu, reportEcuId = reportEcuId,
                freezeFrameResult = report.freezeFrames,//冻结帧数据
                detailsResult = report.detailsResult,//详情结果
                readiness = report.readiness,//就绪监测状态
                troubleCodes = report.troubleCodes,//故障码数据
                o2Monitors = report.o2Monitors,
                mode06Monitors = report.mode06Monitors,//06服务
                mode09 = report.mode09,//09模式
                evap = report.evap,//蒸发泄漏检测
                diagnosticItems = items,//检测数据流
                pidData = report.pidData//Pid列表
            )

            if (vehicleBean != null) {
                codeRecord.vehicleLId = vehicleBean.id
                // Maker priority: the report's specialMaker when it is not empty, otherwise the
                // vehicle maker, otherwise an empty string. For example, specialMaker "" and a
                // null vehicle maker send "" to normalization.
                codeRecord.maker = reportMakerName(report.specialMaker.ifEmpty { vehicleBean.maker ?: "" } )
            }
            val codeId = insert(codeRecord)
            LogUtil.i(msg = "保存车况自检报告ID:${codeId} 数据：${codeRecord}", tag = TAG)
            codeId
        }
    }
    /**
     * 保存Pid报告
     */
    fun savePidRecord(pids: List<FreezeFrameGroupBean>, saveName: String): Long {
        return runBlocking {
            val vehicleBean = VehicleManager.getCurrentVehicle()
            val bleDeviceBean = DevicesManager.getBluetoothDevices()
            // Stored under the FreezeFrame save type, with the PID groups placed in
            // freezeFrameResult. Here saveName is non-null, unlike in the other save methods.
            val saveType = RecordSaveTypeEnum.FreezeFrame.saveType //报告类型
            val ecuIdStrList = DevicesManager.getEcusStrList() //Ecu列表
            val currentEcu = DevicesManager.getCurrentEcu() //当前使用Ecu
            val reportEcuId = DevicesManager.getReportEcuId() // ECU报告串
            val codeRecord = CodeRecord.createCodeRecord(savaType = saveType, deviceId = bleDeviceBean?.id, deviceName = bleDeviceBean?.devicesName, ecus = ecuIdStrList, freezeFrameResult = pids, reportName = saveName, ecuId = currentEcu, reportEcuId = reportEcuId)
            if (vehicleBean != null) {
                codeRecord.vehicleLId = vehicleBean.id
                codeRecord.maker = reportMakerName(vehicleBean.maker)
            }
            val codeId = insert(codeRecord)  // 保存并获取ID
            LogUtil.i(msg = "保存冻结帧报告ID:${codeId} 数据：${codeRecord}", tag = TAG)
            codeId
        }
    }

    /**
     * 保存专车全车检测主扫报告
     *
     * @param specialCarCommonDataBean 专车检测共通数据
     * @param saveName 保存名字
     * @return 保存的报告ID
     */
    fun saveSpecialAllCarScanRecord(specialCarCommonDataBean: SpecialCarCommonBean.DataBean, saveName: String? = null): Long {
        return runBlocking {
            val vehicleBean = VehicleManager.getCurrentVehicle()
            val bleDeviceBean = DevicesManager.getBluetoothDevices()
            val saveType = RecordSaveTypeEnum.SpecialAllCarScan.saveType
            val ecuIdStrList = DevicesManager.getEcusStrList()
            val currentEcu = DevicesManager.getCurrentEcu()
            val reportEcuId = DevicesManager.getReportEcuId()
            val codeRecord = CodeRecord.createCodeRecord(
                savaType = saveType,
                deviceId = bleDeviceBean?.id,
                deviceName = bleDeviceBean?.devicesName,
                ecus = ecuIdStrList,
                reportName = saveName,
                allCarScanBean = specialCarCommonDataBean,
                ecuId = currentEcu,
                reportEcuId = reportEcuId
            )
            if (vehicleBean != null) {
                codeRecord.vehicleLId = vehicleBean.id
                // The vehicle name from the scan's VIN data wins whenever that chain resolves to a
                // non-null value; otherwise the current vehicle's maker is used. This is applied
                // only when a vehicle is present.
                codeRecord.maker = reportMakerName( specialCarCommonDataBean.getCarInitParams()?.vehicleVinBean?.vehName ?: vehicleBean.maker)
            }

            val codeId = insert(codeRecord)
            LogUtil.i(msg = "保存专车全车检测报告ID:${codeId} 数据：$codeRecord", tag = TAG)
            codeId
        }
    }
    /**
     * 保存故障码报告
     */
    fun saveCodeRecord(systemList: List<CommonItemBean>, resultData: AllReadCodesDefineBean? = null ,saveName: String?, maker: String?): Long {
        return runBlocking {
            val vehicleBean = VehicleManager.getCurrentVehicle()
            val bleDeviceBean = DevicesManager.getBluetoothDevices()
            // Drops the two entries with IDs FAULT_DYNAMIC_DATA_STREAM and CAR_CONDITION_DETECTION
            // before conversion, so they never appear in systemResult.
            val displayedSystemList = systemList.filterNot {
                TextUtils.equals(it.id, "FAULT_DYNAMIC_DATA_STREAM") ||
                        TextUtils.equals(it.id, "CAR_CONDITION_DETECTION")}.toMutableList()

            // Unlike the other save methods, the vehicle ID and maker are passed directly into
            // createCodeRecord, so a missing vehicle yields a null vehicleLId instead of leaving a
            // default.
            val vehicleLId = vehicleBean?.id
            val saveType = RecordSaveTypeEnum.FaultCode.saveType
            val ecuIdStrList = DevicesManager.getEcusStrList()
            val currentEcu = DevicesManager.getCurrentEcu()
            // 使用传入的 maker，如果没有则使用 vehicleBean.maker
            val carName = reportMakerName(maker ?: vehicleBean?.maker)
            val reportEcuId = DevicesManager.getReportEcuId()
            // Converts the filtered system list into the status data stored as systemResult.
            val checkSystemStatusDataList = toCheckSystemStatusData(displayedSystemList)

            // resultData may be null, in which case detailsResult is passed as null.
            val codeRecord = CodeRecord.createCodeRecord(
                savaType = saveType,
                vehicleLId = vehicleLId,
                deviceId = bleDeviceBean?.id,
                deviceName = bleDeviceBean?.devicesName,
                ecus = ecuIdStrList,
                systemResult = checkSystemStatusDataList,
                detailsResult = resultData,
                maker = carName,
                reportName = saveName,
                ecuId = currentEcu,
                reportEcuId = reportEcuId
            )

            val codeId = insert(codeRecord)
            LogUtil.i(msg = "保存诊断报告ID:${codeId} 数据：$codeRecord", tag = TAG)
            codeId
        }
    }

}
