package com.telmeno.telmeno.model.diagnosis

/**
 * 点火系统
 */
data object Ignition : VideoSegment(2.3f, 2.3f, 3.86f, 2)
