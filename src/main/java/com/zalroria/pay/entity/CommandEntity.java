/*
 * Models a command envelope with top-level code, msg, version, sign and time_stamp strings around
 * a nested DataBean. The DataBean holds nonce_str, mac_address and sensor id, type and command
 * strings. Every accessor stores or returns its value unchecked, so an unset field reads as null.
 */
package com.zalroria.pay.entity;

public class CommandEntity {

    private String code;
    private String msg;
    private String version;
    /**
     * Nothing here creates a DataBean, so getData() returns null until setData runs, and callers
     * must check it before reading the sensor fields.
     */
    private DataBean data;
    /**
     * The sign is stored as given; this class neither computes nor verifies it.
     */
    private String sign;
    /**
     * Held as a String, not a number, so ordering or arithmetic on it needs parsing first.
     */
    private String time_stamp;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getTime_stamp() {
        return time_stamp;
    }

    public void setTime_stamp(String time_stamp) {
        this.time_stamp = time_stamp;
    }

    /**
     * Static nested, so a DataBean can be built on its own and attached later through setData.
     */
    public static class DataBean {

        private String nonce_str;
        private String mac_address;
        private String sensor_id;
        private String sensor_type;
        private String sensor_command;

        public String getNonce_str() {
            return nonce_str;
        }

        public void setNonce_str(String nonce_str) {
            this.nonce_str = nonce_str;
        }

        public String getMac_address() {
            return mac_address;
        }

        public void setMac_address(String mac_address) {
            this.mac_address = mac_address;
        }

        public String getSensor_id() {
            return sensor_id;
        }

        public void setSensor_id(String sensor_id) {
            this.sensor_id = sensor_id;
        }

        public String getSensor_type() {
            return sensor_type;
        }

        public void setSensor_type(String sensor_type) {
            this.sensor_type = sensor_type;
        }

        public String getSensor_command() {
            return sensor_command;
        }

        public void setSensor_command(String sensor_command) {
            this.sensor_command = sensor_command;
        }
    }
}
