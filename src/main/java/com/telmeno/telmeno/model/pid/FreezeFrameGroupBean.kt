package com.telmeno.telmeno.model.pid

import android.os.Parcelable

import com.telmeno.dal.CommonBean

import kotlinx.parcelize.Parcelize

/**
 * 冻结帧列表
 */
@Parcelize
data class FreezeFrameGroupBean(
    var code: CommonBean.Code? = null,
    var pidList: List<PidBean>? = null
) : Parcelable
