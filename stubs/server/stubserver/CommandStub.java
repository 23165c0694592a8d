/*
 * Stand-in for the command server that commands the machines (POST /v1/common/<name>, port 21001): plain, no
 * persistence. Same transport and signed, encrypted reply as the pay server. data.sensor_command is the hex frame
 * AA AA len cmd payload cs for the command_type asked; connect also answers the machine's mac_address, sensor_id and
 * sensor_type. A test may make it refuse every command.
 */
package stubserver;

import com.clj.fastble.SimulatedMachine;
import com.sun.net.httpserver.HttpExchange;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class CommandStub {

    public static final List<StubServers.Logged> log = new CopyOnWriteArrayList<>();
    /** Whether the server refuses every command (an error code and no data), as for an unknown machine. */
    public static volatile boolean refusing = false;

    private CommandStub() {
    }

    static void reset() {
        log.clear();
        refusing = false;
    }

    static void handle(HttpExchange ex) throws Exception {
        if ("POST".equals(ex.getRequestMethod()) && ex.getRequestURI().getPath().startsWith("/v1/common/")) {
            StubServers.signedExchange(ex, log, CommandStub::answer);
        } else {
            StubServers.send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private static StubServers.Reply answer(String name, Map<String, String> p) {
        if (refusing) {
            return new StubServers.Reply("2001", "refused", new TreeMap<>());
        }
        String type = p.getOrDefault("command_type", "");
        String sensor = p.getOrDefault("sensor_id", "");
        Map<String, String> data = StubServers.strings("sensor_command", hex(frame(name, type, p.get("amount"))), "nonce_str", StubServers.nonce());
        if ("connect".equals(type)) {
            data.put("mac_address", BackendStub.macOf(sensor).toUpperCase());
            data.put("sensor_id", sensor);
            data.put("sensor_type", "new_sensor");
        }
        return new StubServers.Reply("0000", "ok", data);
    }

    static byte[] frame(String endpoint, String type, String amount) {
        switch (type) {
            case "connect":
                return SimulatedMachine.frame(0xA1, "123456".getBytes(StandardCharsets.US_ASCII));
            case "all_query":
                return SimulatedMachine.frame(0xA4);
            case "machine_status_query":
                return SimulatedMachine.frame(0xA5);
            case "number_query":
                return SimulatedMachine.frame(0xA6);
            case "drive":
            case "laundry_drive":
            case "drying_drive":
            case "test": {
                int plays;
                try {
                    plays = Integer.parseInt(amount.trim()) / 100;
                } catch (RuntimeException e) {
                    plays = 1;
                }
                // a cancel names the drive it cancels; it is a command of its own (A3)
                return SimulatedMachine.frame("get_cancel_command".equals(endpoint) ? 0xA3 : 0xA2, (byte) plays, (byte) 0, (byte) 0, (byte) 0, (byte) 0);
            }
            case "configuration":
                return SimulatedMachine.frame(0xA7);
            default:
                // any other command (e.g. nfc): a frame of its own
                return SimulatedMachine.frame(0xB0 + (type.hashCode() & 0x0F));
        }
    }

    static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02X", b));
        }
        return sb.toString();
    }
}
