package com.telmeno.telmeno.model.diagnosis

/**
 * 启动系统
 */
data object StartingSystem : VideoSegment(2.3f, 2.3f, 3.86f, 2)
