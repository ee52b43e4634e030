package com.telmeno.telmeno.model.user

import android.os.Parcelable
import com.telmeno.baselibrary.http.response.IApiStatus
import kotlinx.parcelize.Parcelize

/**
 * accountType    int ：账号来源类型 1phone 2qq 3微信 4微博 0无
 */
@Parcelize
data class UserProfileResponseBean(

    override var status: Int? = null,

    var account: String? = null,   //账号

    var name: String? = null,   //名称

    var sex: Int? = null,   //1男 2女

    /**
     * 默认收货地址
     */
    var address: String? = null,

    var userStatus: Int? = null,    //用户状态 1启用 2禁用

    var points: Int? = null,   //用户积分

    var phone: String? = null,   //手机号

    var email: String? = null,   //邮箱


    var isSigned: Int? = null,//今天是否签到 1已签 0没


    var accountType: Int? =null
) : Parcelable , IApiStatus
