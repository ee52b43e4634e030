package com.telmeno.telmeno.model.pid

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

/**
 * PID信息
 */
@Parcelize
data class PidBean(
    private var pid: Int? = 0,
    /**
     * PID简名
     */
    val simpleName: String? = null,
    /**
     * PID名称
     */
    val name: String? = null,
    /**
     * PID单位
     */
    val unit: String? = null,
    /**
     * 值类型
     */
    val valueType: Int? = 0,
    /**
     * PID值
     */
    val value: String? = null,
    /**
     * 最小值
     */
    val min: Int? = 0,
    /**
     * 最大值
     */
    val max: Int? = 0
) : Parcelable
