package com.telmeno.telmeno.model.diagnosis

/**
 * 进气系统
 */
data object IntakeSystem : VideoSegment(2.3f, 2.3f, 3.86f, 2)
