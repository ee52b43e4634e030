// Stand-in for the car behind the OBD adapter: VIN, fault codes, live PIDs, readiness, freeze frame, voltage, service counters.
package stubs.adapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** A petrol car with one engine ECU; values drift with the time since it was started. */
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
    // service counters (0 oil service, 1 inspection): km at the last reading and when it was taken
    private final int[] serviceKm = {14200, 27500};
    private final long[] serviceMillis = {startMillis, startMillis};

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

    double speed() {
        double s = 45 + 40 * Math.sin(seconds() * 2 * Math.PI / 60);
        return Math.max(0, s);
    }

    double rpm() {
        return 780 + speed() * 28 + 40 * Math.sin(seconds() * 3.1);
    }

    double load() {
        return 18 + speed() * 0.45;
    }

    double coolant() {
        return Math.min(90, 22 + seconds() * 0.6);
    }

    public synchronized double voltage() {
        return 14.1 + 0.1 * Math.sin(seconds() / 7);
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
            case 0x0B: return new int[]{(int) Math.round(30 + load() * 0.7)};
            case 0x0C: return word(rpm() * 4);
            case 0x0D: return new int[]{(int) Math.round(speed())};
            case 0x0E: return new int[]{(int) Math.round((8 + speed() / 8 + 64) * 2)};
            case 0x0F: return new int[]{25 + 40};
            case 0x10: return word(rpm() * load() / 6000 * 100);
            case 0x11: return new int[]{(int) Math.round((14 + speed() / 3) * 255 / 100)};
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

    /** Kilometres since service n was last reset; the drive averages 45 km/h. */
    public synchronized int serviceKm(int n) {
        return serviceKm[n] + (int) ((System.currentTimeMillis() - serviceMillis[n]) * 45 / 3_600_000);
    }

    public synchronized void resetService(int n) {
        serviceKm[n] = 0;
        serviceMillis[n] = System.currentTimeMillis();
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
