/*
 * Holds one saved diagnostic report as a row of the Room table code_record_db, and can be passed
 * between Android components as a Parcelable. Plain values such as device, time and maker sit
 * beside nested result objects. Room stores each nested object or list in a single column through
 * the converters listed on the class. The companion factory fills in defaults, so a caller sets
 * only the results its kind of report produces and leaves the rest null.
 */
package com.telmeno.telmeno.db.record.entity

import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import com.telmeno.telmeno.db.converters.StringAllReadCodesDefineConverters
import com.telmeno.telmeno.db.converters.StringBatteryResultConverters
import com.telmeno.telmeno.db.converters.StringCheckSystemConverters
import com.telmeno.telmeno.db.converters.StringDiagnosticItemConverters
import com.telmeno.telmeno.db.converters.StringListConverters
import com.telmeno.telmeno.db.converters.StringListFreezeFrameConverters
import com.telmeno.telmeno.db.converters.StringPerformanceRecordBeanConverters
import com.telmeno.telmeno.db.converters.StringReadCodesDefineConverters
import com.telmeno.telmeno.db.converters.StringSelfCheckEvapBeanConverters
import com.telmeno.telmeno.db.converters.StringSelfCheckMonitorBeanConverters
import com.telmeno.telmeno.db.converters.StringSelfCheckReadinessBeanConverters
import com.telmeno.telmeno.db.converters.StringSelfCheckTroubleCodeBeanConverters
import com.telmeno.telmeno.db.converters.StringSelfCheckVehicleInfoBeanConverters
import com.telmeno.telmeno.db.converters.StringSpecialCarCommonBeanConverters
import com.telmeno.telmeno.db.converters.StringTripLRecordBeanConverters
import com.telmeno.telmeno.model.diagnosis.AllReadCodesDefineBean
import com.telmeno.telmeno.model.diagnosis.CheckSystemStatusBean
import com.telmeno.telmeno.model.obd.DiagnosticItem
import com.telmeno.telmeno.model.obd.SelfCheckEvapBean
import com.telmeno.telmeno.model.obd.SelfCheckMonitorBean
import com.telmeno.telmeno.model.obd.SelfCheckReadinessBean
import com.telmeno.telmeno.model.obd.SelfCheckTroubleCodeBean
import com.telmeno.telmeno.model.obd.SelfCheckVehicleInfoBean
import com.telmeno.telmeno.model.partfunc.BatteryResultBean
import com.telmeno.telmeno.model.performance.PerformanceRecordBean
import com.telmeno.telmeno.model.pid.FreezeFrameGroupBean
import com.telmeno.telmeno.model.schedule.TripL
import com.telmeno.telmeno.model.specialcar.SpecialCarCommonBean
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the Parcelable code from the primary constructor's properties, so any
 * property added there must have a type that Parcelize can write to a Parcel.
 */
@Parcelize
@Entity(
    tableName = "code_record_db"
)
/**
 * Room chooses a converter by the declared type of each column, and it fails at compile time when
 * a non-primitive type has none. So a field of a new nested type needs its converter added here.
 * Fields that share a type, such as freezeFrameResult and pidData or o2Monitors and
 * mode06Monitors, go through the same converter.
 */
@TypeConverters(
    StringCheckSystemConverters::class,
    StringReadCodesDefineConverters::class,
    StringListConverters::class,
    StringAllReadCodesDefineConverters::class,
    StringListFreezeFrameConverters::class,
    StringBatteryResultConverters::class,
    StringPerformanceRecordBeanConverters::class,
    StringTripLRecordBeanConverters::class,
    StringSpecialCarCommonBeanConverters::class,
    StringSelfCheckReadinessBeanConverters::class,
    StringSelfCheckTroubleCodeBeanConverters::class,
    StringSelfCheckMonitorBeanConverters::class,
    StringSelfCheckVehicleInfoBeanConverters::class,
    StringSelfCheckEvapBeanConverters::class,
    StringDiagnosticItemConverters::class,
)
/**
 * No property sets a column name, so each property name is its column name, and renaming one
 * changes the table schema. With autoGenerate, an id of 0 counts as unset, and Room assigns a new
 * key on insert. Several constructor parameters, such as savaType, vehicleLId, deviceName, msg,
 * time, ecus and maker, have no default, which is why the factory below exists. The empty-string
 * defaultValue on creationTime and updateTime is a default in the table schema and does not apply
 * to Kotlin construction.
 */
