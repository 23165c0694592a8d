/*
 * Handles the outcome of the connect started by BleHelper.scanAndConnect. On success it stores the
 * device, waits 200 ms and subscribes to notifications with a NotifyCallback that carries the
 * payload on. Failures and disconnects tear down and report through BleHelper.callback.
 */
package app.ble;

import app.pay.state.PaymentHelper;

import android.bluetooth.BluetoothGatt;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;

public final class GattConnectCallback extends BleGattCallback {
    /**
     * The first payload, handed to NotifyCallback to write once notifications are on.
     */
    public final byte[] payload;

    public GattConnectCallback(byte[] payload) {
        this.payload = payload;
    }

    @Override
    public void onStartConnect() {

    }

    @Override
    public void onConnectFail(BleDevice bleDevice, BleException exception) {
        if (BleHelper.callback != null)
            BleHelper.callback.onConnectState(false);
    }

    @Override
    public void onConnectSuccess(BleDevice device, BluetoothGatt gatt, int status) {
        try {
            BleHelper.connectedDevice = device;

            Thread.sleep(200);

            // Same service UUID as writes, with the characteristic ending 0003 for incoming data.
            BleManager.getInstance().notify(
                    device,
                    "6E400001-B5A3-F393-E0A9-E50E24DCCA9E",
                    "6E400003-B5A3-F393-E0A9-E50E24DCCA9E", new NotifyCallback(device, payload));

        } catch (InterruptedException e) {
            e.printStackTrace();
            BleHelper.disconnect();
            if (BleHelper.callback != null)
                BleHelper.callback.onConnectState(false);
        }
    }

    @Override
    public void onDisConnected(boolean isActiveDisConnected, BleDevice device,
                               BluetoothGatt gatt, int status) {
        BleHelper.disconnect();
        // Teardown runs for every disconnect; onDisconnect is reported only when
        // isActiveDisConnected is false.
        if (BleHelper.callback != null && !isActiveDisConnected) {
            PaymentHelper.bleCallback.onDisconnect();
        }
    }
}
