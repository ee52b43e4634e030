/*
 * Maps a JSON reply with Gson; DATA may be null, otherwise it holds UT and CARVIN values.
 */
package com.telmeno.telmeno.model.specialcar

import com.google.gson.annotations.SerializedName

data class SpecialShowVinInputResponseBean(@SerializedName("DATA") val data: DataBean?) {

    data class DataBean(
        @SerializedName("UT") val uiType: Int,
        @SerializedName("CARVIN") val carVin: String
    )
}
