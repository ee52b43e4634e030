/*
 * Holds read-code definition entries in current, pending and history lists, each null by default,
 * and can be passed as Parcelable or Serializable.
 */
package com.telmeno.telmeno.model.diagnosis

import android.os.Parcelable
import java.io.Serializable
import kotlinx.parcelize.Parcelize

@Parcelize
data class AllReadCodesDefineBean(
    var currentData: List<ReadCodesDefineKtxBean.Data>? = null,
    var pendingData: List<ReadCodesDefineKtxBean.Data>? = null,
    var historyData: List<ReadCodesDefineKtxBean.Data>? = null,
) : Parcelable, Serializable
