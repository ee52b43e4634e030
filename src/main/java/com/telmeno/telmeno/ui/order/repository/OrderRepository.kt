/*
 * Wraps the goods and order endpoints of ApiManager.api as suspend calls, each run through the
 * base request helper. Request beans and maps are serialized with toJson here, while submitOrder,
 * payVerify and deleteOrder send the string the caller passes unchanged. Every method applies !!
 * to the helper's result, so a null result reaches the caller as a NullPointerException, not a
 * null return.
 */
package com.telmeno.telmeno.ui.order.repository

import com.telmeno.telmeno.api.ApiManager
import com.telmeno.telmeno.telmeno.SdkInfoKtx
import com.telmeno.telmeno.model.goods.CreateOrderBean
import com.telmeno.telmeno.model.goods.CreateOrderRequestBean
import com.telmeno.telmeno.model.goods.GoodsDataResponse
import com.telmeno.telmeno.model.goods.GoodsDetailBean
import com.telmeno.telmeno.model.goods.GoodsPayBean
import com.telmeno.telmeno.model.goods.OrderInfoResponseBean
import com.telmeno.telmeno.model.goods.ProductListRequest
import com.telmeno.baselibrary.ext.toJson
import com.telmeno.baselibrary.http.repository.BaseRepository
import com.telmeno.baselibrary.http.response.BaseResponse

class OrderRepository : BaseRepository() {

    //商品列表
    suspend fun getGoodsList(productListRequest: ProductListRequest): GoodsDataResponse {
        val params = productListRequest.toJson()
        // Callers must be ready for a NullPointerException here as well as any error raised inside
        // request.
        return request { ApiManager.api.getGoodsList(params) }!!
    }

    //商品详情

    suspend fun getGoodsDetail(goodsId: Long, system: String, sn: String,language:String = SdkInfoKtx.getAppHttpLanguage() ): GoodsDetailBean {

        // When omitted, language defaults to the SDK's current HTTP language. The map holds both
        // String and Long values, so it is typed Map<String, Any> before serialization.
        val detailParams = mutableMapOf<String, Any>()
        //系统标识
        detailParams["system"] = system
        //语言
        detailParams["language"] = language
        //设备sn
        detailParams["sn"] = sn

        // goodsId is stored as a Long, not converted to text first.
        detailParams["id"] = goodsId

        return request { ApiManager.api.getGoodsDetail(detailParams.toJson()) }!!
    }

    //创建商品订单
    suspend fun createGoodsOrder(createOrderRequestBean: CreateOrderRequestBean) : CreateOrderBean {
        return request { ApiManager.api.createGoodsOrder(createOrderRequestBean.toJson()) }!!
    }

    //提交订单
    suspend fun submitOrder(params: String): GoodsPayBean {
        // Unlike getGoodsList, no toJson step happens here, so params must already be in the form
        // the endpoint expects.
        return request { ApiManager.api.submitOrder(params) }!!
    }

    //支付校验
    suspend fun payVerify(params: String): GoodsPayBean {
        return request { ApiManager.api.payVerify(params) }!!
    }

    //订单列表
    suspend fun getOrderList(params: Map<String, Any>): OrderInfoResponseBean {
        // The filter map is serialized with toJson, so its values must be types that serializer
        // accepts.
        return request { ApiManager.api.getOrderList(params.toJson()) }!!
    }

    //删除订单
    suspend fun deleteOrder(params: String): BaseResponse<Any> {
        // The result type is BaseResponse<Any> itself, so callers inspect that wrapper.
        return request { ApiManager.api.deleteOrder(params) }!!
    }

}
