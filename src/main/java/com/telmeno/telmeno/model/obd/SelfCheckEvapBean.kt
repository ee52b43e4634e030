/*
 * Parcelable record of a check: a supported flag plus two readiness ints, each defaulting to -1
 * when not given.
 */
package com.telmeno.telmeno.model.obd

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SelfCheckEvapBean(
        val supported: Boolean = false,
        val test1Ready: Int = -1,
        val test2Ready: Int = -1
) : Parcelable
