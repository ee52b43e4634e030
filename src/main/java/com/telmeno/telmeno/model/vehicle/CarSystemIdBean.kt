/*
 * Parcelable car record holding system IDs, car and device names, and a nullable isLt3 flag.
 */
package com.telmeno.telmeno.model.vehicle

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
class CarSystemIdBean(
    var systemIdList: List<String>? = listOf(),
    var carName: String? = "",
    var deviceName: String? = "",
    var isLt3: Boolean? = false
) : Parcelable
