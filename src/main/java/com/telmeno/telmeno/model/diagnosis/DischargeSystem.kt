/*
 * Segment object whose three values match CoolingSystem and DynamicSystem exactly.
 */
package com.telmeno.telmeno.model.diagnosis

data object DischargeSystem : VideoSegment(2.3f, 2.3f, 3.86f)
