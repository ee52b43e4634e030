/*
 * Holds an API response made of a status code and a list of orders, each order carrying its own
 * list of purchased goods. Each of the three nested types is both Parcelable and Serializable, and
 * every property has a default.
 */
package com.telmeno.telmeno.model.goods

import android.os.Parcelable
import com.telmeno.baselibrary.http.response.IApiStatus
import java.io.Serializable

/**
 * Parcelize builds the parcel code from the constructor properties, and status also fulfils the
 * IApiStatus contract.
 */
@kotlinx.parcelize.Parcelize
data class OrderInfoResponseBean (
    override var status: Int? = 0,
    var data: MutableList<OrderItem> = mutableListOf()
): Parcelable, Serializable, IApiStatus {

    /**
     * total is a Double while actualPrice is a Float, each with its own currency field.
     */
    @kotlinx.parcelize.Parcelize
    data class OrderItem(
        var system: String? = null,
        var orderNumber: String? = null,
        var sn: String? = null,
        var total: Double = .0,
        var currency: String? = null,//总价的货币类型
        var buyingMode: Int? = 0,//购买方式
        var payStatus: Int? = -1,//订单支付状态
        var createTime: Long = 0,//订单创建时间
        var actualPrice: Float = .0f,//交易总价
        var actualCurrency: String? = null,//交易总价的货币类型
        var goods: MutableList<GoodsItem> = mutableListOf(),
        var softwarePlatform: Int? = 0, //支持的系统数量
        var model: String? = null,//型号
    ): Parcelable, Serializable {

        /**
         * GoodsItem must also be Parcelable so that the goods list in OrderItem can be parcelled.
         */
        @kotlinx.parcelize.Parcelize
        data class GoodsItem (
            var id: Long? = null,
            var name: String? = null,
            var tag: String? = null,
            var quantity: Int? = 0,//购买商品数量
            var price: Float = .0f,
            var specification: String? = null,//商品规格
            var thumbnail:String? = null, //商品图标
            var platform: Int? = 0,
            var category: String? = null,//类型，车系/车型/软件
        ):Parcelable,Serializable
    }
}
