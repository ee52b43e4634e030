/*
 * Mutable Parcelable record whose properties are all nullable except isHeader, so an instance can
 * be built empty and filled in later through its var setters.
 */
package com.telmeno.telmeno.model.obd

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SelfCheckMonitorBean(
    var content: String? = null,
    var units: String? = null,
    var detail: String? = null,
    var min: String? = null,
    var minn: String? = null,
    var max: String? = null,
    var isTrue: String? = null,
    var result: Int? = null,
    var id: Long? = null,
    var isHeader: Boolean = false
) : Parcelable
