/*
 * Generic Parcelable wrapper pairing a tested flag and nullable status with an optional payload,
 * whose type is bounded to Parcelable so the payload can be parceled.
 */
package com.telmeno.telmeno.model.obd

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SelfCheckModuleResult<T:Parcelable>(
        val tested: Boolean = false,
        val status: DiagnosticStatus? = null,
        val data: T? = null
)  : Parcelable
