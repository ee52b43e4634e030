package com.telmeno.telmeno.model.diagnosis

/**
 * 网络系统
 */
data object NetworkSystem : VideoSegment(2.3f, 2.3f, 3.86f, 2)
