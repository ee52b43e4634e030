/*
 * Gson model for an action response whose DATA object holds the same UT, ACT, BS, VA and INS
 * values as the path variant, plus CARVIN and TOKEN strings.
 */
package com.telmeno.telmeno.model.specialcar

import com.google.gson.annotations.SerializedName

/**
 * 特车诊断 - 流程响应结果
 *
 * 接口：新特车接口
 *
 */
data class SpecialCarActionsResponseBean(
    @SerializedName("DATA") var data: Data? = null
){


    /**
     * Here IS is read as one integer into id, so a response carrying an IS array must be parsed
     * with SpecialCarActionsPathResponseBean; parsing it with this class makes Gson throw.
     */
    data class Data(
        @SerializedName("UT") var ut : Int = 0,
        @SerializedName("ACT") var act : Int? = null,
        @SerializedName("BS") var bs : Int? = null,
        @SerializedName("VA") var va : Int? = null,


        @SerializedName("IS") var id: Int? = null,
        @SerializedName("CARVIN") var carvin : String? = null,
        @SerializedName("INS")
        var ins: String? = null,
        @SerializedName("TOKEN")
        var token : String? = null

    )



}
