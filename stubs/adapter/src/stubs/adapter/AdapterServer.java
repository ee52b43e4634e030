// Stand-in for the Wi-Fi OBD adapter: a TCP server on localhost speaking ELM327-style text for a SimulatedCar.
package stubs.adapter;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Locale;

/**
 * Each connection is one adapter session. A command is a line ended by CR or LF (empty lines and
 * the client's "Heartbeat" lines are ignored); every answer ends with CR CR and the prompt '>'.
 */
public final class AdapterServer {
    private final ServerSocket server;
    private final SimulatedCar car;
    /** Serial of each model the stand-in can present (setting telmeno.adapter.model); the backend stand-in holds the same table. */
    static final java.util.Map<String, String> SERIALS = java.util.Map.of("Telmeno 3210Pro", "SIM-ADAPTER-0001", "Telmeno 7000", "SIM-ADAPTER-0002");
    /** The adapter's own state: firmware version, sleep time (minutes), and a firmware image being received. */
    private volatile String firmware = "01.00.000";
    private volatile int sleepMinutes = 10;
    private java.io.ByteArrayOutputStream image;
    private int imageSize;
    private String imageVersion;

    private AdapterServer(ServerSocket server, SimulatedCar car) {
        this.server = server;
        this.car = car;
    }

    /** Listens on localhost; port 0 picks a free port. */
    public static AdapterServer start(int port) throws IOException {
        return start(port, new SimulatedCar());
    }

    /** Listens on localhost for the given car. */
    public static AdapterServer start(int port, SimulatedCar car) throws IOException {
        AdapterServer s = new AdapterServer(new ServerSocket(port, 5, InetAddress.getLoopbackAddress()), car);
        Thread t = new Thread(s::acceptLoop, "adapter-accept");
        t.setDaemon(true);
        t.start();
        return s;
    }

    public int port() {
        return server.getLocalPort();
    }

    public SimulatedCar car() {
        return car;
    }

    /** The sleep time the app last stored in the adapter, in minutes. */
    public int sleepMinutes() {
        return sleepMinutes;
    }

    public void stop() {
        try {
            server.close();
        } catch (IOException ignored) {
        }
    }

