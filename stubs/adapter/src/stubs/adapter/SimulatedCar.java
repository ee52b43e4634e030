// Stand-in for the car behind the OBD adapter: VIN, fault codes, live PIDs, readiness, freeze frame, voltage.
package stubs.adapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A petrol car with one engine ECU, driven in a 22 s cycle from its start: parked with the engine off (2 s), the
 * starter cranking (0.6 s), idling, accelerating to 110 km/h (4-12 s), braking to a stop (12-20 s), idling (to 22 s).
 */
public final class SimulatedCar {
    static final String VIN = "5TESTCAR7LZ000042";
    static final String CALID = "SIMCAL-0001-ECU1";
    static final int CVN = 0x1A2B3C4D;

    private final long startMillis = System.currentTimeMillis();
    private final List<Integer> stored = new ArrayList<>(List.of(0x0133, 0x0171));
    private final List<Integer> pending = new ArrayList<>(List.of(0x0300));
    private final List<Integer> permanent = new ArrayList<>(List.of(0x0133));
    private Map<Integer, int[]> freezeFrame = new LinkedHashMap<>();
    private int freezeDtc = 0x0171;
    private boolean monitorsIncomplete;
    private long clearedMillis = startMillis;
    private double battery = 12.6;

    public SimulatedCar() {
        freezeFrame.put(0x04, new int[]{0x73});            // load 45 %
        freezeFrame.put(0x05, new int[]{88 + 40});         // coolant 88 C
        freezeFrame.put(0x0B, new int[]{52});              // MAP 52 kPa
        freezeFrame.put(0x0C, new int[]{0x21, 0x98});      // 2150 rpm
        freezeFrame.put(0x0D, new int[]{64});              // 64 km/h
        freezeFrame.put(0x0E, new int[]{(14 + 64) * 2});   // timing 14 deg
        freezeFrame.put(0x0F, new int[]{31 + 40});         // intake air 31 C
        freezeFrame.put(0x10, new int[]{0x07, 0xD0});      // MAF 20.00 g/s
        freezeFrame.put(0x11, new int[]{0x40});            // throttle 25 %
    }

    double seconds() {
        return (System.currentTimeMillis() - startMillis) / 1000.0;
    }

    /** Seconds into the drive cycle. */
    private double cycle() {
        return seconds() % 22;
    }

    private boolean engineOff() {
        return cycle() < 2;
    }

    private boolean cranking() {
        return cycle() >= 2 && cycle() < 2.6;
    }

    private boolean accelerating() {
        return cycle() >= 4 && cycle() < 12;
    }

    double speed() {
        double t = cycle();
        return t < 4 || t >= 20 ? 0 : t < 12 ? (t - 4) * 110 / 8 : (20 - t) * 110 / 8;
    }

    double rpm() {
        return engineOff() ? 0 : cranking() ? 250 : 780 + speed() * 28 + 40 * Math.sin(seconds() * 3.1);
    }

    double load() {
        return engineOff() ? 0 : accelerating() ? 55 + speed() * 0.2 : speed() > 0 ? 12 : 18;
    }

    double throttle() {
        return accelerating() ? 40 + speed() / 5 : 14;
    }

    double coolant() {
        return Math.min(90, 22 + seconds() * 0.6);
    }

    /** The battery's resting voltage, which the engine-off and cranking voltages follow. */
    public synchronized void setBattery(double volts) {
        battery = volts;
    }

    /** Battery voltage with the engine off, its dip while cranking, the alternator's charge while running. */
    public synchronized double voltage() {
        return engineOff() ? battery : cranking() ? battery - 2.5 : 14.1 + 0.1 * Math.sin(seconds() / 7);
    }

    /** Data bytes of a mode 01 PID, or null if the car does not support it. */
    public synchronized int[] currentData(int pid) {
        switch (pid) {
            case 0x00: return bitmap(0x00);
            case 0x20: return bitmap(0x20);
            case 0x40: return bitmap(0x40);
            case 0x01: return monitorStatus(true);
            case 0x41: return monitorStatus(false);
            case 0x04: return new int[]{(int) Math.round(load() * 255 / 100)};
            case 0x05: return new int[]{(int) Math.round(coolant()) + 40};
            case 0x0B: return new int[]{(int) Math.round(engineOff() ? 100 : 30 + load() * 0.7)};
            case 0x0C: return word(rpm() * 4);
            case 0x0D: return new int[]{(int) Math.round(speed())};
            case 0x0E: return new int[]{(int) Math.round((8 + speed() / 8 + 64) * 2)};
            case 0x0F: return new int[]{25 + 40};
            case 0x10: return word(rpm() * load() / 6000 * 100);
            case 0x11: return new int[]{(int) Math.round(throttle() * 255 / 100)};
            case 0x1F: return word(seconds());
            case 0x21: return word(stored.isEmpty() ? 0 : 37);
            case 0x2F: return new int[]{(int) Math.round(62 * 255 / 100.0)};
            case 0x31: return word((System.currentTimeMillis() - clearedMillis) / 60000.0);
            case 0x42: return word(voltage() * 1000);
            case 0x46: return new int[]{21 + 40};
            default: return null;
        }
    }

    /** Data bytes of a mode 02 PID for frame 0, or null. */
    public synchronized int[] freezeData(int pid) {
        if (freezeFrame.isEmpty()) {
            return null;
        }
        if (pid == 0x00) {
            long bits = 1L << (32 - 0x02);
            for (int p : freezeFrame.keySet()) {
                bits |= 1L << (32 - p);
            }
            return new int[]{(int) (bits >> 24) & 0xFF, (int) (bits >> 16) & 0xFF, (int) (bits >> 8) & 0xFF, (int) bits & 0xFF};
        }
        if (pid == 0x02) {
            return new int[]{freezeDtc >> 8, freezeDtc & 0xFF};
        }
        return freezeFrame.get(pid);
    }

    public synchronized List<Integer> codes(int mode) {
        return new ArrayList<>(mode == 0x03 ? stored : mode == 0x07 ? pending : permanent);
    }

    /** Mode 04: stored and pending codes, freeze frame and monitor results go; permanent codes stay. */
    public synchronized void clearCodes() {
        stored.clear();
        pending.clear();
        freezeFrame = new LinkedHashMap<>();
        freezeDtc = 0;
        monitorsIncomplete = true;
        clearedMillis = System.currentTimeMillis();
    }

    private int[] monitorStatus(boolean sinceClear) {
        int a = sinceClear ? (stored.isEmpty() ? 0 : 0x80) | stored.size() : 0;
        // spark ignition; misfire, fuel system and components supported (bits 0-2)
        int b = 0x07;
        // catalyst, evap, O2 sensor, O2 heater supported
        int c = 0x01 | 0x04 | 0x20 | 0x40;
        // incomplete: all of them after a clear, else evap (and catalyst in this drive cycle)
        int d = monitorsIncomplete ? c : sinceClear ? 0x04 : 0x01 | 0x04;
        return new int[]{a, b, c, d};
    }

    private int[] bitmap(int base) {
        long bits = 0;
        for (int p = base + 1; p <= base + 0x20; p++) {
            if (currentData(p) != null) {
                bits |= 1L << (base + 0x20 - p);
            }
        }
        return new int[]{(int) (bits >> 24) & 0xFF, (int) (bits >> 16) & 0xFF, (int) (bits >> 8) & 0xFF, (int) bits & 0xFF};
    }

    private static int[] word(double v) {
        int w = Math.max(0, Math.min(0xFFFF, (int) Math.round(v)));
        return new int[]{w >> 8, w & 0xFF};
    }
}
