/*
 * Parcelable chart state that bundles the source data stream values with the selected real-time
 * values, plus an optional map from Int keys to value lists.
 */
package com.telmeno.telmeno.model

import android.os.Parcelable

import com.telmeno.telmeno.model.devices.DataStreamBean

import kotlinx.parcelize.Parcelize

@Parcelize
data class RealTimeChartBean(var dataStreamSourceData: List<DataStreamBean.Value>,
                             var selectPidData: List<RealTimeValueBean>,
                              var result: MutableMap<Int, MutableList<DataStreamBean.Value>>?=null): Parcelable
