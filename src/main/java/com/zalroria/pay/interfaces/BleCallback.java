/*
 * Receives Bluetooth events: a completed write with its data and an int tag, per-address write
 * status, connection state, disconnects and error text.
 */
package com.zalroria.pay.interfaces;

public interface BleCallback {
    public void onWriteSuccess(final byte[] data, final int what);

    public void onWriteStatus(final boolean status, final String address);

    public void onConnectState(final boolean connectState);//连接状态

    public void onDisconnect();//断开

    public void onException(String message);//异常
}
