/* Stand-in for FastBLE's BleDevice: a device found by a scan, known by its MAC address. */
package com.clj.fastble.data;

public class BleDevice {

    private final String mac;

    public BleDevice(String mac) {
        this.mac = mac;
    }

    public String getMac() {
        return mac;
    }
}
