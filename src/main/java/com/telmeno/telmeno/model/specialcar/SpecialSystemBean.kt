/*
 * Data classes that Gson fills from JSON by their @SerializedName keys and that Parcelize lets
 * Android components pass as Parcelables. The outer bean wraps one "DATA" object, which holds
 * scalar fields and an "IS" list of ISBean items; each ISBean can nest more ISBean lists, forming
 * a tree. Every field is nullable with a null default, so absent keys stay null.
 */
package com.telmeno.telmeno.model.specialcar

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Callers must null-check data, because JSON without a "DATA" key leaves it null.
 */
@Parcelize
data class SpecialSystemBean(
    @SerializedName("DATA")
    var data: DataBean? = null
) : Parcelable {
    @Parcelize
    data class DataBean(
        @SerializedName("UT")
        var ut: Int? = null,
        @SerializedName("WU")
        var wu: Boolean? = null,
        @SerializedName("CS")
        var cs: Int? = null,
        @SerializedName("TT")
        var tt: String? = null,
        @SerializedName("IS")
        var isList: List<ISBean>? = null
    ) : Parcelable {
        /**
         * Both subItems and isList hold ISBean, so one item can nest children under either key to
         * any depth.
         */
        @Parcelize
        data class ISBean(
            @SerializedName("ID")
            var id: Int? = null,
            @SerializedName("LB")
            var lb: String? = null,
            @SerializedName("STT")
            var stt: String? = null,
            @SerializedName("MenuTypeId")
            var menuTypeId: Int? = null,
            @SerializedName("MenuFunId")
            var menuFunId: Int? = null,
            @SerializedName("CS")
            var cs: Int? = null,
            @SerializedName("subItems")
            var subItems: List<ISBean>? = null,
            @SerializedName("keyItems")
            var keyItems: List<Int>? = null,
            @SerializedName("VA")
            var va: Int? = null,
            @SerializedName("IS")
            var isList: List<ISBean>? = null
        ) : Parcelable
    }
}
