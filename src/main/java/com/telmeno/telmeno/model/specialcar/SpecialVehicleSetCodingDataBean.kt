/*
 * Gson model whose DATA object holds UT, which defaults to 0, plus OpState and CodingData, which
 * default to null when not set.
 */
package com.telmeno.telmeno.model.specialcar

import com.google.gson.annotations.SerializedName

data class SpecialVehicleSetCodingDataBean(
    @SerializedName("DATA")
    var `data`: DataBean = DataBean()
) {
    data class DataBean(
        @SerializedName("UT")
        var ut: Int = 0,

        @SerializedName("OpState")
        var opState: Int? = null,

        @SerializedName("CodingData")
        var codingData: String? = null
    )
}
