/*
 * Groups one dated set of per-system check entries, each an optional String and Boolean pair, with
 * an optional generic payload.
 */
package com.telmeno.telmeno.ui.report.model

/**
 * T has no upper bound and this class is not Parcelable, unlike ReportListBean.
 */
data class ReportSystemBean<T>(
    var date: String,
    var startingSystem: Pair<String, Boolean>? = null,
    var ignitionSystem: Pair<String, Boolean>? = null,
    var intakeSystem: Pair<String, Boolean>? = null,
    var powerSystem: Pair<String, Boolean>? = null,
    var networkSystem: Pair<String, Boolean>? = null,
    var coolingSystem: Pair<String, Boolean>? = null,
    var emissionSystem: Pair<String, Boolean>? = null,
    var data: T? = null
)
