/*
 * Maps a JSON reply with Gson: under DATA sit UT, STAT and MSG values, plus an optional IS object
 * that gives year through second as separate strings.
 */
package com.telmeno.telmeno.model.specialcar

import com.google.gson.annotations.SerializedName

data class SpecialRealTimeSystemTimeResBean(@SerializedName("DATA") var data: DataBean = DataBean()) {

    /**
     * Because every parameter has a default, Kotlin emits a no-argument constructor, so Gson keeps
     * these defaults for any key absent from the JSON.
     */
    data class DataBean(
        @SerializedName("UT") var ut: Int = 0,
        @SerializedName("STAT") var stat: Int = 0,
        @SerializedName("MSG") var msg: String = "",
        @SerializedName("IS") var isList: ISBean? = null
    ) {

        data class ISBean(
            @SerializedName("REALTIMEDATESEC") var realTimeDateSec: String = "",
            @SerializedName("REALTIMEDATEMIN") var realTimeDateMin: String = "",
            @SerializedName("REALTIMEDATEHOUR") var realTimeDateHour: String = "",
            @SerializedName("REALTIMEDATEDAY") var realTimeDateDay: String = "",
            @SerializedName("REALTIMEDATEMONTH") var realTimeDateMonth: String = "",
            @SerializedName("REALTIMEDATEYEAR") var realTimeDateYear: String = ""
        )
    }
}
