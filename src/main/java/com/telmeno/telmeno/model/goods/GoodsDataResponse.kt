/*
 * Models a Gson-parsed API response whose status satisfies IApiStatus and whose data list holds
 * DataBean items. Each item can nest per-area PricesBean entries, VersionsBean entries and
 * GoodsBean entries. Every class is @Parcelize, so a whole response or any nested bean can travel
 * inside an Android Bundle or Intent.
 */
package com.telmeno.telmeno.model.goods

import android.os.Parcelable
import com.telmeno.baselibrary.http.response.IApiStatus
import com.google.gson.annotations.JsonAdapter
import kotlinx.parcelize.Parcelize

/**
 * Because every constructor parameter has a default, Kotlin also emits a no-argument constructor,
 * so fields absent from the JSON keep these defaults.
 */
@Parcelize
data class GoodsDataResponse(
    override var status: Int? = 0,
    var restVehicleCount: Int? = 0,
    var data: MutableList<DataBean>? = null,
) : Parcelable, IApiStatus {

    /**
     * Here price is a non-null Float defaulting to 0f, whereas prices entries may carry a null
     * price.
     */
    @Parcelize
    data class DataBean(
        var date: Long? = 0,
        var downloadUrl: String? = null,
        var dashboardType: Int? = 0,
        var buyingMode: Int? = 0,
        var id: String? = null,
        var imageUrl: String? = null,
        var price: Float = 0f,
        var name: String? = null,
        var size: Int? = 0,
        var isOwned: Boolean? = false,
        var thumbnail: String? = null,
        var fileSize: String? = null,
        var tag: String? = null,
        var type: String? = null,
        var version: String? = null,
        var briefDescription: String? = null,
        var prices: MutableList<PricesBean>? = null,
        var versions: MutableList<VersionsBean>? = null,
        var names: Array<String>? = null,
        var goods: MutableList<GoodsBean>? = null,
        var purchaseStatus: Int? = 0,
    ) : Parcelable

    /**
     * Gson reads price through NullablePriceAdapter instead of its default float handling, and the
     * value may stay null.
     */
    @Parcelize
    data class PricesBean(
        var areaCode: String? = null,
        @JsonAdapter(NullablePriceAdapter::class)
        var price: Float? = null,
        var currencyCode: String? = null,
    ) : Parcelable

    @Parcelize
    data class VersionsBean(
        var version: String? = null,
        var downloadUrl: String? = null,
        var description: String? = null,
        var fileSize: String? = null,
        var md5: String? = null,
    ) : Parcelable

    /**
     * Unlike DataBean, whose id is a String, this id is a Long.
     */
    @Parcelize
    data class GoodsBean(
        var id: Long? = null,
        var name: String? = null,
        var quantity: Int? = 0,
        var price: Float = 0f,
        var specification: String? = null,
        var thumbnail: String? = null,
    ) : Parcelable
}
