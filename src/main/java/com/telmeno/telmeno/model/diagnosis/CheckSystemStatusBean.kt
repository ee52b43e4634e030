/*
 * Carries an overall integer status and a list of per-system boolean results, all Parcelable.
 */
package com.telmeno.telmeno.model.diagnosis

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
class CheckSystemStatusBean (
    val status: Int = 0,
    var data: List<Data>? = null,
): Parcelable {
    @Parcelize
    class Data(
        val system: String? = null,
        val status: Boolean = false,
        val systemNameKey: String? = "",
    ): Parcelable
}
