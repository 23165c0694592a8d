/*
 * Scans for one device by MAC, connects, and exchanges data with it through static state shared
 * with GattConnectCallback, NotifyCallback and TimeoutTimer. The connect chain ends with the first
 * payload being written, and later writes go through sendData. writeToDevice resets the reply
 * state that NotifyCallback fills, and may start a reply timeout that NotifyCallback cancels.
 * Results reach the caller through callback.
 */
package app.ble;

import app.pay.core.callback.ResponseHandler;
import app.pay.state.PaymentHelper;

import android.os.CountDownTimer;
import android.util.Log;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scan.BleScanRuleConfig;

import java.util.List;

public class BleHelper {

    public static BleDevice connectedDevice;
    public static CountDownTimer timeoutTimer;
    /**
     * Every report in the BLE classes is skipped while this is null.
     */
    public static ResponseHandler callback = null;

    /**
     * Reply wait in milliseconds: 8 * 1000 = 8000.
     */
    public static int replyTimeout = 8 * 1000;
    /**
     * Cleared when a scan starts and set when the target MAC is seen; onScanFinished reports
     * failure only while it is false.
     */
    public static boolean connected = false;

    /**
     * Scans for the device with the given MAC address and connects to it
     */
    public static void scanAndConnect(String macAddress, byte[] bytes) {

        // Filters the scan to the one MAC and stops it after 8000 ms.
        BleScanRuleConfig scanRuleConfig = new BleScanRuleConfig.Builder()
                .setDeviceMac(macAddress)
                .setScanTimeOut(8000L)
                .build();

        BleManager.getInstance().initScanRule(scanRuleConfig);
        BleManager.getInstance().scan(new BleScanCallback() {

            @Override
            public void onScanStarted(boolean success) {
                connected = false;
            }

            @Override
            public void onScanning(BleDevice bleDevice) {
                if (macAddress.equals(bleDevice.getMac())) {
                    //Bluetooth device found
                    try {
                        connected = true; //device found
                        // The scan is cancelled and a 200 ms pause taken before connecting; the
                        // payload rides along in GattConnectCallback.
                        BleManager.getInstance().cancelScan();
                        // short pause before connecting
                        Thread.sleep(200);
                        BleManager.getInstance().connect(bleDevice, new GattConnectCallback(bytes));

                    } catch (InterruptedException e) {
                        e.printStackTrace();

                        if (callback != null && !connected)
                            callback.onConnectState(false);
                    }
                }
            }

            @Override
            public void onScanFinished(List<BleDevice> scanResultList) {

                if (callback != null && !connected)
                    callback.onConnectState(false);

            }

            @Override
            public void onLeScan(BleDevice bleDevice) {

            }
        });
    }

    /**
     * Retries once on failure by calling itself; a second failure reports both a failed connection
     * and a failed write.
     */
    public static void writeToDevice(BleDevice bleDevice, byte[] bytes, String tag) {

        // NotifyCallback counts chunks into packetCount and appends hex into responseBuffer, so
        // each write starts a fresh reply.
        packetCount = 0;
        responseBuffer = new StringBuffer();
        BleManager.getInstance().write(bleDevice, "6E400001-B5A3-F393-E0A9-E50E24DCCA9E", "6E400002-B5A3-F393-E0A9-E50E24DCCA9E", bytes, new BleWriteCallback() {
            @Override
            public void onWriteSuccess(int current, int total, byte[] bytes) {
                Log.i("BLE-SDK", "current -" + current + " total -" + total);
                if (!tag.contains("reply")) {
                    // current and total count the pieces of this write, so status is reported
                    // once, after the last piece.
                    if (current == total) {
                        /* Waiting for data from device, if not received then close connection after certain time */
                        if (!"vending_machine".equals(PaymentHelper.machineType)) {
                            // No reply timer for vending_machine; otherwise the timer disconnects
                            // after replyTimeout unless a reply cancels it.
                            timeoutTimer = new TimeoutTimer(replyTimeout, 1000);
                            timeoutTimer.start();
                        }
                        if (callback != null)
                            PaymentHelper.bleCallback.onWriteStatus(true, tag);
                    }
                }
            }

            @Override
            public void onWriteFailure(BleException e) {

                Log.i("BLE-SDK", e.getDescription());

                // Worked case: the first failure makes retryCount 1 and retries; the second makes
                // it 2, so it resets to 0 and gives up.
                retryCount++;
                if (retryCount == 1) {
                    // try again
                    writeToDevice(bleDevice, bytes, tag);
                } else {
                    // fail after retry
                    retryCount = 0;
                    if (callback != null)
                        callback.onConnectState(false);

                    if (callback != null)
                        PaymentHelper.bleCallback.onWriteStatus(false, tag);
                }
            }
        });
    }

    /**
     * totalPackets comes from the reply header read in NotifyCallback.
     */
    public static int packetCount = 0, totalPackets = 0, lastChunkSize;
    public static StringBuffer responseBuffer;

    public static int retryCount = 0;

    /**
     * @param bytes     :   byte[] data
     * @param tag       : extra tag to keep track
     */
    public static void sendData(byte[] bytes, String tag) {

        if (connectedDevice != null) {
            retryCount = 0;
            BleHelper.writeToDevice(connectedDevice, bytes, tag);
        }
    }


    /**
     * The timer is cancelled and nulled so it cannot fire after teardown; BleManager is then
     * destroyed.
     */
    public static void disconnect() {
        if (connectedDevice != null)
            BleManager.getInstance().disconnect(connectedDevice);

        if (timeoutTimer != null) {

            timeoutTimer.cancel();
            timeoutTimer = null;
        }

        BleManager.getInstance().disconnectAllDevice();
        BleManager.getInstance().destroy();
    }
}
