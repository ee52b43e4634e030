/*
 * Models a nested scan payload that Gson fills from the JSON keys named in SerializedName, while
 * Parcelize makes each level Parcelable so it can be passed between Android components. Every
 * field except itemType is nullable with a null default, so a missing key leaves null.
 */
package com.telmeno.telmeno.model.specialcar

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * The outer wrapper holds only the object under the DATA key.
 */
@Parcelize
data class SpecialCarAllCarScanBean(
    @SerializedName("DATA")
    val data: DataBean? = null
) : Parcelable {
    /**
     * The IS and BS arrays become lists of ISBean and BSBean, and the count fields are separate
     * Ints that nothing here checks against those lists.
     */
    @Parcelize
    data class DataBean(
        @SerializedName("UT")
        val ut: Int? = null,
        @SerializedName("WU")
        val wu: Boolean? = null,
        @SerializedName("SysScanState")
        val sysScanState: Boolean? = null,
        @SerializedName("CARVIN")
        val carvin: String? = null,
        @SerializedName("CNT")
        val cnt: Int? = null,
        @SerializedName("IDX")
        val idx: Int? = null,
        @SerializedName("TT")
        val tt: String? = null,
        @SerializedName("IS")
        val isList: List<ISBean>? = null,
        @SerializedName("BS")
        val bs: List<BSBean>? = null,
        @SerializedName("ExistDtcSysNum")
        val existDtcSysNum: Int? = null,
        @SerializedName("NoDtcSysNum")
        val noDtcSysNum: Int? = null,
        @SerializedName("TotalDtcNum")
        val totalDtcNum: Int? = null,
    ) : Parcelable {
        /**
         * IS nests recursively, so systems can form a tree of any depth; itemType is a var
         * defaulting to 0 and can be changed after parsing.
         */
        @Parcelize
        data class ISBean(
            @SerializedName("ID")
            val id: Int? = null, // the Id of the system.
            @SerializedName("LB")
            val lb: String? = null, // the name of the system.
            @SerializedName("SysFamilyType")
            val sysFamilyType: Int? = null,// system family type
            @SerializedName("IS")
            val isList: List<ISBean>? = null, // a list of nested systems.
            @SerializedName("TotalDtcNum")
            val totalDtcNum: Int? = null,
            var itemType: Int = 0,
        ) : Parcelable

        @Parcelize
        data class BSBean(
            @SerializedName("ID")
            val id: Int? = null,
            @SerializedName("LB")
            val lb: String? = null,
            @SerializedName("EN")
            val en: Boolean? = null,
            @SerializedName("ButtonFunId")
            val buttonFunId: Int? = null,
        ) : Parcelable
    }
}
