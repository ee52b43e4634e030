/*
 * Carries one real-time reading between Android components as a Parcelable; the reading counts as
 * numeric only when showState is 0 or 1 and its value text matches the number pattern.
 */
package com.telmeno.telmeno.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class RealTimeValueBean(
    val pid: Int? = null,
    var fullName: String? = null,
    var simpleName: String? = null,
    val unit: String? = null,
    var value: String?=null,
    var showState: Int = -1,
    var isSelect: Boolean = false
) : Parcelable {
    val isNumericType: Boolean
        get() = showState>=0 && showState<2 && isNumber(value)

    private fun isNumber(str: String?): Boolean {
        if (str == null) return false
        // 正则匹配整数、小数、负数、科学计数法
        val regex = "-?\\d+(\\.\\d+)?([eE][+-]?\\d+)?"
        return str.matches(Regex(regex))
    }

    /**
     * The JVM name keeps this method from clashing with the property getter, which is also named
     * isNumericType().
     */
    @JvmName("isNumericTypeValue") fun isNumericType(): Boolean = isNumericType
}
