package com.telmeno.telmeno.model.specialcar

import com.google.gson.GsonBuilder

/**
 * 特车诊断 - 流程响应结果
 *
 * 接口：新特车接口
 *
 */
data class SpecialCarCommonBean(
    val DATA: DataBean,
) {
    /**
     * UT has no default, so there is no no-arg constructor. Gson then builds instances without
     * running it. Kotlin defaults are skipped, and a missing non-null key still ends up null.
     */
    data class DataBean(
        val UT: Int?,
        val ACT: Boolean? = null,

        val BS: String? = null,   // this vin code
        val VA: String? = null,   // to platform to give a vehicle type
        val IS: List<ISBean>? = null,
        val INS: String? = null,
        val CARVIN: Boolean? = null,  // to server auto get  vin
        val TOKEN: String? = null,  //服务器返回的token

        val INS1: String? = null,
        val MA: MaBean? = null, // BarCode->environment
        val IA: IaBean? = null,

        val FL: String? = null,  //debug log
        val DO_GATEWAY: String? = null,
        val MESSA: String? = null,
        val ugid: String? = null, //GateWay

        val co: String? = null,

        val CN_EN: String? = null, //result 结果  code-desc

        // to server auto get  vin
        val MAKE: String? = null,
        val CARSERIES: String? = null,
        val CARORDER: String? = null,
        val TYPSCHLUESSEL: String? = null,
        val TYPSCHLUESSEL_SELECT: String? = null,  // TYPSCHLUESSEL select str,  to select
        val CARTYPE: String? = null,
        val PRODUCTIONDATEYEAR: String? = null,
        val PRODUCTIONDATEMONTH: String? = null,
        val ENGINEPOWER: String? = null,
        val PLATFORM: String? = null,
        val ENGINECODE: String? = null,

        val VIN_fromPlatform: String? = null,


    ) {
        /**
         * This has the same shape as IaBean.MABean, but the two classes are not interchangeable
         * types.
         */
        data class MaBean(
            val HI: Int, // POS1
            val LO: Int, // POS2
        )

        /**
         * FS and TT default to 0x00 only when built in code. A Gson-parsed object bypasses the
         * constructor, so missing keys read as 0 or null.
         */
        data class IaBean(
            val CM: String,
            val Ch: Int,
            val FS: Byte = 0x00,
            val MA: MABean,
            val PC: Int,
            val TA: Int,
            val TF: Int,
            val TT: Byte = 0x00,
            val WL: Int,
            val WS: Byte? = null,
            val Pix: Int? = null,
            val Mask: Byte? = null,
            val RFID: Int? = null,
            val SR: Int? = null,
            val OT: Int? = null,
            val FT: Int? = null,
            val FM: Int? = null,
            val LM: Int? = null,
            val IC: Int? = null,
            val LC: ArrayList<Int>? = null,
            val DA: Int? = null,
            val DB: Int? = null,
            val HO: Int? = null,
            val TK: Int? = null,
        ) {
            data class MABean(
                val HI: Int,
                val LO: Int,
            )
        }


        /**
         * ER, CL, Li, Lu and Le are arrays. Data class equals and hashCode compare them by
         * reference, and toString prints identities, not contents.
         */
        data class ISBean(
            val ID: Int?,
            val NA: String?,
            val CO: Int? = null,
            val E_: String? = null,
            val CR: Int? = null,
            val MD: String? = null,
            val MU: String? = null,
            val ER: IntArray? = null,
            val CL: IntArray? = null,
            val FZ: Int? = null,
            val SH: Int? = null,
            val SG: Int? = null,
            val PS: Int? = null,
            val VA: Int? = null,  //del many value
            val TI: String? = null,
            val TM: Int? = null,
            val TP: Int? = null,  //del many value
            val ZI: Int? = null,
            val ZO: Int? = null,
            val ZU: Int = 0,
            val Ac: Int? = null,
            val Ar: Int? = null,
            val Lc: ArrayList<Int>? = null,
            val Ls: Int? = null,
            val Lt: Int? = null,
            val Lp: Int? = null,
            val Li: IntArray? = null,
            val Lu: IntArray? = null,
            val Le: IntArray? = null,

        )

    }

}

// ======================
// 序列化与反序列化示例
// ======================
fun main() {
    // No serializeNulls is set, so null fields are left out of the JSON. They come back as null
    // after parsing.
    val gson = GsonBuilder().setPrettyPrinting().create()

    // 构造示例对象
    val testObj = SpecialCarCommonBean(
        DATA = SpecialCarCommonBean.DataBean(
            UT = 1001,
            ACT = true,
            VA = "菜单选择",
            IS = listOf(
                SpecialCarCommonBean.DataBean.ISBean(ID = 1, NA = "全车检测", TM = 1, TP = 1),
                SpecialCarCommonBean.DataBean.ISBean(ID = 2, NA = "主要系统", TM = 1, TP = 5),
            )
        )
    )

    // 序列化到 JSON
    val json = gson.toJson(testObj)
    println("序列化后的 JSON：")
    println(json)

    // 反序列化回对象
    val parsed = gson.fromJson(json, SpecialCarCommonBean::class.java)
    // The parsed copy is not equal to testObj if any array field is set, because arrays compare by
    // reference.
    println("\n反序列化后的对象：")
    println(parsed)
}
