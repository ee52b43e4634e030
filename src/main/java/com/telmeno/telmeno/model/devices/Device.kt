/*
 * Parcelable device record; type defaults to 0, and toString prints the same form a data class
 * generates.
 */
package com.telmeno.telmeno.model.devices

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class Device(
    val name: String,//设备名
    val deviceId: String,
    val type:Int=0,
):Parcelable{
    override fun toString(): String {
        return "Device(name=$name, deviceId=$deviceId, type=$type)"
    }
}
