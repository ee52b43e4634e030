/*
 * Parcelable holder that passes one nullable battery chart between Android components.
 */
package com.telmeno.telmeno.model.partfunc

import android.os.Parcelable

import com.telmeno.dal.BatteryChartBean

import kotlinx.parcelize.Parcelize

@Parcelize
data class BatteryResultBean(
    var chart: BatteryChartBean.Chart?
) : Parcelable
