/*
 * Runs one BLE session with a single device picked by MAC address through the FastBle BleManager
 * singleton, and reports results to one static BleCallback as a string plus an int type code.
 * Control moves through a chain of callbacks: scanBle finds the MAC, cancels the scan and calls
 * connectBle; a successful connect opens notifications on the read characteristic; once
 * notifications are on, the connect command is written and a 3-second reply timer starts. Each
 * notification stops that timer and is sorted by its hex prefix into a type code. State is shared
 * through static fields (the found device, its GATT, the scan and connect flags, the callback), so
 * setBleCallbackListener should run before scanBle, and onQueryCount and sendDriveCommand do
 * nothing until a scan has stored the device.
 */
package com.zalroria.cranepark.ble;

import android.bluetooth.BluetoothGatt;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleReadCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scan.BleScanRuleConfig;
import com.zalroria.cranepark.utils.Constant;

import java.util.List;
import java.util.UUID;

public class BleUtil {


    /**
     * Set by scanBle when the target MAC is seen; onQueryCount, sendDriveCommand and cancelGatt
     * act only while it is non-null.
     */
    public static BleDevice mBleDevice;
    /**
     * Replaced with an empty buffer at the start of each scanBle call.
     */
    public static StringBuffer codeBf;

    /**
     * Filled from BleManager after a successful connect, before notifications are opened.
     */
    public static BluetoothGatt mBluetoothGatt;

    /**
     * One service carries both characteristics: replies arrive as notifications on the _R
     * characteristic and commands are written to the _W one.
     */
    private static final String SERVICE_UUID = "6E400001-B5A3-F393-E0A9-E50E24DCCA9E";
    private static final String CHARACTERISTIC_UUID_R = "6E400003-B5A3-F393-E0A9-E50E24DCCA9E";
    private static final String CHARACTERISTIC_UUID_W = "6E400002-B5A3-F393-E0A9-E50E24DCCA9E";

    /**
     * Type codes passed as the second argument of BleCallback.bleDataInfo.
     */
    public static final int CONNECT_SUCCESS = 2;
    public static final int CONNECT_FAIL = 3;//失败
    public static final int REPLY_RESULT = 4;//响应指令
    public static final int QUERY_COUNT = 5;//响应查询硬币次数
    public static final int BLE_DISCONNECT = 9;//断开连接

    /**
     * Reported only when handling a notification throws.
     */
    private static final int ERROR = 1;
    //超时时间
    private static final int SCAN_TIME_OUT = 8 * 1000;
    /**
     * Reset to false when a scan starts and set true on the MAC match; onScanFinished uses it to
     * report failure only when nothing matched.
     */
    public static boolean scanStatus = false;//false 未扫描到, true 已扫描到
    /**
     * Cleared when a connect starts or the link drops, set on success; onConnectFail reports only
     * while it is false.
     */
    public static boolean connectStatus = false;//false 未连接成功, true 已连接成功
    public static BleCallback bleCallback;

    /**
     * The no-argument Handler constructor binds to the Looper of the thread that first loads this
     * class, so that thread must have one; this handler runs the reply timeout.
     */
    private static Handler mHandler = new Handler();

    /**
     * Posted 3000 ms after each connect command is built and removed by any notification, so it
     * fires only when the device sends nothing back within that window.
     */
    private static Runnable mWriteTimeOutRunnable = new Runnable() {
        @Override
        public void run() {
            if (bleCallback != null) {
                bleCallback.bleDataInfo("Bluetooth device is not responding", CONNECT_FAIL);
            }
        }
    };

    public static UUID strToUUID(String uuid) {
        return UUID.fromString(uuid);
    }

    /**
     * Asks BleManager directly, independent of the connectStatus flag.
     */
    public static boolean isBleConnected(String mac) {
        return BleManager.getInstance().isConnected(mac);
    }

