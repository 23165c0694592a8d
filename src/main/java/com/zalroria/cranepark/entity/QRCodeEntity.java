/*
 * Mutable holder for one machine record: codes and names as strings, with prices, limits, ids and
 * status as primitive ints. Because the ints default to 0, a price or id whose setter was never
 * called cannot be told apart from a real 0. This differs from the nullable Integer fields in the
 * login and register holders. Each setter stores its argument as given, with no validation.
 */
package com.zalroria.cranepark.entity;

public class QRCodeEntity {

    private String management_code;
    /**
     * Setters accept any int for both limits. This class does not require charging_limit_min to be
     * at most charging_limit_max, so a caller relying on that order must check it.
     */
    private int charging_limit_max;
    private int charging_limit_min;
    private int drive_price;
    private String machine_code;
    private int machine_id;
    private String machine_type;
    private String machine_type_name;
    /**
     * Three separate int prices are held with no relation enforced between them, and each reads 0
     * until set.
     */
    private int offline_price;
    private int online_price;
    /**
     * sensor_id is a String while machine_id and store_id are ints, so lookups keyed on them need
     * the matching type.
     */
    private String sensor_id;
    private int status;
    private int store_id;
    private String store_name;

    public String getManagement_code() {
        return management_code;
    }

    public void setManagement_code(String management_code) {
        this.management_code = management_code;
    }

    public int getCharging_limit_max() {
        return charging_limit_max;
    }

    public void setCharging_limit_max(int charging_limit_max) {
        this.charging_limit_max = charging_limit_max;
    }

    public int getCharging_limit_min() {
        return charging_limit_min;
    }

    public void setCharging_limit_min(int charging_limit_min) {
        this.charging_limit_min = charging_limit_min;
    }

    public int getDrive_price() {
        return drive_price;
    }

    public void setDrive_price(int drive_price) {
        this.drive_price = drive_price;
    }

    public String getMachine_code() {
        return machine_code;
    }

    public void setMachine_code(String machine_code) {
        this.machine_code = machine_code;
    }

    public int getMachine_id() {
        return machine_id;
    }

    public void setMachine_id(int machine_id) {
        this.machine_id = machine_id;
    }

    public String getMachine_type() {
        return machine_type;
    }

    public void setMachine_type(String machine_type) {
        this.machine_type = machine_type;
    }

    public String getMachine_type_name() {
        return machine_type_name;
    }

    public void setMachine_type_name(String machine_type_name) {
        this.machine_type_name = machine_type_name;
    }

    public int getOffline_price() {
        return offline_price;
    }

    public void setOffline_price(int offline_price) {
        this.offline_price = offline_price;
    }

    public int getOnline_price() {
        return online_price;
    }

    public void setOnline_price(int online_price) {
        this.online_price = online_price;
    }

    public String getSensor_id() {
        return sensor_id;
    }

    public void setSensor_id(String sensor_id) {
        this.sensor_id = sensor_id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStore_id() {
        return store_id;
    }

    public void setStore_id(int store_id) {
        this.store_id = store_id;
    }

    public String getStore_name() {
        return store_name;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }
}
