/*
 * Lists the vehicle data sources. Each one has a numeric type that is stored, a soft type and a
 * target system. The companion converts between types and entries and tells whether a source is a
 * vehicle library.
 */
package com.telmeno.telmeno.download

/**
 * 来源 0:网络下载单车型 1:大众或宝马单车型 2:网络下载多车型 3 7000网络下载
 * 4：otg
 */
enum class SourceVehicleEnum (val type:Int, val description: String, val softType:Int, val system:String){
    NETWORK_SINGLE_VEHICLE_SOURCE(0, "网络下载单车型库", 7, "Android"),
    LOCAL_DOWNLOAD_SOURCE(1,"大众或宝马单车型库", -1, "Android"),
    NETWORK_MULTI_VEHICLE_SOURCE(2, "网络下载多车型", 7, "Android"),
    NETWORK_7000_VEHICLE_SOURCE(3, "7000网络下载车型库", 8, "Android"),
    OTG(4,"otg设备车型库", 4, "ARM"),//otg设备
    OTG_SYS(5,"otg设备系统库", 2, "ARM"),
    NETWORK_MULTI_VEHICLE_DOCUMENT(6, "专车帮助文档", -1, "Android"),;
    companion object {
        fun fromType(type: Int): SourceVehicleEnum {
            // A type with no matching entry throws instead of returning null, e.g. fromType(9).
            return SourceVehicleEnum.entries.find { it.type == type }
                ?: throw IllegalArgumentException("Unknown type: $type")
        }

        fun toType(source: SourceVehicleEnum): Int {
            return source.type
        }

        //是否为车型库
        @JvmName("isVehicleLibraryOf")
        fun isVehicleLibrary(source: SourceVehicleEnum): Boolean = source.isVehicleLibrary()

        fun SourceVehicleEnum.isVehicleLibrary(): Boolean {
            return when (this) {
                // Only the help-document source is not a vehicle library.
                NETWORK_MULTI_VEHICLE_DOCUMENT -> false
                else -> true
            }
        }



    }
}
