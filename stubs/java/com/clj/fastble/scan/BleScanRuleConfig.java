/* Stand-in for FastBLE's BleScanRuleConfig: the MAC a scan looks for and how long it runs. */
package com.clj.fastble.scan;

public class BleScanRuleConfig {

    private String deviceMac;
    private long scanTimeOut = 10000;

    public String getDeviceMac() {
        return deviceMac;
    }

    public long getScanTimeOut() {
        return scanTimeOut;
    }

    public static class Builder {
        private final BleScanRuleConfig config = new BleScanRuleConfig();

        public Builder setDeviceMac(String mac) {
            config.deviceMac = mac;
            return this;
        }

        public Builder setScanTimeOut(long timeOut) {
            config.scanTimeOut = timeOut;
            return this;
        }

        public BleScanRuleConfig build() {
            return config;
        }
    }
}
