/*
 * Stand-in for the device: the car-park machine's BLE controller that FastBLE's stand-in talks to.
 * It reads frames AA AA len cmd payload cs (len counts the whole frame, cs = 0xFF - sum of cmd..payload)
 * and answers each complete, valid one. Its state is public and static so tests and the server
 * stand-ins in the same JVM can set and read it.
 */
package com.clj.fastble;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class SimulatedMachine {

    public static final String DEFAULT_MAC = "AA:BB:CC:DD:EE:01";

    public static volatile String mac = DEFAULT_MAC;
    /** A scan finds the machine only while it is in range. */
    public static volatile boolean inRange = true;
    /** Answers the connect command with 06 A1 01 instead of 06 A1 00. */
    public static volatile boolean refuseConnect = false;
    /** Does not start: answers a drive with 06 A2 02 instead of 06 A2 01. */
    public static volatile boolean driveFault = false;
    /** Receives frames but answers none. */
    public static volatile boolean silent = false;
    /** The count answered to A6. */
    public static volatile int count = 0;
    /** The 12 counters answered to A4. */
    public static final int[] counters = new int[12];
    /** Every complete, valid frame received, in order. */
    public static final List<byte[]> received = new CopyOnWriteArrayList<>();

    private SimulatedMachine() {
    }

    public static synchronized void reset() {
        mac = DEFAULT_MAC;
        inRange = true;
        refuseConnect = false;
        driveFault = false;
        silent = false;
        count = 0;
        Arrays.fill(counters, 0);
        received.clear();
    }

    /** Builds a frame: AA AA len cmd payload cs. */
    public static byte[] frame(int cmd, byte... payload) {
        byte[] f = new byte[payload.length + 5];
        f[0] = (byte) 0xAA;
        f[1] = (byte) 0xAA;
        f[2] = (byte) f.length;
        f[3] = (byte) cmd;
        System.arraycopy(payload, 0, f, 4, payload.length);
        f[f.length - 1] = (byte) checksum(f);
        return f;
    }

    private static int checksum(byte[] f) {
        int sum = 0;
        for (int i = 3; i < f.length - 1; i++) {
            sum += f[i] & 0xFF;
        }
        return 0xFF - (sum % 256);
    }

    /** Takes the bytes of one write and returns the replies to the complete, valid frames in it. */
    static synchronized byte[] receive(byte[] data) {
        ByteArrayOutputStream replies = new ByteArrayOutputStream();
        int i = 0;
        while (i + 5 <= data.length && (data[i] & 0xFF) == 0xAA && (data[i + 1] & 0xFF) == 0xAA) {
            int len = data[i + 2] & 0xFF;
            if (len < 5 || i + len > data.length) {
                break;
            }
            byte[] f = Arrays.copyOfRange(data, i, i + len);
            i += len;
            if (checksum(f) != (f[len - 1] & 0xFF)) {
                continue;
            }
            received.add(f);
            if (!silent) {
                byte[] reply = answer(f);
                replies.write(reply, 0, reply.length);
            }
        }
        return replies.toByteArray();
    }

    private static byte[] answer(byte[] f) {
        int cmd = f[3] & 0xFF;
        switch (cmd) {
            case 0xA1:
                return frame(cmd, (byte) (refuseConnect ? 1 : 0));
            case 0xA6:
                return frame(cmd, uint32(count));
            case 0xA4:
                byte[] all = new byte[48];
                for (int k = 0; k < 12; k++) {
                    System.arraycopy(uint32(counters[k]), 0, all, k * 4, 4);
                }
                return frame(cmd, all);
            case 0xA2:
                if (driveFault) {
                    return frame(cmd, (byte) 2);
                }
                // A drive adds its amount byte to the count and to the first counter.
                int amount = f.length > 5 ? f[4] & 0xFF : 0;
                count += amount;
                counters[0] += amount;
                return frame(cmd, (byte) 1);
            default:
                // A5 (status) and any other command: 06 cmd 01.
                return frame(cmd, (byte) 1);
        }
    }

    private static byte[] uint32(int v) {
        return new byte[]{(byte) (v >>> 24), (byte) (v >>> 16), (byte) (v >>> 8), (byte) v};
    }
}
