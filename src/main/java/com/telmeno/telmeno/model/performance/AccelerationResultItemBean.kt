/*
 * Plain holder for three optional display strings that describe one acceleration result row.
 */
package com.telmeno.telmeno.model.performance

data class AccelerationResultItemBean(
    var speedContent: String? = null,
    var timeContent: String? = null,
    var totalTimeContent: String? = null
)
