/*
 * Holds one parsed special-car diagnosis step: Gson fills SpecialCarCommonBean from a JSON object
 * whose DATA key becomes a DataBean. That DataBean carries counters and flags, the MainItems and
 * DSTypeItems menus, the IS item list, the BS buttons, the INS and SES objects, videos, vehicle
 * strings and DTC counts. Every class here is @Parcelize, so a parsed step can be put into a
 * Bundle or Intent whole. Label text is normalized in two places: LB fields pass through
 * TemperatureStringAdapter while Gson handles them, and msg and unt apply
 * normalizeTemperatureSymbols to their raw fields on each read.
 */
package com.telmeno.telmeno.model.specialcar

import android.os.Parcelable
import com.telmeno.telmeno.ext.normalizeTemperatureSymbols
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * 特车诊断 - 流程响应结果
 *
 * Only constructor properties are written to the Parcel, so every nested type must also be
 * Parcelable.
 */
@Parcelize
data class SpecialCarCommonBean(
    @SerializedName("DATA") var data: DataBean? = null
) : Parcelable {
    @Parcelize
    data class DataBean(
        @SerializedName("UT") var ut: Int? = null,
        @SerializedName("WU") var wu: Boolean? = null,
        @SerializedName("CS") var cs: Int? = null,
        @SerializedName("TT") var tt: String? = null,
        @SerializedName("EOC") var eoc: Boolean? = null,
        @SerializedName("MSG")
        var msgRaw: String? = null,
        @SerializedName("CNT") var cnt: Int? = null,
        @SerializedName("IDX") var idx: Int? = null,
        @SerializedName("DER") var der: Int? = null,
        @SerializedName("Sel") var sel: ArrayList<Int>? = null,
        @SerializedName("CHID") var chid: String? = null,
        @SerializedName("TTIME") var ttime: Int? = null,
        @SerializedName("RMTIME") var rmtime: Long? = null,
        @SerializedName("PT") var pt: String? = null,
        @SerializedName("PG") var pg: Int? = null,
        @SerializedName("MV") var mv: Int? = null,

        // MAIN
        @SerializedName("MainItems") var mainItems: List<MainItemsBean>? = null,
        @SerializedName("MainCS") var mainCs: Int? = null,
        @SerializedName("ChannelDes") var channelDes: String? = null,

        @SerializedName("DSTypeCS") var DSTypeCs: Int? = null,
        @SerializedName("DSTypeItems") var DSTypeItems: List<DSTypeItemsBean>? = null,

        @SerializedName("SysScanState") var sysScanState: Boolean? = null,

        @SerializedName("CARVIN") var carvin: String? = null,
        @SerializedName(value = "BRAND", alternate = ["Brand"]) var brand: String? = null,
        @SerializedName(value = "SYSNAME", alternate = ["SysName"]) var sysName: String? = null,
        @SerializedName(value = "SEED", alternate = ["Seed"]) var seed: String? = null,
        @SerializedName(value = "TOKEN", alternate = ["Token"]) var token: String? = null,
        @SerializedName("SysDentInfo") var sysDentInfo: String? = null,
        @SerializedName("CodingData") var codingData: String? = null,
        @SerializedName("ExistDtcSysNum") var existDtcSysNum: Int? = null,
        @SerializedName("NoDtcSysNum") var noDtcSysNum: Int? = null,
        @SerializedName("TotalDtcNum") var totalDtcNum: Int? = null,

        var scanType: Int? = null,

        @SerializedName("MessageType") var messageType: Int? = null,
        @SerializedName("TreeMaxDepth") var treeMaxDepth: Int? = null,
        @SerializedName("MenuHelpName") var menuHelpName: String? = null,
        @SerializedName("VideoList") var videoList: List<VideoListBean>? = null,
        @SerializedName("ShowHelpState") var showHelpState: Boolean? = null,

        @SerializedName("OK_EN") var okEn: Boolean = true,

        @SerializedName("CANCEL_EN") var cancelEn: Boolean = true,

        @SerializedName("PICS") var pics: List<PicturesFunItemBean>? = null,

        @SerializedName("IS") var isList: List<ISBean>? = null,

        @SerializedName("BS") var bs: List<BSBean>? = null,
        @SerializedName("INS") var ins: INSBean? = null,
        @SerializedName("SES") var ses: SESBean? = null,

        // VIN
        @SerializedName("VIN17_4_7") var vin17_4_7: String? = null,
        @SerializedName("VIN17_7") var vin17_7: String? = null,

        // REPAIRS
        @SerializedName("RepairSuggestion") var repairSuggestion: String? = null,

        var carInitParams: CarInitParams? = null
    ) : Parcelable {

        // Computed on every read, not stored: msgRaw keeps the received text and is what gets
        // parcelled, so msg is only the normalized view, and a missing MSG gives null.
        val msg: String?
            get() = msgRaw?.normalizeTemperatureSymbols()

        // A Kotlin property whose name starts with is keeps that name for its JVM getter, so this
        // function would clash with the getter of isList; the JvmName emits it as isListValue,
        // while Kotlin callers still write isList().
        @JvmName("isListValue") fun isList(): List<ISBean>? = isList
        // The property carInitParams already compiles to getCarInitParams(), so this function is
        // emitted as carInitParamsValue to avoid a platform declaration clash.
        @JvmName("carInitParamsValue") fun getCarInitParams(): CarInitParams? = carInitParams

        // One entry of MainItems; only lb goes through TemperatureStringAdapter, and the id fields
        // are read as plain numbers.
        @Parcelize
        data class MainItemsBean(
            @SerializedName("ID") var id: Int? = null,
            @JsonAdapter(TemperatureStringAdapter::class)
            @SerializedName("LB") var lb: String? = null,
            @SerializedName("MenuFunId") var menuFunId: Int? = null,
            @SerializedName("MenuTypeId") var menuTypeId: Int? = null
        ) : Parcelable

        // One entry of DSTypeItems, with the same id and label shape as MainItemsBean but without
        // the menu ids.
        @Parcelize
        data class DSTypeItemsBean(
            @SerializedName("ID") var id: Int? = null,
            @JsonAdapter(TemperatureStringAdapter::class)
            @SerializedName("LB") var lb: String? = null
        ) : Parcelable

        // An item of IS, and also of its own dtcItems and isList, so the JSON can nest items to
        // any depth and @Parcelize writes the nested lists recursively. VA is read through
        // VaTypeAdapter into a list of strings instead of Gson's default list handling. The JSON
        // key STT fills sst, and itemType has no JSON key other than its own name, defaulting to 0
        // when absent.
        @Parcelize
        data class ISBean(
            @SerializedName("ID") var id: Int? = null,
            @JsonAdapter(TemperatureStringAdapter::class)
            @SerializedName("LB") var lb: String? = null,
            @SerializedName("STT") var sst: String? = null,
            @SerializedName("DED") var ded: Boolean? = null,
            @SerializedName("VA")
            @JsonAdapter(VaTypeAdapter::class)
            var va: List<String>? = null,
            @SerializedName("isSelect") var isSelect: Boolean? = null,
            @SerializedName("UNT")
            var untRaw: String? = null,
            @SerializedName("DSVT") var dsvt: Int? = null,
            @SerializedName("DID") var did: String? = null,
            @SerializedName("STAT") var stat: String? = null,
            @SerializedName("FaultLevel") var faultLevel: String? = null,
            @SerializedName("DDE") var dde: String? = null,
            @SerializedName("EFF") var eff: Boolean? = null,
            @SerializedName("EABK") var eabk: Boolean? = null,
            @SerializedName("BKDE") var bkde: String? = null,
            @SerializedName("MenuTypeId") var menuTypeId: Int? = null,
            @SerializedName("MenuFunId") var menuFunId: Int? = null,
            @SerializedName("SysNameId") var sysNameId: String? = null,
            @SerializedName("CurSysState") var curSysState: Int? = null,
            @SerializedName("DTCITEMS") var dtcItems: List<ISBean>? = null,
            @SerializedName("ExistDtcDesc") var existDtcDesc: Boolean? = null,
            @SerializedName("MenuHelpName") var menuHelpName: String? = null,
            @SerializedName("VideoList") var videoList: List<VideoListBean>? = null,
            @SerializedName("DSTyye") var dsTyye: Int? = null,
            @SerializedName("IS") var isList: List<ISBean>? = null,
            @SerializedName("CS") var cs: Int? = null,
            @SerializedName("SysFamilyType") var sysFamilyType: Int? = null,
            @SerializedName("TotalDtcNum") var totalDtcNum: Int? = null,
            var itemType: Int = 0,

            @SerializedName("keyItems") var keyItems: List<Int>? = null

        ) : Parcelable {

            // Like msg, this is derived on each access from untRaw, which stays the stored and
            // parcelled value.
            val unt: String?
                get() = untRaw?.normalizeTemperatureSymbols()

            // Needed for the same reason as DataBean.isList(): the JvmName avoids a clash with the
            // JVM getter of the isList property.
            @JvmName("isListValue") fun isList(): List<ISBean>? = isList
        }

        // One entry of PICS: an id paired with its PTP string.
        @Parcelize
        data class PicturesFunItemBean(
            @SerializedName("ID") var id: Int? = null,
            @SerializedName("PTP") var ptp: String? = null
        ) : Parcelable

        // The SES object: a converted label plus SVS, an ArrayList of strings that @Parcelize
        // writes as a list.
        @Parcelize
        data class SESBean(
            @JsonAdapter(TemperatureStringAdapter::class)
            @SerializedName("LB") var lb: String? = null,
            @SerializedName("SVS") var svs: ArrayList<String>? = null
        ) : Parcelable

        // The INS object; only lb passes through TemperatureStringAdapter, while DV, KB, IPTLEN
        // and MK map directly onto their fields.
        @Parcelize
        data class INSBean(
            @JsonAdapter(TemperatureStringAdapter::class)
            @SerializedName("LB") var lb: String? = null,
            @SerializedName("DV") var dv: String? = null,
            @SerializedName("KB") var kb: Int? = null,
            @SerializedName("IPTLEN") var iptlen: Int? = null,
            @SerializedName("MK") var mk: String? = null
        ) : Parcelable

        // One video entry, used by both the DataBean and the ISBean VideoList.
        @Parcelize
        data class VideoListBean(
            @SerializedName("ID") var id: Int? = null,
            @SerializedName("VideoName") var videoName: String? = null,
            @SerializedName("Href") var href: String? = null
        ) : Parcelable

        // One entry of BS; as in the other item beans, only lb goes through
        // TemperatureStringAdapter.
        @Parcelize
        data class BSBean(
            @SerializedName("ID") var id: Int? = null,
            @JsonAdapter(TemperatureStringAdapter::class)
            @SerializedName("LB") var lb: String? = null,
            @SerializedName("EN") var en: Boolean? = null,
            @SerializedName("ButtonFunId") var buttonFunId: Int? = null
        ) : Parcelable
    }
}
