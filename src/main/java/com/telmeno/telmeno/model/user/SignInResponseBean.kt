package com.telmeno.telmeno.model.user

import android.os.Parcelable
import com.telmeno.baselibrary.http.response.IApiStatus
import kotlinx.parcelize.Parcelize

/**
 * @PackageName: com.telmeno.telmeno.model.user
 * @ClassName: SignInResponseBean
 * @Description: 用户今日签到响应数据类
 */
@Parcelize
data class SignInResponseBean(
    override var status: Int? = null,
    var bonusPoints: Int? = null,//奖励积分点数
    ) : IApiStatus, Parcelable
