/*
 * Parcelable row for a city-based oil price list. type chooses among city, header and record rows,
 * and record holds the oil data attached to the row.
 */
package com.telmeno.telmeno.model.oilprice

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CitiesBean(
    /**
     * 城市编号
     */
    val code: String = "",
    /**
     * 城市名称
     */
    val name: String = "",
    /**
     * 所属省份编号
     */
    val provinceCode: String? = "",
    /**
     * 列表类型 城市、标题、记录
     */
    val type: Int = DATA_CITY_TYPE,
    /**
     * 油相关数据
     */
    var record: RecordBean? = null,

    var isSearch: Boolean = false
) : Parcelable {
    companion object {
        /**
         * Values for type; a row built without an explicit type counts as a city row.
         */
        const val DATA_CITY_TYPE = 1
        const val DATA_HEADER_TYPE = 2
        const val DATA_RECORD_TYPE = 3
    }
}
