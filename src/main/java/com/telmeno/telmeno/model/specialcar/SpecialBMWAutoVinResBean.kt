/*
 * Gson maps the upper-case JSON keys onto this nested response: a DATA block holding status fields
 * and a list of IS entries.
 */
package com.telmeno.telmeno.model.specialcar

import com.google.gson.annotations.SerializedName

/**
 * BMW 自动VIN 返回的对象
 */
data class SpecialBMWAutoVinResBean(
    @SerializedName("DATA")
    var data: DataBean = DataBean(),
) {


    /**
     * act and bs are nullable, so a missing key stays distinguishable; ut and stat default to 0,
     * msg to empty.
     */
    data class DataBean(
        @SerializedName("ACT")
        var act: Int? = null,
        @SerializedName("BS")
        var bs: Int? = null,
        @SerializedName("UT")
        var ut: Int = 0,
        @SerializedName("STAT")
        var stat: Int = 0,
        @SerializedName("MSG")
        var msg: String = "",
        @SerializedName("IS")
        var isList: List<ISBean> = listOf(),
    ){

        /**
         * Production month and year are kept as raw strings, not parsed into numbers or dates.
         */
        data class ISBean(
            @SerializedName("PRODUCTIONDATEMONTH")
            var productionDateMonth: String = "",
            @SerializedName("PRODUCTIONDATEYEAR")
            var productionDateYear: String = "",
            @SerializedName("TYPSCHLUESSEL")
            var typSchluessel: String = "",
        )
    }
}
