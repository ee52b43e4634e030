/*
 * Gathers the results of one vehicle self-check into a single immutable value that can be passed
 * through Android parcels, with each diagnostic section kept as its own field.
 */
package com.telmeno.telmeno.model.obd

import android.os.Parcelable
import com.telmeno.telmeno.model.diagnosis.AllReadCodesDefineBean
import com.telmeno.telmeno.model.pid.FreezeFrameGroupBean
import kotlinx.parcelize.Parcelize

/**
 * Every property has a default of null, an empty list or an empty string, so a report can be built
 * holding only the sections that were actually filled.
 */
@Parcelize
data class SelfCheckReportBean(
    val readiness: SelfCheckReadinessBean? = null,
    val troubleCodes: SelfCheckTroubleCodeBean? = null,
    val detailsResult: AllReadCodesDefineBean? = null,
    val freezeFrames: List<FreezeFrameGroupBean> = emptyList(),
    val pidData: List<FreezeFrameGroupBean> = emptyList(),
    val o2Monitors: List<SelfCheckMonitorBean> = emptyList(),
    val mode06Monitors: List<SelfCheckMonitorBean> = emptyList(),
    val mode09: SelfCheckVehicleInfoBean? = null,
    val evap: SelfCheckEvapBean? = null,
    val specialMaker: String = "",
): Parcelable