    public static void main(String[] args) throws Exception {
        AdapterServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 35000);
        System.out.println("OBD adapter stand-in listening on localhost:" + s.port());
        Thread.currentThread().join();
    }

    private void acceptLoop() {
        while (!server.isClosed()) {
            try {
                Socket socket = server.accept();
                Thread t = new Thread(() -> serve(socket), "adapter-session");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket socket) {
        Session session = new Session();
        try (socket; InputStream in = socket.getInputStream(); OutputStream out = socket.getOutputStream()) {
            StringBuilder line = new StringBuilder();
            int b;
            while ((b = in.read()) != -1) {
                if (b != '\r' && b != '\n') {
                    line.append((char) b);
                    continue;
                }
                String cmd = line.toString().trim();
                line.setLength(0);
                if (cmd.isEmpty() || cmd.equals("Heartbeat")) {
                    continue;
                }
                String reply = (session.echo ? cmd + "\r" : "") + session.answer(cmd) + "\r>";
                out.write((session.linefeed ? reply.replace("\r", "\r\n") : reply).getBytes(StandardCharsets.ISO_8859_1));
                out.flush();
            }
        } catch (IOException ignored) {
        }
    }

    /** Adapter settings of one connection, and the interpreter of its commands. */
    private final class Session {
        boolean echo = true, linefeed, spaces = true, headers, searched;
        /** The ECU address whose answers are shown (AT SR), -1 for all. */
        int receive = -1;
        final String model = System.getProperty("telmeno.adapter.model", "Telmeno 3210Pro");

        /** The text before the prompt: lines each ended by CR. */
        String answer(String raw) {
            String cmd = raw.replace(" ", "").toUpperCase(Locale.ROOT);
            if (cmd.startsWith("AT")) {
                return at(cmd.substring(2)) + "\r";
            }
            if (!cmd.matches("[0-9A-F]{2,}") || cmd.length() % 2 != 0) {
                return "?\r";
            }
            String prefix = searched ? "" : "SEARCHING...\r";
            searched = true;
            busTime();
            // each message with its sender: the engine ECU (10), the transmission ECU (18)
            List<String> lines = new java.util.ArrayList<>();
            obd(cmd).forEach(l -> lines.add("10" + l));
            transmission(cmd).forEach(l -> lines.add("18" + l));
            lines.removeIf(l -> receive >= 0 && Integer.parseInt(l.substring(0, 2), 16) != receive);
            if (lines.isEmpty()) {
                return prefix + "NO DATA\r";
            }
            StringBuilder sb = new StringBuilder(prefix);
            for (String l : lines) {
                sb.append(frame(l)).append('\r');
            }
            return sb.toString();
        }

        /**
         * An OBD request's time on the car's K-line (ISO 9141-2, 10.4 kbaud): the request, the ECU's response time
         * (P2, 25-50 ms) and its answer, about 50 ms.
         */
        private void busTime() {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }

        private String at(String c) {
            switch (c) {
                case "Z": echo = true; linefeed = false; spaces = true; headers = false; searched = false; receive = -1;
                    return "\rELM327 v1.5";
                case "WS": return "\rELM327 v1.5";
                case "I": return "ELM327 v1.5";
                case "@1": return model;
                case "@2": return SERIALS.getOrDefault(model, "SIM-ADAPTER-0000");
                case "E0": echo = false; return "OK";
                case "E1": echo = true; return "OK";
                case "L0": linefeed = false; return "OK";
                case "L1": linefeed = true; return "OK";
                case "S0": spaces = false; return "OK";
                case "S1": spaces = true; return "OK";
                case "H0": headers = false; return "OK";
                case "H1": headers = true; return "OK";
                case "D": echo = true; linefeed = false; spaces = true; headers = false; receive = -1; return "OK";
                case "AR": receive = -1; return "OK";
                case "DP": return "AUTO, ISO 9141-2";
                case "DPN": return "A3";
                case "RV": return String.format(Locale.ROOT, "%.1fV", car.voltage());
                default:
                    if (c.matches("SR[0-9A-F]{2}")) {
                        receive = Integer.parseInt(c.substring(2), 16);
                        return "OK";
                    }
                    // protocol, timeout and adaptive timing settings are accepted as they are
                    return c.matches("(SP|TP|ST|AT|M|CAF|CFC|V)[0-9A-F]{0,2}") ? "OK" : own(c);
            }
        }

        /**
         * The adapter's own commands: @FW its firmware version; @SLEEP [minutes] reads or sets the sleep
         * time; a firmware upgrade is @UP size,version, then @D hex blocks, then @END, which installs an
         * image of the announced size and answers the new version. @SN reads its SN file (hex).
         */
        private String own(String c) {
            synchronized (AdapterServer.this) {
                if (c.equals("@FW")) return firmware;
                if (c.equals("@SN")) return snFile();
                if (c.matches("@SLEEP[0-9]*")) {
                    if (c.length() > 6) sleepMinutes = Integer.parseInt(c.substring(6));
                    return String.valueOf(sleepMinutes);
                }
                if (c.matches("@UP[0-9]+,[0-9.]+")) {
                    imageSize = Integer.parseInt(c.substring(3, c.indexOf(',')));
                    imageVersion = c.substring(c.indexOf(',') + 1);
                    image = new java.io.ByteArrayOutputStream();
                    return "OK";
                }
                if (c.matches("@D([0-9A-F]{2})+") && image != null) {
                    for (int i = 2; i < c.length(); i += 2) image.write(Integer.parseInt(c.substring(i, i + 2), 16));
                    return "OK";
                }
                if (c.equals("@END") && image != null && image.size() == imageSize) {
                    firmware = imageVersion;
                    image = null;
                    return firmware;
                }
                return "?";
            }
        }

        /**
         * The SN file the adapter holds: its length (2 bytes, little-endian), the serial in ASCII padded with 00 to
         * byte 20, then the register code, here the serial's ASCII again.
         */
        private String snFile() {
            byte[] sn = SERIALS.getOrDefault(model, "SIM-ADAPTER-0000").getBytes(StandardCharsets.US_ASCII);
            byte[] file = new byte[20 + sn.length];
            file[0] = (byte) file.length;
            file[1] = (byte) (file.length >> 8);
            System.arraycopy(sn, 0, file, 2, Math.min(sn.length, 18));
            System.arraycopy(sn, 0, file, 20, sn.length);
            StringBuilder sb = new StringBuilder();
            for (byte b : file) sb.append(hex(b));
            return sb.toString();
        }

        /** Data bytes (hex pairs, no spaces) of each response message, one per line. */
        private List<String> obd(String cmd) {
            int mode = Integer.parseInt(cmd.substring(0, 2), 16);
            int pid = cmd.length() >= 4 ? Integer.parseInt(cmd.substring(2, 4), 16) : -1;
            switch (mode) {
                case 0x01: {
                    int[] d = pid < 0 ? null : car.currentData(pid);
                    return d == null ? List.of() : List.of(hex(0x41, pid) + hex(d));
                }
                case 0x02: {
                    int[] d = pid < 0 ? null : car.freezeData(pid);
                    return d == null ? List.of() : List.of(hex(0x42, pid, 0) + hex(d));
                }
                case 0x03: case 0x07: case 0x0A:
                    return codeLines(mode, car.codes(mode));
                case 0x04:
                    car.clearCodes();
                    return List.of("44");
                case 0x05: {
                    int[] d = pid < 0 || cmd.length() < 6 ? null : car.o2Test(pid, Integer.parseInt(cmd.substring(4, 6), 16));
                    return d == null ? List.of() : List.of(hex(0x45, pid) + cmd.substring(4, 6) + hex(d));
                }
                case 0x06: {
                    List<String> lines = new java.util.ArrayList<>();
                    for (int[] d : pid < 0 ? List.<int[]>of() : car.onboardTests(pid)) {
                        lines.add(hex(0x46, pid) + hex(d));
                    }
                    return lines;
                }
                case 0x08: {
                    int[] d = pid < 0 ? null : car.control(pid);
                    return d == null ? List.of() : List.of(hex(0x48, pid) + hex(d));
                }
                case 0x09:
                    return vehicleInfo(pid);
                case 0x22: case 0x31: {
                    // UDS: read data identifier 01 0n (km since service n), start routine 01 0n (reset service n)
                    if (!cmd.matches(mode == 0x22 ? "22010[01]" : "3101010[01]")) {
                        return List.of();
                    }
                    int n = cmd.charAt(cmd.length() - 1) - '0', km = car.serviceKm(n);
                    if (mode == 0x31) {
                        car.resetService(n);
                        return List.of(hex(0x71, 1, 1, n));
                    }
                    return List.of(hex(0x62, 1, n, km >> 8, km & 0xFF));
                }
                case 0x27:
                    // UDS security access of the SFD gateway: 27 01 asks for a seed, 27 02 sends a key
                    if (cmd.equals("2701")) {
                        return List.of(hex(0x67, 1) + hex(car.gatewaySeed()));
                    }
                    return cmd.startsWith("2702") && cmd.length() > 4 ? List.of(hex(0x7F, 0x27, car.gatewayKey())) : List.of();
                default:
                    return List.of();
            }
        }

        /** The transmission ECU's messages, when the car has one: mode 01, its codes, the clear. */
        private List<String> transmission(String cmd) {
            int mode = Integer.parseInt(cmd.substring(0, 2), 16);
            int pid = cmd.length() >= 4 ? Integer.parseInt(cmd.substring(2, 4), 16) : -1;
            if (!car.ecus().contains(0x18)) {
                return List.of();
            }
            switch (mode) {
                case 0x01: {
                    int[] d = pid < 0 ? null : car.transmissionData(pid);
                    return d == null ? List.of() : List.of(hex(0x41, pid) + hex(d));
                }
                case 0x03: case 0x07: case 0x0A:
                    return codeLines(mode, car.transmissionCodes(mode));
                case 0x04:
                    return List.of("44");
                default:
                    return List.of();
            }
        }

        /** ISO 9141-2 style: three codes per message, padded with 00 00. */
        private List<String> codeLines(int mode, List<Integer> codes) {
            List<String> lines = new java.util.ArrayList<>();
            for (int i = 0; i == 0 || i < codes.size(); i += 3) {
                StringBuilder sb = new StringBuilder(hex(mode + 0x40));
                for (int k = i; k < i + 3; k++) {
                    int c = k < codes.size() ? codes.get(k) : 0;
                    sb.append(hex(c >> 8, c & 0xFF));
                }
                lines.add(sb.toString());
            }
            return lines;
        }

        /** Mode 09 messages: 49, the PID, a message number and four data bytes each. */
        private List<String> vehicleInfo(int pid) {
            if (pid == 0x00) {
                return List.of(hex(0x49, 0x00, 0x01, 0x55, 0x40, 0x00, 0x00));
            }
            byte[] data = pid < 0 ? null : car.vehicleInfo(pid);
            if (data == null) {
                return List.of();
            }
            List<String> lines = new java.util.ArrayList<>();
            for (int i = 0; i < data.length; i += 4) {
                StringBuilder sb = new StringBuilder(hex(0x49, pid, i / 4 + 1));
                for (int k = i; k < i + 4; k++) {
                    sb.append(hex(k < data.length ? data[k] & 0xFF : 0));
                }
                lines.add(sb.toString());
            }
            return lines;
        }

        /** Adds the ISO 9141-2 header (with the sender) and checksum when headers are on, and the spaces. */
        private String frame(String line) {
            String data = line.substring(2);
            String bytes = headers ? "486B" + line.substring(0, 2) + data : data;
            if (headers) {
                int sum = 0;
                for (int i = 0; i < bytes.length(); i += 2) {
                    sum += Integer.parseInt(bytes.substring(i, i + 2), 16);
                }
                bytes += hex(sum & 0xFF);
            }
            return spaces ? bytes.replaceAll("(..)(?!$)", "$1 ") : bytes;
        }
    }

    private static String hex(int... bytes) {
        StringBuilder sb = new StringBuilder();
        for (int b : bytes) {
            sb.append(String.format("%02X", b & 0xFF));
        }
        return sb.toString();
    }
}
