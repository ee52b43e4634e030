/*
 * Parcelable province entry in which both code and name are required.
 */
package com.telmeno.telmeno.model.oilprice

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ProvincesBean(
    /**
     * 省份编号
     */
    val code: String,
    /**
     * 省份名称
     */
    val name: String
) : Parcelable
