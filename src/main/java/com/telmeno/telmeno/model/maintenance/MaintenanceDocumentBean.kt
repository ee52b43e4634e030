/*
 * Parcelable data holder for a maintenance document; type defaults to DEFAULT_TYPE.
 */
package com.telmeno.telmeno.model.maintenance

import android.os.Parcelable
import com.telmeno.telmeno.constant.HttpConstant
import kotlinx.parcelize.Parcelize

@Parcelize
public data class MaintenanceDocumentBean(
    val name: String? = "",
    val path: String? = "",
    val type: Int = DEFAULT_TYPE
) : Parcelable {


    /**
     * Joins HttpConstant.URL_PREFIX and path; a null path is appended as the text null.
     */
    fun getUrlPath(): String {
        return HttpConstant.URL_PREFIX + path
    }

    companion object {
        const val DEFAULT_TYPE = 0
        const val NONE_TYPE = 1
    }
}
