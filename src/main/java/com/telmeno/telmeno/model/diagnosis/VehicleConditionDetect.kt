package com.telmeno.telmeno.model.diagnosis

/**
 * 整车开关检测
 */
data object VehicleConditionDetect : VideoSegment(0f, 2.3f, 3.86f, -1)
