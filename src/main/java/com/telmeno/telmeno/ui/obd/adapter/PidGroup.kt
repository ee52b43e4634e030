/*
 * Parcelable title plus its text rows, forming one group in VehicleDetailAdapter.
 */
package com.telmeno.telmeno.ui.obd.adapter

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PidGroup(
    val title: String?,
    val values: List<String>
) : Parcelable