    //连接指定的设备
    public static void scanBle(String names, String bleMac) {
        codeBf = new StringBuffer();
        // Limits the scan to the given MAC and stops it after 8 s if no match arrives.
        BleScanRuleConfig scanRuleConfig = new BleScanRuleConfig.Builder()
                .setDeviceMac(bleMac)
                .setScanTimeOut(SCAN_TIME_OUT)
                .build();
        BleManager.getInstance().initScanRule(scanRuleConfig);
        BleManager.getInstance().scan(new BleScanCallback() {
            @Override
            public void onScanStarted(boolean success) {
                scanStatus = false;
            }

            @Override
            public void onScanning(BleDevice bleDevice) {
                if (bleDevice != null && !TextUtils.isEmpty(bleDevice.getMac())) {
                    // Plain string comparison, so bleMac must use the same letter case the device
                    // reports.
                    if (bleMac.equals(bleDevice.getMac())) {
                        try {
                            mBleDevice = bleDevice;
                            //连接设备
                            scanStatus = true;
                            // The scan is cancelled and the thread paused 200 ms before
                            // connecting, so the connect starts only after scanning was told to
                            // stop.
                            BleManager.getInstance().cancelScan();
                            Thread.sleep(200);
                            connectBle(bleDevice);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            if (bleCallback != null && !scanStatus) {
                                bleCallback.bleDataInfo("", CONNECT_FAIL);
                            }
                        }
                    }
                }
            }

            @Override
            public void onScanFinished(List<BleDevice> scanResultList) {
                // Reached after the 8 s timeout or after the cancel on a match; scanStatus keeps a
                // successful match from being reported as a failure.
                if (bleCallback != null && !scanStatus) {
                    bleCallback.bleDataInfo("", CONNECT_FAIL);
                }
            }

            @Override
            public void onLeScan(BleDevice bleDevice) {
            }
        });

    }

    public static void connectBle(BleDevice bleDevice) {
        BleManager.getInstance().connect(bleDevice, new BleGattCallback() {
            @Override
            public void onStartConnect() {
                connectStatus = false;
            }

            @Override
            public void onConnectFail(BleDevice bleDevice, BleException exception) {
                if (!connectStatus && bleCallback != null) {
                    bleCallback.bleDataInfo("", CONNECT_FAIL);
                }
            }

            @Override
            public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {
                connectStatus = true;
                if (bleDevice != null) {
                    try {
                        // The GATT is stored first; the 200 ms pause spaces the notify request
                        // after the connect completes.
                        mBluetoothGatt = BleManager.getInstance().getBluetoothGatt(bleDevice);
                        Thread.sleep(200);
                        startNotify(bleDevice);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        if (bleCallback != null) {
                            bleCallback.bleDataInfo("", CONNECT_FAIL);
                        }
                    }
                }
            }

            @Override
            public void onDisConnected(boolean isActiveDisConnected, BleDevice device, BluetoothGatt gatt, int status) {
                // Every disconnect, whether from cancelGatt or a dropped link, reaches the
                // callback as BLE_DISCONNECT.
                connectStatus = false;
                if (bleCallback != null) {
                    bleCallback.bleDataInfo("", BLE_DISCONNECT);
                }
            }
        });
    }

