// Stand-in for the car behind the OBD adapter: VIN, fault codes, live PIDs, readiness, freeze frame, voltage,
// O2 sensor and on-board test results, the EVAP leak test, vehicle information, service counters, the SFD gateway's
// security access.
package stubs.adapter;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A petrol car with an engine ECU and, if built so, a transmission ECU, driven in a 22 s cycle from its start: parked
 * with the engine off (2 s), the starter cranking (0.6 s), idling, accelerating to 110 km/h (4-12 s), braking to a stop
 * (12-20 s), idling (to 22 s).
 */
public final class SimulatedCar {
    static final String VIN = "5TESTCAR7LZ000042";
    static final String[] CALIDS = {"SIMCAL-0001-ECU1", "SIMCAL-0002-ECU1"};
    static final int[] CVNS = {0x1A2B3C4D, 0x5E6F7081};
    static final String ECU_NAME = "ECM\0-EngineControl";
    /** Mode 05 by O2 sensor (1 bank 1 sensor 1, 2 bank 1 sensor 2): TIDs 01-04 constants, 05-09 value, min, max. */
    private static final int[][][] O2_TESTS = {
            {{0x5A}, {0x5A}, {0x3C}, {0x78}, {0x41, 0x00, 0x32}, {0x14, 0x00, 0x32}, {0x10, 0x00, 0x50},
                    {0xAC, 0x78, 0xFF}, {0x1A, 0x00, 0x64}},
            {{0x5A}, {0x5A}, {0x3C}, {0x78}, {0x23, 0x00, 0x4B}, {0x1E, 0x00, 0x4B}, {0x6E, 0x00, 0x8C},
                    {0x96, 0x78, 0xFF}, {0x8C, 0x32, 0xFF}}};
    /** Mode 06 by test id 01-05: each component's CID (bit 7: the limit is a minimum), value and limit. */
    private static final int[][][] ONBOARD_TESTS = {
            {{0x01, 0x00B4, 0x0190}},                           // catalyst bank 1: oxygen storage ratio
            {{0x01, 0x0023, 0x0064}},                           // EVAP: leak test pressure decay
            {{0x01, 0x0041, 0x0032}, {0x02, 0x0014, 0x0032}},   // O2 B1S1 switch times: slow rich to lean (P0133)
            {{0x81, 0x0366, 0x01F4}},                           // O2 heater B1S1: current
            {{0x01, 0x0003, 0x0014}}};                          // misfire count

    private final long startMillis = System.currentTimeMillis();
    private final List<Integer> stored = new ArrayList<>(List.of(0x0133, 0x0171));
    private final List<Integer> pending = new ArrayList<>(List.of(0x0300));
    private final List<Integer> permanent = new ArrayList<>(List.of(0x0133));
    private final boolean transmission;
    private final List<Integer> transmissionStored = new ArrayList<>(List.of(0x0715));
    private final List<Integer> transmissionPending = new ArrayList<>(List.of(0x0741));
    private Map<Integer, int[]> freezeFrame = new LinkedHashMap<>();
    private int freezeDtc = 0x0171;
    private boolean monitorsIncomplete;
    private long clearedMillis = startMillis;
    private double battery = 12.6;
    // service counters (0 oil service, 1 inspection): km at the last reading and when it was taken
    private final int[] serviceKm = {14200, 27500};
    private final long[] serviceMillis = {startMillis, startMillis};
    // the SFD gateway's last seed, until a key is sent for it
    private int[] gatewaySeed;
    private final java.util.Random random = new java.util.Random();

    public SimulatedCar() {
        this(false);
    }

