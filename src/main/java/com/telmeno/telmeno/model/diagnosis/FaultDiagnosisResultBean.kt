/*
 * Collects a fault diagnosis outcome: the checked systems, the read-code lists, and the vehicle,
 * device and make.
 */
package com.telmeno.telmeno.model.diagnosis

import com.telmeno.telmeno.model.CommonItemBean
import java.io.Serializable

/**
 * Only Serializable, not Parcelable; the nested result is also Serializable, so the whole object
 * can be serialized.
 */
data class FaultDiagnosisResultBean(
    var isResult: Boolean = false,
    var systemList: List<CommonItemBean>? = null,
    var result: AllReadCodesDefineBean? = null,
    var vehicleLId: Long? = 0L,//车辆id
    var deviceId: Long? = 0L,//设备id
    var maker: String? = "",//品牌
) : Serializable