    private static void startNotify(final BleDevice bleDevice) {
        BleManager.getInstance().notify(
                bleDevice,
                SERVICE_UUID,
                CHARACTERISTIC_UUID_R,
                new BleNotifyCallback() {
                    @Override
                    public void onNotifySuccess() {
                        try {
                            Thread.sleep(200);
                            // The connect command is written only once notifications are on, so
                            // its reply can be received; building the command also arms the 3 s
                            // timer.
                            write(bleDevice, getConnectCommand());
                        } catch (Exception e) {
                            if (bleCallback != null) {
                                bleCallback.bleDataInfo("", CONNECT_FAIL);
                            }
                        }
                    }

                    @Override
                    public void onNotifyFailure(BleException exception) {
                        if (bleCallback != null) {
                            bleCallback.bleDataInfo("Notification failed to open", CONNECT_FAIL);
                        }
                    }

                    @Override
                    public void onCharacteristicChanged(byte[] data) {
                        try {
                            if (mWriteTimeOutRunnable != null && mHandler != null) {
                                // Any incoming packet counts as a reply and cancels the pending
                                // timeout before the packet is even parsed.
                                mHandler.removeCallbacks(mWriteTimeOutRunnable);
                            }
                            String code = Constant.bytesToHexString(data);
                            if (bleCallback != null) {
                                // Prefixes are tested in order with case-sensitive startsWith: the
                                // two A1 replies map to CONNECT_SUCCESS or CONNECT_FAIL with the
                                // text "true", the AAAA09A6 reply goes out as QUERY_COUNT, and
                                // everything else, including all A2 results and unknown packets,
                                // as REPLY_RESULT with the full hex string.
                                if (code.startsWith("AAAA06A101")) {//起订成功
                                    bleCallback.bleDataInfo("true", CONNECT_SUCCESS);
                                } else if (code.startsWith("AAAA06A102")) {//起订失败
                                    bleCallback.bleDataInfo("true", CONNECT_FAIL);
                                } else if (code.startsWith("AAAA09A6")) {
                                    bleCallback.bleDataInfo(code, QUERY_COUNT);
                                } else if (code.startsWith("AAAA06A201")) {//出货成功
                                    bleCallback.bleDataInfo(code, REPLY_RESULT);
                                } else if (code.startsWith("AAAA06A202")) {//电机故障 AAAA06A20201155A
                                    bleCallback.bleDataInfo(code, REPLY_RESULT);
                                } else if (code.startsWith("AAAA06A203")) {//掉货检测错误 AAAA06A203010859
                                    bleCallback.bleDataInfo(code, REPLY_RESULT);
                                } else if (code.startsWith("AAAA06A204")) {//余额不足
                                    bleCallback.bleDataInfo(code, REPLY_RESULT);
                                } else {
                                    //其他 正在出货 伪正常操作
                                    bleCallback.bleDataInfo(code, REPLY_RESULT);
                                }
                            }
                        } catch (Exception e) {
                            //错误
                            if (bleCallback != null) {
                                // A failure while converting or dispatching is reported as ERROR
                                // instead of being thrown back into BleManager.
                                bleCallback.bleDataInfo("true", ERROR);
                            }
                        }
                    }
                }
        );
    }

    //写入数据
    public static void write(BleDevice device, byte[] command) {
        // A write failure is logged and reported to bleCallback as CONNECT_FAIL; nothing is retried.
        BleManager.getInstance().write(
                device,
                SERVICE_UUID,
                CHARACTERISTIC_UUID_W,
                command,
                new BleWriteCallback() {
                    @Override
                    public void onWriteSuccess(int current, int total, byte[] justWrite) {
                        Log.i("LOG_BLUETOOTH", "onWriteSuccess" + justWrite);
                        //说明写数据成功.收到notify数据之后去除定时器
                    }

                    @Override
                    public void onWriteFailure(BleException exception) {
                        Log.i("LOG_BLUETOOTH", "WriteFailure" + exception.toString());
                        if (bleCallback != null) {
                            bleCallback.bleDataInfo("Bluetooth write failed", CONNECT_FAIL);
                        }
                    }
                });
    }

    /***
     * 读取数据
     */
    private static void read(BleDevice device) {
        BleManager.getInstance().read(
                device,
                SERVICE_UUID,
                CHARACTERISTIC_UUID_R,
                new BleReadCallback() {
                    @Override
                    public void onReadSuccess(byte[] data) {
                        Log.i("read", "ReadSuccess" + data);
                    }

                    @Override
                    public void onReadFailure(BleException exception) {
                        Log.i("read", "ReadFailure" + exception);
                    }
                });
    }