    /** With transmission, the car has a transmission ECU (address 18) besides the engine ECU (10). */
    public SimulatedCar(boolean transmission) {
        this.transmission = transmission;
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
            case 0x13: return new int[]{0x03};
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

    /** Addresses of the ECUs that answer OBD requests. */
    public List<Integer> ecus() {
        return transmission ? List.of(0x10, 0x18) : List.of(0x10);
    }

    /** The transmission ECU's mode 01 data (PIDs 00, 01, 0D), or null. */
    public synchronized int[] transmissionData(int pid) {
        switch (pid) {
            case 0x00: return new int[]{0x80, 0x08, 0x00, 0x00};
            case 0x01: return new int[]{(transmissionStored.isEmpty() ? 0 : 0x80) | transmissionStored.size(), 0x04, 0x00, 0x00};
            case 0x0D: return new int[]{(int) Math.round(speed())};
            default: return null;
        }
    }

    /** The transmission ECU's stored, pending or (none) permanent codes. */
    public synchronized List<Integer> transmissionCodes(int mode) {
        return new ArrayList<>(mode == 0x03 ? transmissionStored : mode == 0x07 ? transmissionPending : List.of());
    }

    /** Mode 04 (to every ECU): stored and pending codes, freeze frame and monitor results go; permanent codes stay. */
    public synchronized void clearCodes() {
        transmissionStored.clear();
        transmissionPending.clear();
        stored.clear();
        pending.clear();
        freezeFrame = new LinkedHashMap<>();
        freezeDtc = 0;
        monitorsIncomplete = true;
        clearedMillis = System.currentTimeMillis();
    }

    /** Mode 05 data after the sensor number, or null; TID 00 lists TIDs 01-09. */
    public synchronized int[] o2Test(int tid, int sensor) {
        if (sensor < 1 || sensor > O2_TESTS.length) {
            return null;
        }
        return tid == 0 ? new int[]{0xFF, 0x80, 0x00, 0x00} : tid <= O2_TESTS[0].length ? O2_TESTS[sensor - 1][tid - 1] : null;
    }

    /** Mode 06 (non-CAN) data of each message: CID, value and limit (two bytes each); TID 00 lists TIDs 01-05. */
    public synchronized List<int[]> onboardTests(int tid) {
        List<int[]> lines = new ArrayList<>();
        if (tid == 0) {
            lines.add(new int[]{0xF8, 0x00, 0x00, 0x00});
        }
        for (int[] t : tid >= 1 && tid <= ONBOARD_TESTS.length ? ONBOARD_TESTS[tid - 1] : new int[0][]) {
            lines.add(new int[]{t[0], t[1] >> 8, t[1] & 0xFF, t[2] >> 8, t[2] & 0xFF});
        }
        return lines;
    }

    /** Mode 08: TID 00 lists TID 01, the EVAP leak test, which the car runs when asked; null for others. */
    public synchronized int[] control(int tid) {
        return tid == 0 ? new int[]{0x80, 0x00, 0x00, 0x00} : tid == 1 ? new int[]{0, 0, 0, 0, 0} : null;
    }

    /** Mode 09 data of an info type: VIN, calibration IDs, CVNs, in-use performance counts, ECU name; or null. */
    public synchronized byte[] vehicleInfo(int type) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        switch (type) {
            case 0x02: out.writeBytes(("\0\0\0" + VIN).getBytes(StandardCharsets.US_ASCII)); break;
            case 0x04: out.writeBytes(String.join("", CALIDS).getBytes(StandardCharsets.US_ASCII)); break;
            case 0x06:
                for (int cvn : CVNS) {
                    out.write(cvn >> 24); out.write(cvn >> 16); out.write(cvn >> 8); out.write(cvn);
                }
                break;
            case 0x08: {
                // OBD conditions, ignition cycles, then completions and conditions of catalyst, O2, EGR, AIR, EVAP monitors
                int drives = 412 + (int) (seconds() / 600);
                int[] counts = {drives, 1089, drives - 14, drives, 0, 0, drives - 9, drives, 0, 0, 0, 0, 0, 0, drives / 3, drives};
                for (int c : counts) {
                    out.write(c >> 8); out.write(c);
                }
                break;
            }
            case 0x0A: out.writeBytes(Arrays.copyOf(ECU_NAME.getBytes(StandardCharsets.US_ASCII), 20)); break;
            default: return null;
        }
        return out.toByteArray();
    }

    /** Kilometres since service n was last reset; the drive averages 45 km/h. */
    public synchronized int serviceKm(int n) {
        return serviceKm[n] + (int) ((System.currentTimeMillis() - serviceMillis[n]) * 45 / 3_600_000);
    }

    public synchronized void resetService(int n) {
        serviceKm[n] = 0;
        serviceMillis[n] = System.currentTimeMillis();
    }

    /** A new seed of the SFD gateway (UDS 27 01), four bytes. */
    public synchronized int[] gatewaySeed() {
        gatewaySeed = new int[]{random.nextInt(256), random.nextInt(256), random.nextInt(256), random.nextInt(256)};
        return gatewaySeed.clone();
    }

    /**
     * The gateway's answer to a key (UDS 27 02), a negative response code: 24 without a seed asked for first, else 35
     * (invalid key), since the maker's key check lets no key pass here; the seed is used up either way.
     */
    public synchronized int gatewayKey() {
        int nrc = gatewaySeed == null ? 0x24 : 0x35;
        gatewaySeed = null;
        return nrc;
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
