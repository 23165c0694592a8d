/*
 * Writes the first payload once the notify subscription succeeds, then reassembles the replies
 * that follow. Each chunk cancels the reply timer and is appended as hex to
 * BleHelper.responseBuffer. A chunk starting with AAAA sets how many chunks to expect. When
 * packetCount reaches totalPackets, the whole buffer goes back to BleHelper.callback as bytes.
 */
package app.ble;

import app.config.PaySignHelper;
import app.pay.state.PaymentHelper;

import com.clj.fastble.callback.BleNotifyCallback;
import com.zalroria.pay.constant.BleType;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;

public final class NotifyCallback extends BleNotifyCallback {
    public final BleDevice device;
    public final byte[] payload;

    public NotifyCallback(BleDevice device, byte[] payload) {
        this.device = device;
        this.payload = payload;
    }

    @Override
    public void onNotifySuccess() {
        try {
            Thread.sleep(200);
            // Tag connect contains no reply, so this write reports its status and may start a
            // reply timer.
            BleHelper.writeToDevice(device, payload, "connect");
        } catch (Exception e) {
            BleHelper.disconnect();
            if (BleHelper.callback != null)
                BleHelper.callback.onConnectState(false);
        }
    }

    @Override
    public void onNotifyFailure(BleException exception) {
        BleHelper.disconnect();
        if (BleHelper.callback != null)
            BleHelper.callback.onConnectState(false);
    }

    @Override
    public void onCharacteristicChanged(byte[] data) {
        try {
            // Any incoming chunk counts as a reply and stops the timeout.
            if (BleHelper.timeoutTimer != null) {
                BleHelper.timeoutTimer.cancel();
                BleHelper.timeoutTimer = null;
            }

            String hexChunk = PaymentHelper.bytesToHex(data);

            BleHelper.responseBuffer = BleHelper.responseBuffer.append(hexChunk);

            if (hexChunk.startsWith("AAAA")) {
                // response length follows the "AAAA" header
                int resLen = 0;
                String sensorType = (String) PaymentHelper.prefs.get("SENSOR_TYPE", "");
                if ("vending_machine".equals(PaymentHelper.machineType)) {
                    // For vending_machine the loop weights byte i by 256 to the power i, so bytes
                    // 0x2C, 0x01 give 44 + 256 = 300.
                    final byte[] bytes = PaymentHelper.hexToBytes(hexChunk.substring(4, 8));
                    for (int i = 0; i < bytes.length; i++)
                        resLen += (bytes[i] & 0xFF) << (8 * i);
                } else {
                    // Otherwise the length is read as big-endian hex: old_sensor reads four digits
                    // and others two, so AAAA2C gives 44.
                    resLen = Integer.parseInt("old_sensor".equals(sensorType) ? hexChunk.substring(4, 8) : hexChunk.substring(4, 6), 16);
                }
                /* PACKET MANAGEMENT
                    The response arrives in chunks of up to 20 bytes;
                    totalPackets = number of chunks to wait for
                 */
                if (resLen > 20) {
                    // complete chunks
                    BleHelper.totalPackets = resLen / 20;
                    // size of the last, partial chunk
                    BleHelper.lastChunkSize = resLen % 20;
                    // if last chunk exists:
                    if (BleHelper.lastChunkSize > 0) {
                        // Worked case: 44 bytes gives 44 / 20 = 2 full chunks plus 4 left over, so
                        // 3 chunks; 40 gives exactly 2, and any length up to 20 gives 1.
                        BleHelper.totalPackets = BleHelper.totalPackets + 1;
                    }
                } else {
                    BleHelper.totalPackets = 1;// total number of chunk
                }
            }

            // The header chunk counts too. When the count reaches the expected total, the hex of
            // every chunk since the last write becomes one byte array.
            if (++BleHelper.packetCount == BleHelper.totalPackets) {
                if (BleHelper.callback != null) {
                    byte[] recData = PaySignHelper.hexToBytes(BleHelper.responseBuffer.toString());
                    BleHelper.callback.onDataWritten(recData, BleType.BLE_WRITE_OPE);
                }
            }
        } catch (Exception e) {
            // send the raw data back if any error occurred
            if (BleHelper.callback != null)
                BleHelper.callback.onDataWritten(data, BleType.BLE_WRITE_OPE);
        }
    }
}
