package com.zalroria.cranepark.entity;

/**
 * The id of the counter log the server recorded for a sales report.
 */
public class SensorLogEntity {

    private int log_id;

    public int getLog_id() {
        return log_id;
    }

    public void setLog_id(int log_id) {
        this.log_id = log_id;
    }
}
