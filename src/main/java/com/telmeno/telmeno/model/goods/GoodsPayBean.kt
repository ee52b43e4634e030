/*
 * Parcelable payment result that exposes a read-only IApiStatus status, a data string, a payStatus
 * code and a paymentFlow string.
 */
package com.telmeno.telmeno.model.goods

import android.os.Parcelable
import com.telmeno.baselibrary.http.response.IApiStatus
import kotlinx.parcelize.Parcelize

@Parcelize
data class GoodsPayBean(
    override val status: Int? = 0,
    val data: String? = null,
    val payStatus: Int? = 0,
    val paymentFlow: String? = null
) : Parcelable,  IApiStatus