data class CodeRecord(
    @PrimaryKey(autoGenerate = true)
    val id: Long,
    val reportName: String? = null,
    var savaType: Int?,
    var vehicleLId: Long?,
    var deviceId: Long?,
    var deviceName: String?,
    var msg: String?,
    var time: Long?,
    var ecus: List<String>?,
    var ecuId: String? = null,
    var reportEcuId: String? = null,
    var systemResult: List<CheckSystemStatusBean.Data>?,
    var detailsResult: AllReadCodesDefineBean?,
    var freezeFrameResult: List<FreezeFrameGroupBean>?,
    var batteryResult: BatteryResultBean? = null,
    var performanceResult: PerformanceRecordBean? = null,
    var tripLResult: TripL? = null,
    var allCarScanBean: SpecialCarCommonBean.DataBean? = null,
    var maker: String?,
    @ColumnInfo(
        defaultValue = ""
    )
    var creationTime: String?,
    @ColumnInfo(
        defaultValue = ""
    )
    var updateTime: String?,
    var readiness: SelfCheckReadinessBean? = null,
    var troubleCodes: SelfCheckTroubleCodeBean? = null,
    var o2Monitors: List<SelfCheckMonitorBean>? = null,
    var mode06Monitors: List<SelfCheckMonitorBean>? = null,
    var mode09: SelfCheckVehicleInfoBean? = null,
    var evap: SelfCheckEvapBean? = null,
    var diagnosticItems: List<DiagnosticItem>? = null,
    var pidData: List<FreezeFrameGroupBean>? = null,
    ) : Parcelable{
    // Holds only the factory, and no state is shared between calls.
    companion object{
        /**
         * Gives every field a default, unlike the constructor. savaType is a non-null Int that
         * defaults to 0. time defaults to 0 rather than null. creationTime and updateTime default
         * to the empty string, matching their column defaults. For example,
         * createCodeRecord(deviceName = "A") returns id 0, savaType 0, time 0, creationTime "" and
         * updateTime "", with every other field null. Inserting that record makes Room assign the
         * id.
         */
        fun createCodeRecord(
            id: Long = 0,
            savaType: Int = 0,
            vehicleLId: Long? = null,
            deviceId: Long? = null,
            deviceName: String? = null,
            msg: String? = null,
            time: Long? = 0,
            ecus: List<String>? = null,
            systemResult: List<CheckSystemStatusBean.Data>? = null,
            freezeFrameResult: List<FreezeFrameGroupBean>? = null,
            detailsResult: AllReadCodesDefineBean? = null,
            maker: String? = null,
            creationTime: String? = "",
            updateTime: String? = "",
            batteryResult: BatteryResultBean? = null,
            performanceResult: PerformanceRecordBean? = null,
            tripLResult: TripL? = null,
            allCarScanBean: SpecialCarCommonBean.DataBean? = null,
            reportName: String? = null,
            readiness: SelfCheckReadinessBean? = null,
            troubleCodes: SelfCheckTroubleCodeBean? = null,
            o2Monitors: List<SelfCheckMonitorBean>? = null,
            mode06Monitors: List<SelfCheckMonitorBean>? = null,
            mode09: SelfCheckVehicleInfoBean? = null,
            evap: SelfCheckEvapBean? = null,
            diagnosticItems: List<DiagnosticItem>? = null,
            pidData: List<FreezeFrameGroupBean>? = null,
            ecuId: String? = null,
            reportEcuId: String? = null
        ): CodeRecord {
            // Every argument is passed by name because many parameters share a type, such as
            // String? and Long?. Passing them by position would let a change in the order of
            // either parameter list silently put a value into the wrong field.
            return CodeRecord(
                id = id,
                reportName = reportName,
                savaType = savaType,
                vehicleLId = vehicleLId,
                deviceId = deviceId,
                deviceName = deviceName,
                msg = msg,
                time = time,
                ecus = ecus,
                ecuId = ecuId,
                reportEcuId = reportEcuId,
                systemResult = systemResult,
                detailsResult = detailsResult,
                freezeFrameResult = freezeFrameResult,
                batteryResult = batteryResult,
                performanceResult = performanceResult,
                tripLResult = tripLResult,
                allCarScanBean = allCarScanBean,
                maker = maker,
                creationTime = creationTime,
                updateTime = updateTime,
                readiness = readiness,
                troubleCodes = troubleCodes,
                o2Monitors = o2Monitors,
                mode06Monitors = mode06Monitors,
                mode09 = mode09,
                evap = evap,
                diagnosticItems = diagnosticItems,
                pidData = pidData
            )
        }
    }
}
