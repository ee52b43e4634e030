/*
 * Describes one parcelable report list row: its id, category, time, icon resource and selection
 * status, with an optional typed payload and text content.
 */
package com.telmeno.telmeno.ui.report.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ReportListBean<T: Parcelable>(
    var id: String,
    var category: ReportCategoryBean.ReportCategory,
    var time: String,
    var iconRes: Int,
    var status: ReportListStatus = ReportListStatus.Origin,
    var data: T? = null,
    var content: String? = null,
): Parcelable {
    /**
     * New rows start as Origin because the status parameter defaults to it.
     */
    enum class ReportListStatus {
        Origin,
        Unselected,
        Selected
    }
}
