/*
 * Mutable record of one handheld device's identity, storage paths and firmware, where every field
 * is nullable, defaults to null and may be set after construction.
 */
package com.telmeno.telmeno.model.devices

data class HandheldDeviceInfoBean(
    var deviceSn: String? = null,
    var registerCodeByte : ByteArray? = null,
    var deviceType: String? = null,
    var deviceCode: String? = null,
    var deviceRootPath: String? = null,
    var deviceRealRootPath: String? = null,
    var firmwareVer: String? = null ){

    /**
     * The generated toString would print only an array reference, so this override prints the
     * bytes themselves (for example [1, 2]), or null when the array is null.
     */
    override fun toString(): String {
        return "HandheldDeviceInfoBean{deviceSn='$deviceSn', registerCodeByte=${registerCodeByte.contentToString()}, deviceType='$deviceType', deviceCode='$deviceCode', deviceRootPath='$deviceRootPath', deviceRealRootPath='$deviceRealRootPath', firmwareVer='$firmwareVer'}"
    }


}
