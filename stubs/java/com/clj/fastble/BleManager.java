/*
 * Stand-in for FastBLE's BleManager, over SimulatedMachine (the device's stand-in) instead of a radio.
 * Bluetooth on/off and BLE support come from the platform's BluetoothAdapter. Every callback comes
 * later, through the main looper, never inside the call that caused it.
 */
package com.clj.fastble;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleReadCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scan.BleScanRuleConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BleManager {

    private static final BleManager INSTANCE = new BleManager();

    private Application context;
    private boolean log;
    private int reConnectCount;
    private long reConnectInterval;
    private int splitWriteNum = 20;
    private long connectOverTime = 10000;
    private int operateTimeout = 5000;
    private BleScanRuleConfig scanRule = new BleScanRuleConfig.Builder().build();

    private final Map<String, BleGattCallback> connected = new ConcurrentHashMap<>();
    private final Map<String, BleNotifyCallback> notifying = new ConcurrentHashMap<>();
    private final Map<String, byte[]> lastValue = new ConcurrentHashMap<>();
    private BleScanCallback scanCallback;
    private List<BleDevice> scanResults;

    public static BleManager getInstance() {
        return INSTANCE;
    }

    public void init(Application app) {
        context = app;
    }

    public BleManager enableLog(boolean enable) {
        log = enable;
        return this;
    }

    public BleManager setReConnectCount(int count, long interval) {
        reConnectCount = count;
        reConnectInterval = interval;
        return this;
    }

    public BleManager setSplitWriteNum(int num) {
        if (num > 0) {
            splitWriteNum = num;
        }
        return this;
    }

    public BleManager setConnectOverTime(long time) {
        connectOverTime = time;
        return this;
    }

    public BleManager setOperateTimeout(int time) {
        operateTimeout = time;
        return this;
    }

    private BluetoothAdapter adapter() {
        if (context == null) {
            return BluetoothAdapter.getDefaultAdapter();
        }
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        return manager == null ? null : manager.getAdapter();
    }

    /**
     * Only checks that an adapter exists, unlike FastBLE, which also checks the API level and the
     * package manager's Bluetooth LE feature.
     */
    public boolean isSupportBle() {
        return adapter() != null;
    }

    public boolean isBlueEnable() {
        BluetoothAdapter adapter = adapter();
        return adapter != null && adapter.isEnabled();
    }

    public boolean isConnected(String mac) {
        return mac != null && connected.containsKey(mac);
    }

    public void initScanRule(BleScanRuleConfig config) {
        scanRule = config;
    }

    private void post(Runnable r, long delay) {
        new Handler(Looper.getMainLooper()).postDelayed(r, delay);
    }

    private void log(String msg) {
        if (log) {
            Log.i("FastBle", msg);
        }
    }

    private static boolean isMachine(String mac) {
        return SimulatedMachine.inRange && mac != null && mac.equalsIgnoreCase(SimulatedMachine.mac);
    }

    public void scan(final BleScanCallback callback) {
        final BleScanRuleConfig rule = scanRule;
        post(() -> {
            if (!isBlueEnable()) {
                callback.onScanStarted(false);
                return;
            }
            // A new scan ends the one before it.
            cancelScan();
            scanCallback = callback;
            scanResults = new ArrayList<>();
            callback.onScanStarted(true);
            log("scan started for " + rule.getDeviceMac());
            post(() -> {
                if (scanCallback == callback) {
                    finishScan();
                }
            }, rule.getScanTimeOut());
            String wanted = rule.getDeviceMac();
            if (SimulatedMachine.inRange && (wanted == null || isMachine(wanted))) {
                BleDevice device = new BleDevice(SimulatedMachine.mac);
                scanResults.add(device);
                callback.onLeScan(device);
                if (scanCallback == callback) {
                    callback.onScanning(device);
                }
            }
        }, 0);
    }

    public void cancelScan() {
        if (scanCallback != null) {
            finishScan();
        }
    }

    private void finishScan() {
        BleScanCallback callback = scanCallback;
        List<BleDevice> results = scanResults;
        if (callback == null) {
            return;
        }
        scanCallback = null;
        log("scan finished, " + results.size() + " found");
        post(() -> callback.onScanFinished(results), 0);
    }

    public void connect(final BleDevice device, final BleGattCallback callback) {
        post(() -> {
            callback.onStartConnect();
            if (isBlueEnable() && isMachine(device.getMac())) {
                connected.put(device.getMac(), callback);
                log("connected " + device.getMac());
                // The gatt argument is null here, unlike FastBLE, which passes the connected
                // device's BluetoothGatt.
                post(() -> callback.onConnectSuccess(device, null, BluetoothGatt.GATT_SUCCESS), 0);
            } else {
                // Nothing answers: fail after the connect timeout and each reconnect attempt.
                post(() -> callback.onConnectFail(device, new BleException(100, "Timeout Exception Occurred!")),
                        connectOverTime + reConnectCount * (connectOverTime + reConnectInterval));
            }
        }, 0);
    }

    /**
     * Always null in this stub, even after a successful connect, unlike FastBLE, which returns the
     * connected device's BluetoothGatt.
     */
    public BluetoothGatt getBluetoothGatt(BleDevice device) {
        // The simulated machine has no platform GATT object.
        return null;
    }

    /**
     * The service and characteristic UUIDs are ignored here: FastBLE fails the notify when the
     * characteristic is not found, while this stub succeeds for any connected MAC.
     */
    public void notify(final BleDevice device, String uuidService, String uuidNotify, final BleNotifyCallback callback) {
        post(() -> {
            if (isConnected(device.getMac())) {
                notifying.put(device.getMac(), callback);
                callback.onNotifySuccess();
            } else {
                callback.onNotifyFailure(new BleException(102, "This device not connect!"));
            }
        }, 0);
    }

    public void write(final BleDevice device, String uuidService, String uuidWrite, final byte[] data,
                      final BleWriteCallback callback) {
        if (data == null || data.length == 0) {
            post(() -> callback.onWriteFailure(new BleException(102, "the data to be written is empty")), 0);
            return;
        }
        if (!isConnected(device.getMac())) {
            post(() -> callback.onWriteFailure(new BleException(102, "This device not connect!")), 0);
            return;
        }
        if (!SimulatedMachine.inRange) {
            // The machine went out of range: the write is never acknowledged.
            post(() -> callback.onWriteFailure(new BleException(100, "Timeout Exception Occurred!")), operateTimeout);
            return;
        }
        final int total = (data.length + splitWriteNum - 1) / splitWriteNum;
        for (int i = 0; i < total; i++) {
            final int current = i + 1;
            final byte[] packet = Arrays.copyOfRange(data, i * splitWriteNum, Math.min(data.length, current * splitWriteNum));
            post(() -> callback.onWriteSuccess(current, total, packet), 0);
        }
        // Replies come from SimulatedMachine rather than a radio, and reach only a notify callback
        // that is still registered for this MAC, with the device still connected, when the post
        // runs.
        final byte[] reply = SimulatedMachine.receive(data);
        // The machine answers in notifications of at most 20 bytes each.
        for (int from = 0; from < reply.length; from += 20) {
            final byte[] piece = Arrays.copyOfRange(reply, from, Math.min(reply.length, from + 20));
            post(() -> {
                BleNotifyCallback notify = notifying.get(device.getMac());
                if (notify != null && isConnected(device.getMac())) {
                    lastValue.put(device.getMac(), piece);
                    notify.onCharacteristicChanged(piece);
                }
            }, 0);
        }
    }

    /**
     * Does not read the device: whatever UUIDs are given, it answers the last notification piece
     * stored by write, or an empty array when none has come since connecting.
     */
    public void read(final BleDevice device, String uuidService, String uuidRead, final BleReadCallback callback) {
        post(() -> {
            if (isConnected(device.getMac())) {
                byte[] value = lastValue.get(device.getMac());
                callback.onReadSuccess(value == null ? new byte[0] : value);
            } else {
                callback.onReadFailure(new BleException(102, "This device not connect!"));
            }
        }, 0);
    }

    public void disconnect(BleDevice device) {
        if (device == null) {
            return;
        }
        final BleGattCallback callback = connected.remove(device.getMac());
        notifying.remove(device.getMac());
        lastValue.remove(device.getMac());
        if (callback != null) {
            log("disconnected " + device.getMac());
            post(() -> callback.onDisConnected(true, device, null, BluetoothGatt.GATT_SUCCESS), 0);
        }
    }

    public void disconnectAllDevice() {
        for (String mac : new ArrayList<>(connected.keySet())) {
            disconnect(new BleDevice(mac));
        }
    }

    public void destroy() {
        disconnectAllDevice();
        cancelScan();
    }
}
