/*
 * Parcelable per-field input settings: edit and disable flags, a null-allowance code, display
 * order and an optional source.
 */
package com.telmeno.telmeno.model.vehicle

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
class InputMode(
    val fieldName: String,
    val autoInput: Boolean = true,//未添加字段是否进行编辑(true:进行编辑;false:默认未编辑)
    val disableInput: Boolean = false,// 输入框是否不可用
    val isAllowNull: Int = DEFAULT_EMPTY,
    val order: Int = 0,// 字段顺序
    val source: Int? = null// 字段来源
) : Parcelable {
    companion object {
        /**
         * Value isAllowNull takes when no code is given.
         */
        const val DEFAULT_EMPTY = 0// 允许为空
        const val EMPTY = 1// 允许为空
        const val NOTEMPTY = 2// 不允许为空
    }
}
