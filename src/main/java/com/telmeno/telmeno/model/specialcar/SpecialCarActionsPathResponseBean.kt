/*
 * Gson model for an action response whose DATA object holds the numeric UT, ACT, BS and VA codes,
 * an IS list of integers and an INS string.
 */
package com.telmeno.telmeno.model.specialcar

import com.google.gson.annotations.SerializedName

/**
 * 特车诊断 - 流程响应结果
 *
 * 接口：新特车接口
 *
 */
data class SpecialCarActionsPathResponseBean(
    @SerializedName("DATA") var data: Data? = null
){


    /**
     * ut falls back to 0 when UT is missing, and IS must arrive as a JSON array of integers.
     */
    data class Data(
        @SerializedName("UT") var ut : Int = 0,
        @SerializedName("ACT") var act : Int? = null,
        @SerializedName("BS") var bs : Int? = null,
        @SerializedName("VA") var va : Int? = null,

        @SerializedName("IS") var path: List<Int>? = null,
        @SerializedName("INS")
        var ins: String? = null

    )



}
