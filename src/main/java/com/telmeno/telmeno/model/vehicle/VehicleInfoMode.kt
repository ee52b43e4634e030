/*
 * Carries a VIN lookup response: a status, optional error text and a list of matched vehicles
 * whose fields are all nullable text. An instance built without a status starts at -1 and so reads
 * as failed.
 */
package com.telmeno.telmeno.model.vehicle

import java.io.Serializable

/**
 * VIN 查询车辆信息（503）的结果；status 为 0 时 data 是匹配到的车辆
 */
data class VehicleInfoMode(
    val status: Int = -1,
    val errorMsg: String? = null,
    val data: MutableList<VehicleInfo>? = null
) : Serializable {
    /**
     * Every non-zero status counts as failure, including the -1 default. data may still be null or
     * empty when this is false.
     */
    val isFailed: Boolean
        get() = status != 0

    /**
     * make is the maker number as text.
     */
    data class VehicleInfo(
        val vin: String? = null,
        val brand: String? = null,
        val make: String? = null,
        val modelName: String? = null,
        val years: String? = null,
        val engineCode: String? = null,
        val displacement: String? = null,
        val transType: String? = null,
        val driverType: String? = null,
        val fuelGrade: String? = null,
        val emissionStandard: String? = null,
        val level: String? = null
    ) : Serializable
}
