/*
 * Segment object whose three values match CoolingSystem and DischargeSystem exactly.
 */
package com.telmeno.telmeno.model.diagnosis

data object DynamicSystem : VideoSegment(2.3f, 2.3f, 3.86f)
