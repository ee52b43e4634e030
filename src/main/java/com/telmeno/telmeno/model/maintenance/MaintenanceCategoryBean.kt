/*
 * Parcelable data holder for a maintenance category; letter, isSearch and isFloatMembers are
 * mutable, while the other fields are fixed.
 */
package com.telmeno.telmeno.model.maintenance

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
public data class MaintenanceCategoryBean(
    val categoryName: String = "",
    val whether: Int = DEFAULT_WHETHER,
    var letter: String = "",
    var isSearch: Boolean = false,//是否是搜索结果
    var isFloatMembers: Boolean = false,
) : Parcelable {

    /**
     * Values for whether; a new bean starts at DEFAULT_WHETHER.
     */
    companion object {
        const val DEFAULT_WHETHER = 0
        const val SUBCLASS_WHETHER = 1
        const val NO_SUBCLASS_WHETHER = 2
    }

}
