/*
 * Gson model whose DATA object holds an integer under UT and a string list under IS that defaults
 * to null.
 */
package com.telmeno.telmeno.model.specialcar

import com.google.gson.annotations.SerializedName

data class SpecialUpDataGetSystemsIdByVinBean(
    @SerializedName("DATA")
    var `data`: DataBean = DataBean()
) {
    data class DataBean(
        @SerializedName("UT")
        var ut: Int = 0,

        @SerializedName("IS")
        var isList: List<String>? = null
    )
}
