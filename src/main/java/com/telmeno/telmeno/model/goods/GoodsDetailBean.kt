package com.telmeno.telmeno.model.goods

import android.os.Parcelable
import com.telmeno.baselibrary.http.response.IApiStatus
import kotlinx.parcelize.Parcelize

/**
 * 商品详情（302）
 */
@Parcelize
data class GoodsDetailBean(
    override var status: Int? = 0,
    var data: DataBean? = null,
) : Parcelable, IApiStatus {

    /**
     * restVehicleCount is the number of vehicles still free for an admin account; 0 means none.
     */
    @Parcelize
    data class DataBean(
        var id: String? = null,
        var name: String? = null,
        var tag: String? = null,
        var type: String? = null,
        var version: String? = null,
        var thumbnail: String? = null,
        var briefDescription: String? = null,
        var prices: MutableList<GoodsDataResponse.PricesBean>? = null,
        var versions: MutableList<GoodsDataResponse.VersionsBean>? = null,
        var purchaseStatus: Int? = 0,
        var isOwned: Boolean? = false,
        var buyingMode: Int? = 0,
        var restVehicleCount: Int? = 0,
    ) : Parcelable
}
