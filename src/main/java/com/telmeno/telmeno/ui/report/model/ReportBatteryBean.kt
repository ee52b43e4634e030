/*
 * Mutable holder for formatted battery report values, most of them paired with an Int; every field
 * defaults to null.
 */
package com.telmeno.telmeno.ui.report.model

import android.graphics.drawable.Drawable

data class ReportBatteryBean(
  var shortResult: Triple<String, Int, Drawable>? = null,
  var result: Pair<String, Int>? = null,
  var resultBgRes: Int? = null,
  var totalTime: String?=null,
  var maxVoltage: Pair<String, Int>?=null,
  var minVoltage: Pair<String, Int>?=null,
  var flameoutVoltage: Pair<String, Int>?=null,
  var resultFrameBgRes:List<Int>?=null

)
