/*
 * Parcelable query parameters for a paged listing request, filtered by fields such as language,
 * area, system, sn and account.
 */
package com.telmeno.telmeno.model.goods

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class ProductListRequest(
    var language: String? = null,
    var type: Int? = 0,
    val system: String? = null,
    var area: String? = null,
    var app: String? = null,
    val page: Int? = 0,
    val pageSize: Int? = 20,
    var sn: String? = null,
    var account:String? = null
) : Parcelable