    //发送起订指令
    private static byte[] getConnectCommand() {
        if (mHandler != null && mWriteTimeOutRunnable != null) {
            // Each call arms the 3 s timeout as a side effect, so this should be called only when
            // the command is about to be sent.
            mHandler.postDelayed(mWriteTimeOutRunnable, 3000L);
        }
        // Assembles AA AA 0B, then the body A1 followed by the six ASCII bytes of "123456", then
        // the checksum: 11 bytes in all.
        byte[] command_head = {(byte) 0xAA, (byte) 0xAA};
        byte command_type = (byte) 0x0B;
        byte[] command_body = Constant.byteMerger(new byte[]{(byte) 0xA1}, "123456".getBytes());
        byte[] command = Constant.byteMerger(command_head, new byte[]{command_type});
        command = Constant.byteMerger(command, command_body);

        // 校验位只按指令体计算
        byte check_val = getCheckVal(command_body);
        // For this body the signed bytes sum to -95 + 309 = 214, so the checksum is 255 - 214 =
        // 41, i.e. 0x29.
        byte[] check_val_byte = {check_val};

        return Constant.byteMerger(command, check_val_byte);
    }

    public static void onQueryCount() {
        if (mBleDevice != null) {
            write(mBleDevice, getQueryCount());
        }
    }

    private static byte[] getQueryCount() {
        // Builds AA AA 05 A6 plus a checksum over A6 alone, five bytes in all.
        byte[] command_head = {(byte) 0xAA, (byte) 0xAA};
        byte command_type = (byte) 0x05;
        byte query = (byte) 0xA6;
        byte[] command = Constant.byteMerger(command_head, new byte[]{command_type});
        command = Constant.byteMerger(command, new byte[]{query});

        // 0xA6 is -90 as a signed byte, so 255 - (-90 % 256) = 345, which the byte cast turns into
        // 89, i.e. 0x59.
        byte check_val = getCheckVal(new byte[]{query});
        byte[] check_val_byte = {check_val};

        return Constant.byteMerger(command, check_val_byte);
    }

    //发送出货指令
    public static void sendDriveCommand(int orderCode) {
        if (mBleDevice != null) {
            write(mBleDevice, getDriveCommand(orderCode));
        }
    }

    //获取出货指令
    //orderCode 订单code
    private static byte[] getDriveCommand(int orderCode) {
        byte[] command_head = {(byte) 0xAA, (byte) 0xAA};
        byte command_type = (byte) 0x0A;
        byte command_flag = (byte) 0xA2;
        // Only the low 8 bits of orderCode survive the cast, so 258 is sent as 2.
        byte order_status = (byte) orderCode;//订单状态
        // The bytes from Constant.intToByteArrayHL(0) end the body, so their count sets the total
        // command length.
        byte[] drive_result_bytes = Constant.intToByteArrayHL(0);
        byte[] command = Constant.byteMerger(command_head, new byte[]{command_type});
        byte[] command_body = Constant.byteMerger(new byte[]{command_flag}, new byte[]{order_status});
        command_body = Constant.byteMerger(command_body, drive_result_bytes);
        command = Constant.byteMerger(command, command_body);
        // The checksum covers A2, the order byte and those trailing bytes, but not the head or the
        // type byte.
        byte check_val = getCheckVal(command_body);
        byte[] check_val_byte = {check_val};

        return Constant.byteMerger(command, check_val_byte);
    }

    //获取校验位
    private static byte getCheckVal(byte[] command) {
        // Bytes are added as signed Java values and Java's % keeps the sign, so a negative sum
        // yields 255 minus a negative remainder; the cast to byte then keeps only the low 8 bits.
        int sum = 0;
        for (int i = 0; i < command.length; i++) {
            sum += command[i];
        }
        return (byte) (255 - sum % 256);
    }

    //断开连接
    public static void cancelGatt() {
        // Disconnects the stored device and then destroys the BleManager instance; mBleDevice and
        // the status flags keep their values.
        if (mBleDevice != null) {
            BleManager.getInstance().disconnect(mBleDevice);
            BleManager.getInstance().destroy();
        }
    }


    /**
     * Replaces any earlier listener; each report path checks for null, so passing null silences
     * all reports.
     */
    public static void setBleCallbackListener(BleCallback callback) {
        bleCallback = callback;
    }

    public interface BleCallback {
        /**
         * bleData is a message, "true", an empty string or reply hex depending on the path; type
         * is one of the int constants above.
         */
        void bleDataInfo(String bleData, int type);
    }
}
