/*
 * Holds a verification-code reply: the API status from IApiStatus plus a result code and a uuid,
 * parcelable for passing between Android components.
 */
package com.telmeno.telmeno.model.user

import android.os.Parcelable
import com.telmeno.baselibrary.http.response.IApiStatus
import kotlinx.parcelize.Parcelize

/**
 * Every field defaults to null, so Kotlin also generates a no-argument constructor.
 */
@Parcelize
data class VerificationCodeResponseBean(

    override var status: Int? = null,

    var code: String? = null,   //1-成功；2-手机号已注册；3-发送失败;4-验证码一分钟内请求太频繁

    var uuid: String? = null

) : Parcelable, IApiStatus
