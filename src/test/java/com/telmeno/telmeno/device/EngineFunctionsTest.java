package com.telmeno.telmeno.device;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import stubs.adapter.SimulatedCar;

/**
 * The O2 sensor and on-board test pages list the car's mode 05 and 06 results, and the EVAP test runs its mode 08
 * leak test (EngineInspectionRun connects).
 */
public class EngineFunctionsTest extends EngineInspectionRun {
    @Test
    public void monitorAndEvapTestsShowTheCarsResults() throws Exception {
        connect(null, new SimulatedCar(), "O2 sensor");
        // two sensors with nine tests each, a title row and a result row per test
        assertEquals(36, rows(open(list, "O2 sensor", "O2 Sensor Bank 1 - Sensor 1", "Rich to lean sensor threshold voltage", "0.450")));
        assertEquals(12, rows(open(list, "On-board tests", "Catalyst monitor Bank 1", "Oxygen storage ratio", "0.180", "0.400")));
        open(list, "EVAP test", "Evaporative system leak test", "Available");
    }
}
