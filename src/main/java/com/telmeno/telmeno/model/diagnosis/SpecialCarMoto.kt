package com.telmeno.telmeno.model.diagnosis

/**
 * 专车版电动车
 */
data object SpecialCarMoto : VideoSegment(0f, 0.2f, 5f,-1)
