/*
 * Mutable holder for a single int identifier, which reads 0 until it is set.
 */
package com.zalroria.cranepark.entity;

public class CallEntity {

    private int calling_log_id;

    public int getCalling_log_id() {
        return calling_log_id;
    }

    public void setCalling_log_id(int calling_log_id) {
        this.calling_log_id = calling_log_id;
    }
}
