/*
 * Segment object built from the same three values as DischargeSystem and DynamicSystem.
 */
package com.telmeno.telmeno.model.diagnosis

data object CoolingSystem : VideoSegment(2.3f, 2.3f, 3.86f)
