/*
 * Payment signing data mapped by Gson, with nonce_str, mchid and serial_no as the JSON keys for
 * their properties.
 */
package com.telmeno.telmeno.model.goods

import com.google.gson.annotations.SerializedName

data class PaymentInfo(
    @SerializedName("nonce_str")
    var nonceStr: String ?= null ,
    @SerializedName("mchid")
    var mchid: String? = null,
    var signature: String? = null,
    @SerializedName("serial_no")
    var serialNo: String? = null,
    var timestamp : Long = 0L
)
