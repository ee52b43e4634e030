/*
 * Order-creation request that carries account and token strings, a list of goods with quantity,
 * price and specification, and currency, system and sn fields.
 */
package com.telmeno.telmeno.model.goods

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

data class CreateOrderRequestBean(
    var account: String? = null,
    var token: String? = null,
    var goods: List<GoodsBean>? = null,
    var currency: String? = null,
    var system: String? = null,
    var sn: String? = null


) {
    /**
     * Only this nested goods item is parcelable; the outer request class does not implement
     * Parcelable.
     */
    @Parcelize
    data class GoodsBean(
        var id: String? = null,
        var name: String? = null,
        var quantity: Int? = 0,
        var price: Float? = 0F,
        var specification: String? = null,
        var thumbnail: String? = null,
    ) : Parcelable
}
