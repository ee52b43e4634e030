/*
 * Parcelable order result that pairs an IApiStatus status code with an order number, which
 * defaults to an empty string.
 */
package com.telmeno.telmeno.model.goods

import android.os.Parcelable
import com.telmeno.baselibrary.http.response.IApiStatus
import kotlinx.parcelize.Parcelize

@Parcelize
data class CreateOrderBean(
    override var status: Int? = 0,
    var orderNumber: String? = ""
) : Parcelable, IApiStatus
