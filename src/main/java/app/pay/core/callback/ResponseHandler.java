package app.pay.core.callback;

/**
 * Receives BLE replies (status 5 = reply, 7 = timeout) and connection changes from app.ble.
 */
public interface ResponseHandler {
    void onDataWritten(byte[] data, int status);

    void onConnectState(boolean isConnected);
}
