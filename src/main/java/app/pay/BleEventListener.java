/*
 * Routes BLE write and connection callbacks according to whether an order is marked paid. In the
 * paid state, each written reply is turned into hex and matched against fixed prefixes: some
 * schedule the drive command 200 ms later, one retries scan-and-connect using a shared retry
 * counter, and anything else is reported as a result. Outside the paid state, every event goes
 * unchanged to PaymentHelper.bleCallback. The tasks in this package set the paid flag before
 * connecting, which sends the replies to their writes down the paid branch.
 */
package app.pay;

import android.os.Handler;
import android.os.Looper;

import app.ble.BleHelper;
import app.config.PaySignHelper;
import app.pay.state.PaymentHelper;
import app.pay.core.callback.ResponseHandler;

/**
 * BLE通信回调处理
 */
public final class BleEventListener implements ResponseHandler {
    @Override
    public void onDataWritten(byte[] data, int status) {
        // The prefix checks below compare against this hex text, so each prefix must use the same
        // letter case that bytesToHex produces.
        String hex = PaymentHelper.bytesToHex(data);
        if (PaymentHelper.isOrderPaid()) {
            if (hex.startsWith("AAAA06A100")) {
                // The command bytes are read now, so the delayed send uses the command that was
                // stored when the reply arrived.
                byte[] drive = PaySignHelper.hexToBytes(PaymentHelper.getDriveCommand());
                new Handler(Looper.myLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        BleHelper.sendData(drive, "drive");
                    }
                }, 200L);
            } else if (hex.startsWith("AAAA06A101")) {
                // 重连次数未超过3次时重新连接设备
                int reconnects = PaySignHelper.reconnectCount;
                // reconnectCount is static and is not reset here. Starting from 0, replies at
                // counts 0, 1 and 2 each retry, giving three retries. The next such reply, at
                // count 3, reports BLE_CONNECT_FAIL.
                if (reconnects < 3) {
                    PaySignHelper.reconnectCount = reconnects + 1;
                    // 获取设备MAC
                    String currMac = PaymentHelper.getStringPref(PaymentHelper.getSensorId());
                    byte[] connect = PaySignHelper.hexToBytes(PaymentHelper.getConnectCommand());
                    new Handler(Looper.myLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            BleHelper.scanAndConnect(currMac, connect);
                        }
                    }, 200L);
                } else {
                    if (reconnects >= 3) {
                        PaySignHelper.notifyResult(1, 1, "BLE_CONNECT_FAIL");
                    }
                }
            } else if (hex.startsWith("AAAA068301")) {
                byte[] drive = PaySignHelper.hexToBytes(PaymentHelper.getDriveCommand());
                new Handler(Looper.myLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        BleHelper.sendData(drive, "drive");
                    }
                }, 200L);
            } else if (hex.startsWith("AAAA00028301")) {
                byte[] drive = PaySignHelper.hexToBytes(PaymentHelper.getDriveCommand());
                new Handler(Looper.myLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        BleHelper.sendData(drive, "drive");
                    }
                }, 200L);
            } else {
                // Unmatched replies go back to the caller's callback for one fixed host package
                // name. For every other app they are reported as a result carrying the raw hex.
                if (PaymentHelper.context.getPackageName().equals("com.zalroria.aqua")) {
                    PaymentHelper.bleCallback.onWriteSuccess(data, status);
                } else {
                    PaySignHelper.notifyResult(1, 1, hex);
                }
            }
        } else {
            PaymentHelper.bleCallback.onWriteSuccess(data, status);
        }
    }

    @Override
    public void onConnectState(boolean isConnected) {
        if (PaymentHelper.isOrderPaid()) {
            // While paid, only a disconnect is reported; a connect event produces nothing here.
            if (!isConnected) {
                PaySignHelper.notifyResult(1, 1, "BLE_CONNECT_FAIL");
            }
        } else {
            PaymentHelper.bleCallback.onConnectState(isConnected);
        }
    }
}
