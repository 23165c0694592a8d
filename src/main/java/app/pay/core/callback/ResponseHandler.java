package app.pay.core.callback;

/**
 * Receives BLE replies (status BleType.BLE_WRITE_OPE = reply, BLE_TIME_OUT = timeout) and connection
 * changes from app.ble.
 */
public interface ResponseHandler {
    void onDataWritten(byte[] data, int status);

    void onConnectState(boolean isConnected);
}
